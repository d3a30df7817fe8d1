/* Stand-in for Vivo push's UPSNotificationMessage (not served). */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing sets the fields, unlike in the Vivo SDK, so getters give null, 0 and an empty map.
 */
public class UPSNotificationMessage {
    private String title;
    private String content;
    private String skipContent;
    private int skipType;
    private Map<String, String> params = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public int getSkipType() {
        return skipType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{title='" + title + "', content='" + content + "', skipType=" + skipType
                + ", skipContent='" + skipContent + "', params=" + params + "}";
    }
}
