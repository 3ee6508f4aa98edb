/*
 * Holds the server endpoint paths for the app, each as a string constant beginning with "/", plus
 * two base addresses. getInterfaceUrl turns a path constant into a full request address by handing
 * BASE_URL_NEW and the path to StringUtil.appand. Nothing here changes at run time, since every
 * member is static and every field is final. FILE_HANDLE is not used by getInterfaceUrl, so it is
 * never combined with these paths here.
 */
package com.tellalin.nonferrousmetals.config;

import com.radish.framelibrary.utils.StringUtil;

/**
 * Only static members are declared, so callers use the class directly and never create an
 * instance.
 */
public class InterfaceUrl {
    // 接口地址
    public static final String BASE_URL_NEW = System.getProperty("api.base.url", "https://api.example/aluminumapi/");
    /**
     * BASE_URL_NEW and FILE_HANDLE are read from JVM system properties once, when the class is
     * first loaded. The literal second argument is the fallback when the property is unset. A
     * property set after that moment has no effect, because the fields are static final.
     */
    public static final String FILE_HANDLE = System.getProperty("api.file.handle", "https://files.example/FileHandle");
    /**
     * The upload and delete paths are plain relative paths like the rest. They only become full
     * addresses when passed through getInterfaceUrl.
     */
    public static final String SAVEPHOTO_URL = "/uploadImage";
    /**
     * Same path as SAVEPHOTO_URL, so both constants reach the same endpoint.
     */
    public static final String SAVEPHOTOIMAGELIST_URL = "/uploadImage";
    public static final String SAVE_FILE_URL = "/uploadFile";
    public static final String DELETE_PHOTO_URL = "/deleteFile";
    //验证码登录
    public static final String LOGIN_GET_LOGIN = "/login/getLogin";
    /**
     * Token endpoint, listed next to the verification-code login path.
     */
    public static final String OAUTH_TOKEN = "/oauth/token";
    
    //配置相关
    public static final String CONFIG_SYSTEM_GET = "/config/system/get";
    /**
     * The two config paths share the /config/system/get prefix. The member-show variant adds one
     * more segment, so the two paths must stay distinct.
     */
    public static final String CONFIG_SYSTEM_GET_MEMBER_SHOW = "/config/system/get/memberShow";//获取会员显示
    public static final String CONFIG_GET_NEW_VERSION = "/config/getNewVersion";
    //消息相关
    public static final String SYSTEM_MESSAGE_GET_MESSAGE_LIST = "/systemMessage/getMessageList";//系统消息列表
    /**
     * The read-status and receive-status paths both sit under /systemMessage, next to the
     * message-list path.
     */
    public static final String SYSTEM_MESSAGE_GET_USER_READ_STATUS = "/systemMessage/getUserReadStatus";//获取用户信息读取状态
    public static final String SYSTEM_MESSAGE_RECEIVE_MESSAGES_STATUS = "/systemMessage/receiveMessagesStatus";//设置用户消息接收状态
    //修改密码
    public static final String USER_CHANGE_PASSWORD = "/user/changePassword";
    //重置密码
    public static final String USER_RESET_PASSWORD = "/user/resetPassword";
    /**
     * Registration, verification-code, profile and user-type paths all live under /user. The
     * profile update constant's name drops the "userInfo" segment that its path keeps.
     */
    public static final String USER_REG = "/user/reg";
    public static final String USER_SMS_GET_VERIFY = "/user/sms/getVerify";//获取验证码接口
    public static final String USER_USER_INFO_GET = "/user/userInfo/get";
    public static final String USER_USER_UPDATE = "/user/userInfo/update";
    public static final String USER_USER_TYPE_GET_LIST = "/user/userType/getList";
    /**
     * The four category paths build on each other: /getList, then /all, /root and /root/all
     * appended. Each suffix selects a different server listing.
     */
    public static final String CATEGORY_GET_LIST = "/category/getList";
    public static final String CATEGORY_GET_LIST_ALL = "/category/getList/all";
    public static final String CATEGORY_GET_LIST_ROOT = "/category/getList/root";
    public static final String CATEGORY_GET_LIST_ROOT_ALL = "/category/getList/root/all";//二级科目列表
    /**
     * The supply paths cover publishing, editing, toggling visibility, detail, listing and
     * favourites. Enable and disable are separate endpoints rather than one path with a flag.
     */
    public static final String SUPPLY_ADD = "/supply/add";
    public static final String SUPPLY_ENABLE = "/supply/enable";//打开
    public static final String SUPPLY_DISABLE = "/supply/disable";//关闭
    public static final String SUPPLY_GET_DETAIL = "/supply/getDetail";
    public static final String SUPPLY_GET_UNIT = "/supply/getUnit";
    public static final String SUPPLY_GET_RECOMMEND_LIST = "/supply/getRecommendList";
    public static final String SUPPLY_REMOVE = "/supply/remove";//删除供求信息
    public static final String SUPPLY_GET_USER_PHONE = "/supply/getUserPhone";
    public static final String SUPPLY_UPDATE = "/supply/update";
    public static final String SUPPLY_GET_LIST = "/supply/getList";
    public static final String SUPPLY_GET_NEW_SUPPLY_LIST = "/supply/getNewSupplyList";
    /**
     * The favourite paths for supply posts (mine, cancel, add) follow the same three-part scheme
     * as the circle and video favourites further down.
     */
    public static final String SUPPLY_COLLECT_MINE = "/supply/collect/mine";
    public static final String SUPPLY_COLLECT_CANCEL = "/supply/collect/cancel";
    public static final String SUPPLY_COLLECT_ADD = "/supply/collect/add";
    /**
     * Card listing and recommendation paths. The manufactor path just below is the only one here
     * under its own /manufactor prefix.
     */
    public static final String CARD_GET_LIST = "/card/getList";
    public static final String MANUFACTOR_GET_RECOMMEND_2_ALL_LIST = "/manufactor/getRecommend2AllList";
    public static final String CARD_GET_DETAIL = "/card/getDetail";
    public static final String CARD_GET_TOP_MANUFACTOR = "/card/getTopManufactor";
    public static final String CARD_GET_RECOMMEND_ALL_LIST = "/card/getRecommendAllList";
    public static final String CARD_GET_RECOMMEND_LIST = "/card/getRecommendList";
    
    
    /**
     * Fabricant detail is fetched from the /card prefix, not from a separate resource.
     */
    public static final String CARD_GET_FABRICANT_DETAIL = "/card/getFabricantDetail";
    /**
     * Its path has the same last segment as SUPPLY_GET_USER_PHONE, but under /card instead of /supply.
     */
    public static final String CARD_GET_USER_PHONE = "/card/getUserPhone";//判断会员是否可以查看电话号码
    //公告相关
    public static final String ANN_GET_LIST = "/ann/getList";//公告列表
    
    //投诉相关
    public static final String SUPPLY_COMPLAIN = "/supply/complain/add";
    /**
     * Filed under the complaint group but addressed under /card like the other card lookups.
     */
    public static final String CARD_GET_AD_DETAIL = "/card/getAdDetail";//卡片广告详情
    //广告轮播相关
    public static final String AD_GET_LIST = "/ad/getList";
    /**
     * The click-record path sits next to the ad list and random-ad paths, all under /ad.
     */
    public static final String AD_ADD_CLICK_RECORD = "/ad/addClickRecord";//添加广告点击记录
    public static final String AD_GET_RANDOM_AD = "/ad/getRandomAd";
    /**
     * Futures and coupon lookups each have a single path under their own prefix.
     */
    public static final String FUTURES_GET_LIST = "/futures/getList";//期货
    public static final String COUPON_GET_AVAILABLE_COUPONS = "/coupon/getAvailableCoupons";
    //分享相关
    public static final String SHARE_SHARE_AFTER = "/Share/shareAfter";//分享之后
    //会员相关
    public static final String MEMBER_RENEW = "/member/renew";
    /**
     * Ordinary and "fuse" membership each have separate apply and renew endpoints. Changing one
     * pair does not affect the other.
     */
    public static final String MEMBER_APPLY = "/member/apply";//会员申请提交
    public static final String MEMBER_APPLY_MEMBER_FUSE = "/member/applyMemberFuse";//分拣会员申请提交
    public static final String MEMBER_RENEW_FUSE = "/member/renewFuse";
    /**
     * Member plan lookups. MODEL_GET_LIST_GET_SINGLE extends the MEMBER_MODEL_GET_LIST path with
     * /getSingle.
     */
    public static final String MEMBER_GET_ONE_PIECE_DETAIL = "/member/getOnePieceDetail";
    public static final String MEMBER_MODEL_GET_LIST = "/member/model/getList";
    public static final String MEMBER_MODEL_GET_FUSE_MODEL_DETAIL = "/member/fuseModel/getFuseModelDetail";
    public static final String MEMBER_FUSE_MODEL_GET_LIST = "/member/fuseModel/getList";
    public static final String MODEL_GET_LIST_GET_SINGLE = "/member/model/getList/getSingle";
    /**
     * Prepay requests for the two payment channels share /pay and differ only in the channel
     * segment.
     */
    public static final String PAY_ZFB_PREPAY = "/pay/zfb/prepay";
    public static final String PAY_WX_PREPAY = "/pay/wx/prepay";
    //用户认卡相关
    public static final String AUTHENTICA_ADD_AUTHENTICA = "/authentica/add/authentica";
    /**
     * The add and get paths for authentica mirror each other under /authentica, with the verb
     * segment first.
     */
    public static final String AUTHENTICA_GET_AUTHENTICA = "/authentica/get/authentica";
    /**
     * Per-user switches and account removal are posted to paths under /user.
     */
    public static final String USER_USER_JG_PUSH_STATUS = "/user/jgPushStatus";//设置用户极光推送接收状态
    public static final String USER_CARD_APPLY = "/user/cardApply";//加入加工厂名片申请
    public static final String USER_PERSONALIZED_RECOMMENDATION_STATUS = "/user/personalizedRecommendationStatus";//设置用户个性化推荐通知状态
    public static final String USER_USER_USER_REMOVE = "/user/userRemove";//删除用户
    /**
     * The circle paths follow the same pattern as supply: add, update, remove, enable/disable,
     * list and detail. They then add favourites, comments and complaints.
     */
    public static final String CIRCLE_CIRCLE_STATISTICS = "/circle/circleStatistics";//晒货圈首页统计
    public static final String CIRCLE_ADD = "/circle/add";//发布晒货
    public static final String CIRCLE_REMOVE = "/circle/remove";
    public static final String CIRCLE_UPDATE = "/circle/update";
    public static final String CIRCLE_ENABLE = "/circle/enable";//打开
    public static final String CIRCLE_DISABLE = "/circle/disable";//关闭
    public static final String CIRCLE_GET_LIST = "/circle/getList";
    public static final String CIRCLE_GET_DETAIL = "/circle/getDetail";
    public static final String CIRCLE_COLLECT_MINE = "/circle/collect/mine";// 我收藏的
    public static final String CIRCLE_COLLECT_ADD = "/circle/collect/add";// 收藏
    public static final String CIRCLE_COLLECT_CANCEL = "/circle/collect/cancel";// 取消收藏
    /**
     * One path serves both following and phone lookup, as its trailing comment notes.
     */
    public static final String CIRCLE_GET_USER_INFO_BY_USER_ID = "/circle/getUserInfoByUserId";// 关注和查看电话信息
    public static final String CIRCLE_COMMENT_ADD = "/circle/comment/add";//评论
    public static final String CIRCLE_COMMENT_GET_LIST = "/circle/comment/getList";//评论列表
    public static final String CIRCLE_COMMENT_DELETE = "/circle/comment/delete";
    public static final String CIRCLE_COMPLAIN_ADD = "/circle/complain/add";
    //科技发现相关
    public static final String VIDEO_GET_TOP_VIDEO = "/video/getTopVideo";
    /**
     * List, random, detail and top-video lookups are reads. The write operations for videos appear
     * later under the same /video prefix.
     */
    public static final String VIDEO_GET_LIST = "/video/getList";
    public static final String VIDEO_GET_RANDOM_VIDEO = "/video/getRandomVideo";
    public static final String VIDEO_GET_DETAILS = "/video/getDetails";
    public static final String NEWS_GET_LIST = "/news/getList";
    /**
     * News has only list and detail endpoints.
     */
    public static final String NEWS_GET_DETAIL = "/news/getDetail";
    //用户个人中心
    public static final String MINE_GET_COUPON_NOT_VIEWED_LIST = "/mine/getCouponNotViewedList";
    /**
     * Personal-centre paths sit under /mine, and are grouped by topic: coupons, orders, fuse
     * orders, members, supply and videos.
     */
    public static final String MINE_GET_MY_COUPON_LIST = "/mine/getMyCouponList";
    //order
    public static final String MINE_GET_IS_ORDER_NOT_VIEWED = "/mine/getIsOrderNotViewed";
    /**
     * Order detail, list and confirm paths for ordinary orders. The fuse-order set below mirrors
     * them with a "Fuse" segment.
     */
    public static final String MINE_GET_ORDER_DETAIL = "/mine/getOrderDetail";
    public static final String MINE_GET_MEMBER_ORDER_LIST = "/mine/getMemberOrderList";
    public static final String MINE_ORDER_CONFIRM = "/mine/order/confirm";
    //分拣fuseOrder
    public static final String MINE_FUSE_ORDER_CONFIRM = "/mine/fuseOrder/confirm";
    /**
     * Mirror of the ordinary order detail and list paths, for fuse orders.
     */
    public static final String MINE_GET_FUSE_ORDER_DETAIL = "/mine/getFuseOrderDetail";
    public static final String MINE_GET_MEMBER_FUSE_ORDER_LIST = "/mine/getMemberFuseOrderList";
    
    //user
    public static final String MINE_GET_MEMBER_LIST = "/mine/getMemberList";
    /**
     * Suggestion submissions go to /mine, next to the member list.
     */
    public static final String MINE_SUGGEST = "/mine/suggest";
    //supply
    public static final String MINE_GET_SUPPLY_LIST = "/mine/getSupplyList";
    /**
     * Material and equipment supply lists are separate endpoints from the general supply list
     * above them.
     */
    public static final String MINE_GET_MATERIAL_SUPPLY_LIST = "/mine/getMaterialSupplyList";
    public static final String MINE_GET_EQUIPMENT_SUPPLY_LIST = "/mine/getEquipmentSupplyList";
    public static final String MINE_GET_MEMBER_FUSE_LIST = "/mine/getMemberFuseList";
    //mine
    public static final String MINE_GET_VIDEO_LIST = "/mine/getVideoList";
    //视频相关
    public static final String VIDEO_ADD = "/video/add";
    /**
     * Write operations and favourites for videos. The favourites use the same mine/cancel/add
     * triple as supply and circle.
     */
    public static final String VIDEO_REMOVE = "/video/remove";
    public static final String VIDEO_UPDATE = "/video/update";
    public static final String VIDEO_COLLECT_MINE = "/video/collect/mine";
    public static final String VIDEO_COLLECT_CANCEL = "/video/collect/cancel";
    public static final String VIDEO_COLLECT_ADD = "/video/collect/add";
    //圈子分组相关
    public static final String MINE_GET_CIRCLE_LIST = "/mine/getCircleList";
    //铜包钢相关
    public static final String COPPER_PRICE_ENABLE = "/Copperprice/enable";//打开
    /**
     * The capital C in /Copperprice is part of the path string, so editing its case changes the
     * requested address.
     */
    public static final String COPPER_PRICE_DISABLE = "/Copperprice/disable";//关闭
    /**
     * The copper price paths repeat the eight-operation set used by the /price group below,
     * differing only in prefix.
     */
    public static final String COPPER_PRICE_ADD = "/Copperprice/add";
    public static final String COPPER_PRICE_GET_DETAIL = "/Copperprice/getDetail";
    public static final String COPPER_PRICE_GET_RECOMMEND_LIST = "/Copperprice/getRecommendList";
    public static final String COPPER_PRICE_GET_NEW_PRICE_LIST = "/Copperprice/getNewPriceList";
    public static final String COPPER_PRICE_GET_RELATED_RECOMMENDATIONS_LIST = "/Copperprice/getRelatedRecommendationsList";
    public static final String COPPER_PRICE_GET_LIST = "/Copperprice/getList";
    //废铅相关
    public static final String PRICE_ENABLE = "/price/enable";//打开
    /**
     * The waste-lead price group reuses the enable/disable/add/detail/recommend/new/related/list
     * set under /price.
     */
    public static final String PRICE_DISABLE = "/price/disable";//关闭
    public static final String PRICE_ADD = "/price/add";
    public static final String PRICE_GET_DETAIL = "/price/getDetail";
    public static final String PRICE_GET_RECOMMEND_LIST = "/price/getRecommendList";
    public static final String PRICE_GET_NEW_PRICE_LIST = "/price/getNewPriceList";
    public static final String PRICE_GET_RELATED_RECOMMENDATIONS_LIST = "/price/getRelatedRecommendationsList";
    public static final String PRICE_GET_LIST = "/price/getList";//废铅价格列表
    //拼接完整接口地址
    public static String getInterfaceUrl(String path) {
        // Every relative path above gets its full address here. The prefix is always BASE_URL_NEW,
        // as fixed at class load.
        return StringUtil.appand(BASE_URL_NEW, path);
    }
}
