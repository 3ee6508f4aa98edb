/*
 * Thin static wrappers around the cloud push service. They bind or unbind the device to an account
 * name and switch do-not-disturb on or off. Each call fetches the service from PushServiceFactory,
 * so the SDK must be initialised first. Results are only written to the log, and callers get no
 * success or failure signal.
 */
package com.tellalin.nonferrousmetals.config;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.radish.framelibrary.utils.LogUtils;

public class PushFactory {
    /**
     * 绑定push账号
     */
    
    public static void bindAccount(String userName) {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // Outcomes arrive asynchronously through the callback. The account name is included in
        // both log lines.
        cloudPushService.bindAccount(userName, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("bind account " + userName + " success\n");
            }
            
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.i("bind account " + userName + " failed" + ".errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
    }
    
    /**
     * 解绑push账号
     */
    
    public static void unbindAccount() {
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        // Removes the account binding set by bindAccount. Only log lines report the outcome.
        cloudPushService.unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("unbind account success" + s);
            }
            
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.i("bind account failed" + ".errorCode: " + errorCode + ", errorMsg:" + errorMsg);
            }
        });
        
    }
    
    /**
     * 关闭免打扰模式
     */
    
    public static void closeDoNotDisturbMode() {
        LogUtils.i("关闭免打扰功能  ");
        // Reverses setDoNotDisturb. No callback is passed, so the outcome is not logged.
        PushServiceFactory.getCloudPushService().closeDoNotDisturbMode();
    }
    
    /**
     * 设置免打扰模式
     */
    
    public static void setDoNotDisturb() {
        // The arguments are start hour, start minute, end hour and end minute. So 0:00 to 23:59
        // silences pushes for the whole day apart from its last minute.
        PushServiceFactory.getCloudPushService().setDoNotDisturb(0, 0, 23, 59, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("设置免打扰成功  0:0~23:59");
            }
            
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.i("设置免打扰失败" + "-- errorcode:" + errorCode + " -- errorMessage:" + errorMsg);
            }
        });
    }
    
}
