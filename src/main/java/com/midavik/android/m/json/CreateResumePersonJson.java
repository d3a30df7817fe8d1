/*
 * Parses the response to creating a resume's personal info. The status fields go into commonJson.
 * From the "data" object it builds a CreateResumePersonBean and copies the uid, name and imToken
 * strings into fields. parseJson, which returns this, and okParseJson run identical steps.
 * isNoData always returns false.
 */
package com.midavik.android.m.json;

import com.midavik.android.m.bean.CreateResumePersonBean;
import com.midavik.android.m.listener.OnParseJson;

import org.json.JSONObject;

public class CreateResumePersonJson implements OnParseJson {

    public String imToken;
    public String name;
    /**
     * Read from the lowercase "uid" key of the data object.
     */
    public String uId;
	public CommonJson commonJson;

    public CreateResumePersonBean createResumePersonBean;

    @Override
    public OnParseJson parseJson(JSONObject obj) {
        if (obj != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(obj);
        }
        if (obj != null) {

            JSONObject jSONObjectPosInfo = obj.optJSONObject("data");
			// Without a "data" object, the bean and the three strings keep their earlier values,
			// null on a new object. Inside data, a missing key gives an empty string through
			// optString.
			if (jSONObjectPosInfo != null) {
                createResumePersonBean = new CreateResumePersonBean();
				createResumePersonBean.parseJson(jSONObjectPosInfo);
				uId = jSONObjectPosInfo.optString("uid");
                name = jSONObjectPosInfo.optString("name");
				imToken = jSONObjectPosInfo.optString("imToken");
			}
        }
        return this;
    }


    public void okParseJson(JSONObject obj) {
        if (obj != null) {
            commonJson = new CommonJson();
            commonJson.parseJson(obj);
        }
        if (obj != null) {

            JSONObject jSONObjectPosInfo = obj.optJSONObject("data");
            if (jSONObjectPosInfo != null) {
                createResumePersonBean = new CreateResumePersonBean();
                createResumePersonBean.parseJson(jSONObjectPosInfo);
				uId = jSONObjectPosInfo.optString("uid");
				name = jSONObjectPosInfo.optString("name");
				imToken = jSONObjectPosInfo.optString("imToken");
            }
        }
    }

    @Override
    public boolean isNoData() {
        return false;
    }
}
