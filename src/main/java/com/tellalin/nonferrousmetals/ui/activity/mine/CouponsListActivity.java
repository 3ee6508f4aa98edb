/*
 * Paged coupon list: it supplies the endpoint, the item class and a two-line row for each coupon,
 * and relies on PagedListActivity for loading and display.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.entity.mine.CouponsListBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.tellalin.nonferrousmetals.utlis.DateUtils;

/**
 * 我的优惠券：名称、金额、使用条件、有效期
 */
public class CouponsListActivity extends PagedListActivity<CouponsListBean.DataBean.ContentBean> {

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }

    @Override
    protected String getListUrl() {
        return "/mine/getMyCouponList";
    }

    @Override
    protected Class<CouponsListBean.DataBean.ContentBean> getItemClass() {
        return CouponsListBean.DataBean.ContentBean.class;
    }

    @Override
    protected String[] getRowTexts(CouponsListBean.DataBean.ContentBean item) {
        // The amount is compared as a string, so only exactly "0" shows 无门槛; for example, "100"
        // becomes "满100元可用".
        String condition = "0".equals(item.getFullAmount()) ? "无门槛" : "满" + item.getFullAmount() + "元可用";
        // Line one is name and amount; line two is the condition followed by the start and expiry
        // dates.
        return new String[]{item.getName() + "  ¥" + item.getAmount(), condition + "  "
                + DateUtils.convertToString(item.getStartTime(), "yyyy-MM-dd") + " 至 "
                + DateUtils.convertToString(item.getExpireTime(), "yyyy-MM-dd")};
    }
}
