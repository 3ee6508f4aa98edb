/*
 * Handles Alibaba Cloud push callbacks as an AliyunMessageIntentService, and every callback except
 * onNotificationOpened only logs its arguments. onNotificationOpened parses the extra parameters
 * into a PushMessage and routes on its send type. An empty send type opens MainActivity or
 * NoticeActivity. Types "1" to "5" either post a MinaSwitchFragmentBus event on the default
 * greenrobot EventBus or build an Intent for a detail screen. MyMessageReceiver holds the same
 * routing, so the two must be changed together to route alike.
 */
package com.tellalin.nonferrousmetals.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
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

public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    //当收到通知时触发该事件
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only logs; opening a screen when the user taps is handled in onNotificationOpened.
        LogUtils.i("收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    // 当消息到达时触发该事件。该事件不需要开发者处理，只是用于统计送达量。
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        LogUtils.i("收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    //当用户点击某一条（透传消息）或某一种系统通知，触发应用打开执行动作（action）
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Parses the JSON string of extra parameters with fastjson; sendType and sendValue from
        // the result drive all routing below.
        PushMessage message = JSON.parseObject(extraMap, PushMessage.class);
        // A notification with no extra parameters is routed as one without a type.
        if (message == null) {
            message = new PushMessage();
        }
        String sendType = message.getSendType();
        String sendValue = message.getSendValue();
        LogUtils.e(sendType + "---****-----" + sendValue);
        Intent intent = new Intent();
        // Must run before the switch, because switching on a null String throws
        // NullPointerException, and TextUtils.isEmpty covers both null and empty.
        if (TextUtils.isEmpty(sendType)) { //收藏或回复
            Intent mainIntent;
            // Without a stored access token the app's main screen opens instead of the notice
            // list.
            if (StringUtils.isEmpty(JGApplication.getAccess_token())) {
                mainIntent = new Intent(context, MainActivity.class);
            } else {
                mainIntent = new Intent(context, NoticeActivity.class);
            }
            // NEW_TASK is required because the activity is started from a service context rather
            // than from an Activity.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        } else {
            // A sendType outside "1" to "5" matches no case, so the intent keeps no component and
            // nothing starts.
            switch (sendType) {
                // Example: sendType "1" with sendValue "42" opens CircleDetailsActivity with extra
                // circleId "42"; an empty sendValue leaves the intent without a component, so
                // nothing opens.
                case "1": //关注我的铜圈更新
                    if (StringUtils.isNotEmpty(sendValue)) {
                        intent.setClass(context, CircleDetailsActivity.class);
                        intent.putExtra("circleId", sendValue);
                    }
                    break;
                case "2": //站内信息
                    // Posts to whatever subscribers are registered on the default EventBus and
                    // starts no activity; 7 equals ClassificationModule.MODULE_INDEX as a number.
                    EventBus.getDefault().post(new MinaSwitchFragmentBus(7));
                    break;
                case "3": //你关注的会员有新报价/需求/供求
                    intent.setClass(context, MyMoreMemberListActivity.class);
                    break;
                case "4": //关注我的微圈有更新
                    // Works like type "2" but posts 8, which equals
                    // ClassificationModule.MODULE_HELLO numerically.
                    EventBus.getDefault().post(new MinaSwitchFragmentBus(8));
                    break;
                case "5": //我的微圈评论
                    intent.setClass(context, MyCircleActivity.class);
                    break;
            }
            // Types 0, 2 and 4 are skipped because no activity target is set for them; every other
            // value reaches startActivity with the intent built above, when it has a target.
            if (!sendType.equals("0") && !sendType.equals("2") && !sendType.equals("4") && intent.getComponent() != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        LogUtils.i("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    //当删除一条通知时触发该事件。
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        LogUtils.i("onNotificationRemoved ： " + messageId);
    }

    //当通知到达设备时，应用正在前台，不弹出系统通知而是通知到应用内处理，由应用程序控制并展示效果。
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtils.i("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }
}
