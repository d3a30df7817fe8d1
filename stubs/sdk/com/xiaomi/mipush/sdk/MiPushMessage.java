/* Stand-in for Xiaomi push's MiPushMessage (not served). */
package com.xiaomi.mipush.sdk;

/**
 * Nothing sets the fields, unlike in Xiaomi's SDK, so every getter gives null.
 */
public class MiPushMessage {
    private String messageId;
    private String title;
    private String description;
    private String content;
    private String topic;
    private String alias;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},description={" + description
                + "},content={" + content + "},topic={" + topic + "},alias={" + alias + "}";
    }
}
