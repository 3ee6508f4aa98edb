/*
 * One membership order: an order number, the membership name and the amount, all kept as strings.
 */
package com.tellalin.nonferrousmetals.entity.mine;

/**
 * 会员订单：订单号、会员名称、金额（元）
 */
public class MemberOrderBean {

    private String orderNo;
    private String memberName;
    /**
     * The amount is a string, so it is shown as received and must be parsed before any sum.
     */
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
