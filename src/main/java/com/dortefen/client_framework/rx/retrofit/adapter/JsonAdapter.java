/*
 * Turns a Gson JSON object into a Wrapper and accepts two envelope shapes:
 * resultcode/resultmsg/result, or code/msg/data when resultcode is absent.
 */
package com.dortefen.client_framework.rx.retrofit.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonAdapter implements JsonDeserializer<Wrapper> {

	@Override
	public Wrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		try {
			// Only org.json's JSONException is caught below; Gson's getAsJsonObject throws
			// IllegalStateException for a non-object element, and that escapes.
			String jsonString = json.getAsJsonObject().toString();
			Wrapper wrapper = new Wrapper();

			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.has("resultcode")) {
				wrapper.resultcode = jsonObject.optInt("resultcode");
				wrapper.resultmsg = jsonObject.optString("resultmsg");

				if (jsonObject.has("result")) {
					wrapper.result = jsonObject.opt("result");
				}
			} else {
				// Example: {"code":0,"msg":"ok","data":{...}} gives resultcode 0, resultmsg "ok"
				// and result the data object; a missing code gives 0 and a missing msg gives "".
				wrapper.resultcode = jsonObject.optInt("code");
				wrapper.resultmsg = jsonObject.optString("msg");

				if (jsonObject.has("data")) {
					wrapper.result = jsonObject.opt("data");
				}
			}

			return wrapper;
		} catch (JSONException e) {
			throw new JsonParseException(e);
		}
	}
}
