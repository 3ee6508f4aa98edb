/*
 * Receives Alibaba Cloud push events as a MessageReceiver and, like MyMessageIntentService, logs
 * most of them. onNotification also logs each custom key-value pair of the extra map.
 * onNotificationOpened logs the raw extras and routes the tap exactly as MyMessageIntentService
 * does. An empty send type opens MainActivity or NoticeActivity, depending on whether an access
 * token is stored. Types "1" to "5" either post a MinaSwitchFragmentBus event or start a detail
 * activity.
 */
package com.tellalin.nonferrousmetals.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.bus.MinaSwitchFragmentBus;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.notice.PushMessage;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MyCircleActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.NoticeActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Guards the loop, since iterating a null map would throw; a null map logs one fallback
        // line instead.
        if (extraMap != null) {
            // 遍历所有Key-Value
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Log.i(REC_TAG,"@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());

            }
        } else {
            LogUtils.i("@收到通知 && 自定义消息为空");
        }
        LogUtils.i("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 当通知到达设备时，应用正在前台，不弹出系统通知而是通知到应用内处理，由应用程序控制并展示效果。
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.i("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap+" : " + openType+" : " + openActivity+" : " + openUrl);
    }


    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtils.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Logs the raw JSON before parsing, so the payload is visible even when it routes nowhere.
        LogUtils.i("onNotificationOpened ：  : "  + title + " : " + summary + " : " + extraMap);
        // fastjson maps the extras onto PushMessage; only its sendType and sendValue are read.
        PushMessage message = JSON.parseObject(extraMap, PushMessage.class);
        // A notification with no extra parameters is routed as one without a type.
        if (message == null) {
            message = new PushMessage();
        }
        String sendType = message.getSendType();
        String sendValue = message.getSendValue();
        LogUtils.e(sendType + "---****-----" + sendValue);
        Intent intent = new Intent();
        // Checked before the switch because a switch on a null String throws NullPointerException;
        // isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(sendType)) { //收藏或回复
            Intent mainIntent;
            // An empty stored access token sends the user to MainActivity; otherwise the notice
            // list opens.
            if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
                mainIntent = new Intent(context, MainActivity.class);
            } else {
                mainIntent = new Intent(context, NoticeActivity.class);
            }
            // Starting an activity from a receiver's Context, which is not an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            switch (sendType) {
                case "1": //关注我的铜圈更新
                    // Example: sendValue "42" opens CircleDetailsActivity with circleId "42"; a
                    // null or empty value sets no class.
                    if (StringUtils.isNotEmpty(sendValue)) {
                        intent.setClass(context, CircleDetailsActivity.class);
                        intent.putExtra("circleId", sendValue);
                    }
                    break;
                case "2": //站内信息
                    // Types 2 and 4 only post a MinaSwitchFragmentBus, with 7 or 8, to the default
                    // EventBus, and its subscribers decide what happens.
                    EventBus.getDefault().post(new MinaSwitchFragmentBus(7));
                    break;
                case "3": //你关注的会员有新报价/需求/供求
                    // Opens the list with no extras, so sendValue is ignored for this type.
                    intent.setClass(context, MyMoreMemberListActivity.class);
                    break;
                case "4": //关注我的微圈有更新
                    EventBus.getDefault().post(new MinaSwitchFragmentBus(8));
                    break;
                case "5": //我的微圈评论
                    // Also ignores sendValue; MyCircleActivity opens with no extras.
                    intent.setClass(context, MyCircleActivity.class);
                    break;
            }
            // 0, 2 and 4 are skipped because no activity target is set for them; all other values
            // start the intent when it has a target (not type 1 without a circle id, nor an
            // unknown type).
            if (!sendType.equals("0") && !sendType.equals("2") && !sendType.equals("4") && intent.getComponent() != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        LogUtils.i("onNotificationRemoved ： "  + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }
}
