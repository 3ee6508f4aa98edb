// Stand-in for com.alibaba.sdk.android.push.AliyunMessageIntentService (Aliyun push SDK, not served by the
// registries used here). Nothing sends push Intents any more; the service handles those described in PushIntents.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * IntentService for push events: reads each Intent and calls the matching method.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String title = intent.getStringExtra(PushIntents.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushIntents.EXTRA_SUMMARY);
        if (PushIntents.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(this, title, summary, intent.getStringExtra(PushIntents.EXTRA_EXTRA_MAP));
        } else if (PushIntents.ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(this, intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID));
        } else if (PushIntents.ACTION_RECEIVE.equals(action)) {
            String content = intent.getStringExtra(PushIntents.EXTRA_CONTENT);
            if (content != null) {
                onMessage(this, new CPushMessage(intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID), title, content));
            } else {
                onNotification(this, title, summary, PushIntents.extraMap(intent));
            }
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    /**
     * This stub never calls onNotificationClickedWithNoAction or onNotificationReceivedInApp,
     * since no Intent action leads to them. The Aliyun SDK calls them for a click on a
     * notification that has no open action, and for a notification that arrives while the app is
     * in front.
     */
    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
