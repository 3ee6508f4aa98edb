package com.tellalin.nonferrousmetals.wxapi;

/**
 * What is being shared right now: set before ShareActivity opens (detailsId, moduleType) and when
 * a target is picked there (shareTarget); read when the share is reported to the server.
 */
public class WXCallBack {
    /**
     * Id of the shared item (circle post, manufacturer, ...).
     */
    public static String detailsId;
    /**
     * Module of the shared item, as in config.ClassificationModule ("5" circle, "13" manufacturer or
     * copper price, "1" aluminium price, "12" video).
     */
    public static String moduleType;
    /**
     * Where it goes: "微信好友", "微信朋友圈", "QQ好友" or "QQ空间".
     */
    public static String shareTarget;
}
