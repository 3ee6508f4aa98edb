/*
 * One membership plan offered for purchase, with a string id, a name, a price and a period.
 */
package com.tellalin.nonferrousmetals.entity.member;

/**
 * 会员套餐：名称、价格（元）、期限
 */
public class MemberModelBean {

    private String id;
    private String name;
    /**
     * The price and period are strings, so any arithmetic or comparison on them needs parsing
     * first.
     */
    private String price;
    private String period;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
