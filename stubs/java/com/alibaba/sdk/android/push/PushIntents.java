// Part of the stand-in for the Aliyun push SDK (com.alibaba.sdk.android.push, not served by the registries used
// here): how a push event is carried in an Intent.
package com.alibaba.sdk.android.push;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Actions and extras of the Intents delivered to MessageReceiver and AliyunMessageIntentService.
 * ACTION_RECEIVE carries a message when EXTRA_CONTENT is set, a notification otherwise.
 * EXTRA_EXTRA_MAP holds the notification's custom values as a JSON object text.
 */
public final class PushIntents {
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    private PushIntents() {
    }

    static Map<String, String> extraMap(Intent intent) {
        String json = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }
}
