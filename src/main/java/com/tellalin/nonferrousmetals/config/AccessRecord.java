/*
 * Holds app-wide static values: two external-storage directory paths, computed once when the class
 * is initialized, and device and location strings that start empty and any code can reassign. It
 * extends Application but overrides nothing.
 */
package com.tellalin.nonferrousmetals.config;

import android.app.Application;
import android.os.Environment;

public class AccessRecord extends Application {

    /**
     * 图片的保存路径
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/uploadImage/zxwFiber/Images/";

    /**
     * 安装包的保存路径
     */
    public static String SDAPKPATH = Environment.getExternalStorageDirectory() + "/zxwAPK/zxwFiber/";

    /**
     * 距离当前日期后LOG_MAX_KEEP_TIME天前的日志将被清理掉
     */
    public static final int LOG_MAX_KEEP_TIME = 5;

    /**
     * 标识
     */
    public static String longitude = "";
    public static String latitude = "";
    public static String phonemodel = "";
    public static String systemVersion = "";
    public static String networkType = "";//网络类别

}
