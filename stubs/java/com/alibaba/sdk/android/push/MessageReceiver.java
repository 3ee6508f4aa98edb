// Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Aliyun push SDK, not served by the registries used
// here). Nothing sends push broadcasts any more; the receiver handles the Intents described in PushIntents.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Broadcast receiver for push events: reads the Intent and calls the matching method.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(PushIntents.EXTRA_TITLE);
        String summary = intent.getStringExtra(PushIntents.EXTRA_SUMMARY);
        if (PushIntents.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra(PushIntents.EXTRA_EXTRA_MAP));
        } else if (PushIntents.ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID));
        } else if (PushIntents.ACTION_RECEIVE.equals(action)) {
            String content = intent.getStringExtra(PushIntents.EXTRA_CONTENT);
            if (content != null) {
                onMessage(context, new CPushMessage(intent.getStringExtra(PushIntents.EXTRA_MESSAGE_ID), title, content));
            } else {
                onNotification(context, title, summary, PushIntents.extraMap(intent));
            }
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    /**
     * The onReceive above never calls this, whereas the Aliyun SDK's receiver calls it when a
     * notification that has no open action is clicked.
     */
    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
