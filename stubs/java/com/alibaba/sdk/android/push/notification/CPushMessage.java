// Stand-in for com.alibaba.sdk.android.push.notification.CPushMessage (Aliyun push SDK, not served by the
// registries used here).
package com.alibaba.sdk.android.push.notification;

/**
 * A pass-through push message.
 */
public class CPushMessage {
    private String messageId;
    private String title;
    private String content;

    public CPushMessage() {
    }

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
