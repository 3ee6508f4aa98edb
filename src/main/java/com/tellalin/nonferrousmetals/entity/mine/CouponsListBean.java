/*
 * Wraps the coupon list response. The outer object has a status code and data, DataBean holds the
 * content list, and each ContentBean describes one coupon: its name, discount amount, usage
 * threshold and validity window.
 */
package com.tellalin.nonferrousmetals.entity.mine;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the response's data object; content lists the coupons.
     */
    public static class DataBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One coupon, with its money values as strings and its validity bounds as long timestamps.
         */
        public static class ContentBean {

            private String name;
            /**
             * The discount amount is a string, so showing or comparing it with fullAmount needs
             * parsing. For example, amount "10" with fullAmount "100" means 10 off an order of at
             * least 100.
             */
            private String amount;
            // 满多少元可用，"0" 为无门槛
            private String fullAmount;
            /**
             * startTime and expireTime are primitive longs, so a coupon read without them reads
             * both bounds as 0.
             */
            private long startTime;
            private long expireTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getFullAmount() {
                return fullAmount;
            }

            public void setFullAmount(String fullAmount) {
                this.fullAmount = fullAmount;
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
        }
    }
}
