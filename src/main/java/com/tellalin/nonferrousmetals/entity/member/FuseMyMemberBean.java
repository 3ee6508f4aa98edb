/*
 * One circuit-breaker membership the user holds: its name, start and expiry times, and an open
 * status string.
 */
package com.tellalin.nonferrousmetals.entity.member;

/**
 * 我的熔断会员，时间为毫秒
 */
public class FuseMyMemberBean {

    private String memberFuseName;
    /**
     * Both times are primitive longs, so when they are absent they read as 0. An absent expireTime
     * therefore compares as earlier than any current time.
     */
    private long startTime;
    private long expireTime;
    private String openStatus;

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }
}
