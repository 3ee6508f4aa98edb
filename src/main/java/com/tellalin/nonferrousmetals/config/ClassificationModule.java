/*
 * Collects shared constants: int action codes, and int codes for member card positions grouped as
 * member, top, publish, notice, advertisement and single. It also holds String module type codes,
 * int status codes for masks, authentication and coupons, and Chinese text for account-state
 * messages. It has no methods or state, and every field is public static final.
 */
package com.tellalin.nonferrousmetals.config;

public class ClassificationModule {

    /**
     * Action codes run 1 to 4 but are declared out of numeric order: OUT_LINK is 3 and TURN_2_CARD
     * is 2.
     */
    public static final int CALL = 1;
    public static final int OUT_LINK = 3;
    public static final int TURN_2_CARD = 2;
    public static final int BUSINESS_DETAILS = 4;


    /**
     *卡片位置
     */
    public static final int CIRCLE_MEMBER = 511;                            //微圈会员
    /**
     * Member codes in this group end in 11, except BUSINESS_CARD_MEMBER at 321; the leading digits
     * recur across groups for the same kind, e.g. supply uses 211, 217, 216, 212 and 214.
     */
    public static final int DEMAND_MEMBER = 411;                            //需求会员
    public static final int SUPPLY_DEMAND_MEMBER = 611;                     //供求会员
    public static final int OFFER_MEMBER = 111;                             //报价会员
    public static final int SUPPLY_MEMBER = 211;                            //产能会员
    public static final int BUSINESS_CARD_MEMBER = 321;                     //电子名片会员
    public static final int FUSE_MEMBER = 1211;                             //熔断会员
    public static final int COPPER_OFFER_MEMBER = 1311;                     //铜圈报价会员
    public static final int EQUIPMENT_DEMAND_MEMBER = 1011;                 //装备需求会员
    public static final int EQUIPMENT_SUPPLY_MEMBER = 911;                  //装备供给会员
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER = 1111;          //装备供需会员


    /**
     * 置顶
     */
    public static final int SUPPLY_MEMBER_ROOF = 217;
    /**
     * Every top-placement code ends in 17, with the same leading digits as the matching member
     * code, so SUPPLY_MEMBER 211 pairs with 217.
     */
    public static final int DEMAND_MEMBER_ROOF = 417;
    public static final int SUPPLY_DEMAND_MEMBER_ROOF = 617;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ROOF = 917;
    public static final int EQUIPMENT_DEMAND_MEMBER_ROOF = 1017;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ROOF = 1117;
    public static final int CIRCLE_MEMBER_ROOF = 517;

    /**
     * 发布
     */
    public static final int SUPPLY_MEMBER_ADD = 216;
    /**
     * Publish codes all end in 16; FUSE_MEMBER_ADD 1216 follows FUSE_MEMBER 1211.
     */
    public static final int DEMAND_MEMBER_ADD = 416;
    public static final int FUSE_MEMBER_ADD = 1216;
    public static final int OFFER_MEMBER_ADD = 116;
    public static final int CIRCLE_MEMBER_ADD = 516;
    public static final int EQUIPMENT_DEMAND_MEMBER_ADD = 1016;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ADD = 916;
    public static final int SUPPLY_DEMAND_MEMBER_ADD = 616;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADD = 1116;
    public static final int COPPER_OFFER_MEMBER_ADD = 1316;


    /**
     * 通知
     */
    public static final int SUPPLY_MEMBER_NOTICE = 212;
    /**
     * Notice codes all end in 12, including BUSINESS_CARD_MEMBER_NOTICE at 312.
     */
    public static final int DEMAND_MEMBER_NOTICE = 412;
    public static final int FUSE_MEMBER_NOTICE = 1212;
    public static final int OFFER_MEMBER_NOTICE = 112;
    public static final int CIRCLE_MEMBER_NOTICE = 512;
    public static final int EQUIPMENT_DEMAND_MEMBER_NOTICE = 1012;
    public static final int EQUIPMENT_SUPPLY_MEMBER_NOTICE = 912;
    public static final int SUPPLY_DEMAND_MEMBER_NOTICE = 612;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_NOTICE = 1112;
    public static final int COPPER_OFFER_MEMBER_NOTICE = 1312;
    public static final int BUSINESS_CARD_MEMBER_NOTICE = 312;


    /**
     * 广告
     */
    public static final int CIRCLE_MEMBER_ADVERTISEMENT = 514;
    /**
     * Advertisement codes end in 14, while the three SINGLE codes that follow end in 28 instead.
     */
    public static final int DEMAND_MEMBER_ADVERTISEMENT = 414;
    public static final int FUSE_MEMBER_ADVERTISEMENT = 1214;
    public static final int OFFER_MEMBER_ADVERTISEMENT = 114;
    public static final int SUPPLY_MEMBER_ADVERTISEMENT = 214;
    public static final int BUSINESS_CARD_MEMBER_ADVERTISEMENT = 314;
    public static final int EQUIPMENT_DEMAND_MEMBER_ADVERTISEMENT = 1014;
    public static final int EQUIPMENT_SUPPLY_MEMBER_ADVERTISEMENT = 914;
    public static final int SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 614;
    public static final int EQUIPMENT_SUPPLY_DEMAND_MEMBER_ADVERTISEMENT = 1114;
    public static final int COPPER_OFFER_MEMBER_ADVERTISEMENT = 1314;
    public static final int COPPER_OFFER_MEMBER_SINGLE = 1328;
    public static final int BUSINESS_CARD_MEMBER_SINGLE = 328;
    public static final int OFFER_MEMBER_SINGLE = 128;


    /**
     * 模块类型
     */
    public static final String MODULE_PRICE = "1";                          //资讯

    /**
     * Module codes are Strings, so they must be compared with equals; "2" never equals the int 2
     * or 211.
     */
    public static final String MODULE_SUPPLY = "2";                         //供应

    public static final String MODULE_CARD = "3";                           //商务

    public static final String MODULE_DEMAND = "4";                         //求购

    public static final String MODULE_SUP_DEM = "6";                        //供求

    public static final String MODULE_EQUIPMENT_SUPPLY = "9";               //装备供给

    /**
     * Codes "9" to "11" cover equipment and "14" to "16" ancillary supply, demand and both; no
     * module code here is "0".
     */
    public static final String MODULE_EQUIPMENT_DEMAND = "10";              //装备需求

    public static final String MODULE_EQUIPMENT_SUP_DEM = "11";             //装备供求

    public static final String MODULE_AUXILIARY_SUPPLY = "14";              //配套供给

    public static final String MODULE_AUXILIARY_DEMAND = "15";              //配套需求

    public static final String MODULE_AUXILIARY_SUP_DEM = "16";             //配套供求

    public static final String MODULE_COPPER_PRICE = "13";                  //铜价

    public static final String MODULE_INDEX = "7";                         //站内信息

    /**
     * Shares "13" with MODULE_COPPER_PRICE, so an equals check against either constant matches
     * both.
     */
    public static final String MODULE_MANUFACTOR = "13";                    //工厂

    public static final String MODULE_CIRCLE = "5";                         //铜圈

    public static final String MODULE_HELLO = "8";                          //微圈

    public static final String MODULE_VIDEO = "12";                         //视频


    /**
     * 遮罩状态
     */
    public static final int APPROVED = 0;//已通过
    /**
     * NOT_APPROVED is 32 while APPROVED is 0 and REJECT is -1, so the three mask states do not
     * form a consecutive range.
     */
    public static final int NOT_APPROVED = 32;//未通过
    public static final int REJECT = -1;//拒绝

    /**
     * 是否
     */
    public static final int NO = 0;


    /**
     * 认证申请状态
     */
    public static final int authentication_Submit = 1;//提交申请
    public static final int authentication_adopt = 2;//通过申请
    /**
     * authentication_refuse shares -1 with REJECT, and authentication codes start at 1 with no 0.
     */
    public static final int authentication_refuse = -1;//拒绝申请

    /**
     * 优惠券状态
     */
    public static final int not_used = 0;//未使用
    /**
     * Coupon states run 0 to 2 without gaps.
     */
    public static final int used = 1;//已使用
    public static final int expired = 2;//已过期


    /**
     * 在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "用户登录其它设备";

    /**
     * 已删除用户
     */

    public static final String ACCOUNT_REMOVED = "已删除用户";

    /**
     * 用户被其它设备踢出
     */

    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "用户被其它设备踢出";

    /**
     * 帐户被禁止
     */

    public static final String ACCOUNT_FORBIDDEN = "帐户被禁止";

    /**
     * 用户被更改密码踢出
     */

    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "用户被更改密码踢出";


}
