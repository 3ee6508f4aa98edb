/*
 * System configuration response: a code plus a DataBean of switches, a day count, and share and
 * service texts, all plain fields with getters and setters. Nothing is validated or derived here;
 * each value is returned as stored.
 */
package com.tellalin.nonferrousmetals.entity;

/**
 * 系统配置
 */
public class ConfigSystem {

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
     * A field that is never set reads as false, 0 or null rather than failing, so unset switches
     * come back off and adBlockDays comes back 0.
     */
    public static class DataBean {

        private boolean videoModule;
        private boolean adBlockSwitch;
        private int adBlockDays;
        /**
         * Share title and description are kept exactly as given and are null until set.
         */
        private String shareTitle;
        private String shareDesc;
        // 客服电话
        private String customerServicePhone;

        /**
         * The boolean getters here use the get prefix rather than is, so callers write
         * getVideoModule() and getAdBlockSwitch().
         */
        public boolean getVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }
    }
}
