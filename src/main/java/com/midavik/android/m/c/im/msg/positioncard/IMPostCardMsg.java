/*
 * Wire form of a job card with type "job_card_9". parseFromJson fills the title, salary, company,
 * business id, info id and action URL as strings, and builds the tag list from the tags array.
 * parseToJson writes the same keys back, plus the type. The getters and setters give
 * IMPostCardConverter access to the parsed values.
 */
package com.midavik.android.m.c.im.msg.positioncard;

import com.midavik.android.m.c.im.msg.BaseIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMPostCardMsg extends BaseIMMessage {
    private String title;
    private String salary;
    private String bizID;
    private String company;
    private String  infoId;
    /**
     * Stored under the JSON key action_china_hr_url in both directions.
     */
    private String actionMidaVikUrl;
    private List<IMPostCardTagVo> tags;

    public IMPostCardMsg() {
        super("job_card_9");
    }

    @Override
    protected void parseFromJson(JSONObject json) throws JSONException {
        // optString turns a missing key into an empty string, so these six fields are never null
        // after parsing.
        this.title = json.optString("title");
        this.salary = json.optString("salary");
        this.company = json.optString("company");
        this.bizID = json.optString("bizID");
        this.infoId = json.optString("infoId");
        this.actionMidaVikUrl = json.optString("action_china_hr_url");

        // optJSONArray gives null for a missing or non-array value. In that case, as with an empty
        // array, tags keeps whatever it held before.
        JSONArray jtags = json.optJSONArray("tags");
        if(jtags!=null && jtags.length()>0) {
            List<IMPostCardTagVo> list = new ArrayList<>();
            int size = jtags.length();
            for(int i=0;i<size;i++){
                IMPostCardTagVo postTag = new IMPostCardTagVo();
                // A bad entry is logged and skipped without stopping the rest of the loop. For
                // example, [{"text":"A"}, 5, {"text":"B"}] gives two tags, because getJSONObject
                // throws on the 5.
                try{
                    postTag.parse(jtags.getJSONObject(i));
                    list.add(postTag);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            this.tags = list;
        }

    }

    @Override
    protected void parseToJson(JSONObject json) throws JSONException {
        // JSONObject.put with a null value removes the key, so fields that are still null are left
        // out rather than written as null.
        json.put("title", this.title);
        json.put("salary", this.salary);
        json.put("bizID", this.bizID);
        json.put("company", this.company);
        json.put("type", "job_card_9");
        json.put("action_china_hr_url", this.actionMidaVikUrl);
        json.put("infoId", this.infoId);

        List<IMPostCardTagVo> postTags = this.tags;
        // Tags are written only when the list is non-empty. Null entries are dropped and each kept
        // tag becomes an object holding only its text, so [A, null, B] becomes
        // [{"text":"A"},{"text":"B"}].
        if(postTags!=null && postTags.size()>0){
            JSONArray jarray = new JSONArray();
            for(int i=0;i<this.tags.size();i++){
                JSONObject jsonObject = new JSONObject();
                IMPostCardTagVo postCardTagVo = this.tags.get(i);
                if(postCardTagVo!=null){
                    jsonObject.put("text",postCardTagVo.text);
                    jarray.put(jsonObject);
                }
            }
            json.put("tags", jarray);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public List<IMPostCardTagVo> getTags() {
        return tags;
    }

    public void setTags(List<IMPostCardTagVo> tags) {
        this.tags = tags;
    }

    public String getCompany() {
        return company;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getActionMidaVikUrl() {
        return actionMidaVikUrl;
    }

    public void setActionMidaVikUrl(String actionMidaVikUrl) {
        this.actionMidaVikUrl = actionMidaVikUrl;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBizID() {
        return bizID;
    }

    public void setBizID(String bizID) {
        this.bizID = bizID;
    }

    @Override
    protected String getDescription() {
        return "[职位信息卡片]";
    }
}
