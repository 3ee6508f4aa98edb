/*
 * One futures quote row: name, price and change are all strings exactly as received, so no number
 * parsing, formatting or sign handling happens here.
 */
package com.tellalin.nonferrousmetals.entity.economic;

/**
 * 期货行情
 */
public class EconomicDataBean {

    private String name;
    private String price;
    private String change;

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

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
