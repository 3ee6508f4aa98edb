/*
 * Sets up the app process and stores its shared state in static fields. When the process starts,
 * attachBaseContext installs MultiDex. onCreate then stores the instance in the static context
 * field, installs a shared OkHttp client with TokenInterceptor, and creates the notification
 * channel and push service. init() is separate and must run after onCreate: it registers the
 * WeChat API and the cloud push channel, passing the static context. The login tokens and
 * memberSupplyDemand are persisted through SPUtils under fixed keys. The user, system-config and
 * member-show objects live only in memory.
 */
package com.tellalin.nonferrousmetals.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.danikula.videocache.HttpProxyCacheServer;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;
import com.tellalin.nonferrousmetals.entity.MemberShowBean;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.tellalin.nonferrousmetals.utlis.http.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Static accessors here depend on context, so any that reach SPUtils only work once onCreate has
 * run.
 */
public class JGApplication extends BaseApplication {
    /**
     * Used both to create and to register the WeChat API in initWeChatApi.
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    /**
     * Null until onCreate assigns it. getInstance returns it, and every SPUtils-backed accessor
     * passes it along.
     */
    public static JGApplication context; //全局Application对象
    public static IWXAPI WX_API;
    public static String Tips_Name = "/铜铝之家/propaganda/";
    /**
     * A process-wide counter with no persistence, so it starts at 0 each time the process starts.
     */
    public static int allUnReadMsgCount = 0;//未读消息总数
    public static int IMAGE_ITEM_ADD = -1;
    public static int indext;
    public static long millisUntilFinished = 60000;
    //距离当前最近的一次ID
    public static String timeId = "";
    /**
     * These three objects are held only in static memory, so they are null again after the process
     * restarts. The tokens, in contrast, survive in SPUtils.
     */
    private static UserDetailsBean userTypeBean;//登录用户信息
    private static ConfigSystem configSystem;//系统配置信息
    private static MemberShowBean memberShowBean;//会员显示信息
    /**
     * A per-instance flag, unlike the static fields around it.
     */
    public boolean mainOpen = false;
    /**
     * Built lazily by getProxy and then reused for the life of the process.
     */
    private HttpProxyCacheServer proxy;
    
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Sets the header's primary colour and its accent; the accent is white.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }
    private String username;
    private String password;
    
    /**
     * Despite the synchronized keyword, this only returns the field set in onCreate. It yields
     * null if called before that.
     */
    public static synchronized JGApplication getInstance() {
        return context;
    }
    
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast requires that the given context's application object is this class. Any Context
        // from the app works, since only its application context is used.
        JGApplication app = (JGApplication) context.getApplicationContext();
        // Creates the cache server on the first call and returns the same one afterwards.
        return app.proxy == null ? (app.proxy = app.newProxy(context)) : app.proxy;
    }
    
    public static String getRefresh_token() {
        // Returns "" when nothing has been stored under "refresh_token" yet.
        return SPUtils.get(context, "refresh_token", "");
    }
    
    public static void setRefresh_token(String refresh_token) {
        // Persists the token so it survives process restarts, unlike userTypeBean.
        SPUtils.put(context, "refresh_token", refresh_token);
    }
    
    public static String getAccess_token() {
        // Returns "" when no access token has been saved yet.
        return SPUtils.get(context, "access_token", "");
    }
    
    public static void setAccess_token(String access_token) {
        SPUtils.put(context, "access_token", access_token);
    }
    
    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }
    
    public static void setUserTypeBean(UserDetailsBean userTypeBean) {
        JGApplication.userTypeBean = userTypeBean;
    }
    
    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }
    
    public static void setConfigSystem(ConfigSystem configSystem) {
        JGApplication.configSystem = configSystem;
    }
    
    public static String getMemberSupplyDemand() {
        // Persisted under the key "memberSupplyDemand", with "" as the default when nothing has
        // been stored.
        return SPUtils.get(context, "memberSupplyDemand", "");
    }
    
    public static void setMemberSupplyDemand(String memberSupplyDemand) {
        SPUtils.put(context, "memberSupplyDemand", memberSupplyDemand);
    }
    
    public static MemberShowBean getMemberShowBean() {
        return memberShowBean;
    }
    
    public static void setMemberShowBean(MemberShowBean memberShowBean1) {
        // Replaces the in-memory bean. Passing null clears it.
        memberShowBean = memberShowBean1;
    }
    
    //在手机自动创建的路径
    public String SDPATH() {
        // Builds the image folder path by appending a fixed relative path to the app's external
        // files directory. The folder itself is not created here.
        return this.getExternalFilesDir("") + "/uploadImage/nonferrousmetals/Images/";
    }
    
    private HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so code started later can reach context-dependent
        // accessors such as the token getters.
        context = this;
        // Sets up the shared HTTP client before any screen can issue a request through
        // OkHttpUtils.
        setOkHttpUtils();
        createNotificationChannel();
    }
    
    /**
     * onCreate does not call this method, so the caller must run it after onCreate. Calling it
     * earlier would hand a null context to the push setup.
     */
    public void init() {
        initWeChatApi();
        initCloudChannel(context);
    }
    
    private void initCloudChannel(Context applicationContext) {
        // The push SDK is initialised again here, even though createNotificationChannel already
        // did so.
        PushServiceFactory.init(applicationContext);
        // The result of registration is only logged. Failure does not stop the vendor
        // registrations that follow.
        PushServiceFactory.getCloudPushService().register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("init cloudchannel success");
            }
    
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.i("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        //小米       appId               appKey
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为
        HuaWeiRegister.register(this);
        //VIVO
        VivoRegister.register(applicationContext);
        //OPPO
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }
    
    private void createNotificationChannel() {
        // Notification channels exist only from Android 8.0 (API 26), so older devices skip the
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel id "1" is the id that notifications posted to this channel must use.
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED); //小红点颜色
            channel.enableVibration(true); //开启震动
            // In Android's pattern format, the values alternate between wait and vibrate durations
            // in milliseconds. Here that means wait 100, vibrate 200, wait 300, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
        // This runs on every API level, outside the version check.
        PushServiceFactory.init(this);
    }
    
    private void setOkHttpUtils() {
        // Connect and read each time out after 10000 ms, which is 10 seconds. Redirects are not
        // followed, so a 3xx reply reaches the caller unchanged.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        // Every OkHttpUtils request after this uses the client above, and with it
        // TokenInterceptor.
        OkHttpUtils.initClient(okHttpClient);
        
    }
    
    private void initWeChatApi() {
        WX_API = WXAPIFactory.createWXAPI(this, WECHAT_APPID);
        // Registration reuses the same app id that created the API object.
        WX_API.registerApp(WECHAT_APPID);
    }
    
    @Override
    public void attachBaseContext(Context base) {
        // MultiDex must be installed before super.attachBaseContext, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
    
    /**
     * The username and password are kept only on this instance in memory. Nothing here persists
     * them.
     */
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public String getUsername() {
        return username;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }
}
