/*
 * Holds the logged-in user's details response: a status code plus a DataBean with name, phone,
 * district, avatar link, role and a publish flag.
 */
package com.tellalin.nonferrousmetals.entity.user;

/**
 * 登录用户信息：role 为 "2" 时是管理员
 */
public class UserDetailsBean {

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
     * Mirrors the response's data object for the current user.
     */
    public static class DataBean {

        private String name;
        private String phone;
        private String district;
        private String avatarUrl;
        /**
         * The role is a string, so it is matched against "2" as text. Any other value, or null, is
         * not the administrator role.
         */
        private String role;
        /**
         * A primitive boolean, so a user read without it reads as false.
         */
        private boolean publish;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }
    }
}
