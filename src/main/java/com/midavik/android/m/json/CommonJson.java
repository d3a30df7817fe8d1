/*
 * Holds the status fields shared by server responses (code, msg, rt, extion), plus an optional
 * nested body of the same type. parseJson fills these fields. exchange copies them down into data.
 * getBody returns data, or this object when there is no body.
 */
package com.midavik.android.m.json;

import android.text.TextUtils;

import com.midavik.android.common.utils.Constants;

import java.io.Serializable;

import org.json.JSONObject;

public class CommonJson<T extends CommonJson> implements Serializable{
	private static final long serialVersionUID = -7534331787463151888L;
	/**
	 * The value stays -1 until parsed; optInt gives 0 for a missing "code", so a parsed response
	 * without a code reads 0.
	 */
	public int code = -1;
	public int rt;
	public String msg = "";
	public String extion = "";
	/** body */
	public T data;

	public void parseJson(JSONObject jSONObject) {

		if (jSONObject != null) {
			code = jSONObject.optInt("code");
			msg = jSONObject.optString("msg");
			rt = jSONObject.optInt("rt");
			extion = jSONObject.optString("extion");
			// An empty extion leaves Constants.API_EXTION unchanged, so the last non-empty value
			// received stays in that global.
			if (!TextUtils.isEmpty(extion)){
				Constants.API_EXTION = extion;
			}
		}
	}

	/**
	 * Only code, msg and rt are copied here; extion is left as it is, while exchange does copy it.
	 */
	public void copy(CommonJson common){
		this.code = common.code;
		this.msg = common.msg;
		this.rt = common.rt;
	}

	public T getBody(){
		if(data != null){
			return data;
		}else{
			return (T) this;
		}
	}

	public void exchange(){
		if(data != null){
			data.code = code;
			data.extion = extion;
			data.msg  = msg;
			data.rt  = rt;
		}
	}

	public int code() {
		return code;
	}

	public String message() {
		return msg;
	}
}
