package com.common.gmacs.parse.command;

import org.json.JSONObject;

/**
 * 服务端下发的指令：类型与内容。
 */
public class Command {
    public String type;
    public String content;

    /**
     * Returns null when the text is not a JSON object.
     */
    public static Command parse(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            Command command = new Command();
            command.type = jo.optString("type");
            command.content = json;
            return command;
        } catch (Exception e) {
            return null;
        }
    }
}
