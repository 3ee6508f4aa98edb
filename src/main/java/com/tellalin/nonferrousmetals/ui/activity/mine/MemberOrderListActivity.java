/*
 * Paged member order list: it supplies the endpoint, the item class and two row lines, order
 * number on the first and member name with amount on the second.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.entity.mine.MemberOrderBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;

/**
 * 会员订单：订单号、会员、金额。服务器把列出的订单记为已查看，主页面不再提示。
 */
public class MemberOrderListActivity extends PagedListActivity<MemberOrderBean> {

    @Override
    protected String getTitleText() {
        return "会员订单";
    }

    @Override
    protected String getListUrl() {
        return "/mine/getMemberOrderList";
    }

    @Override
    protected Class<MemberOrderBean> getItemClass() {
        return MemberOrderBean.class;
    }

    @Override
    protected String[] getRowTexts(MemberOrderBean item) {
        return new String[]{"订单号：" + item.getOrderNo(), item.getMemberName() + "  ¥" + item.getAmount()};
    }
}
