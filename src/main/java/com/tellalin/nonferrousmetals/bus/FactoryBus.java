/*
 * Holds one FactoryBean for passing between parts of the app; the constructor sets it and the
 * setter may replace it at any time.
 */
package com.tellalin.nonferrousmetals.bus;

import com.tellalin.nonferrousmetals.entity.offer.FactoryBean;

/**
 * 工厂对象传递
 */
public class FactoryBus {

    private FactoryBean factoryBean;

    public FactoryBus(FactoryBean factoryBean){
        this.factoryBean = factoryBean;
    }


    public FactoryBean getFactoryBean() {
        return factoryBean;
    }

    public void setFactoryBean(FactoryBean factoryBean) {
        this.factoryBean = factoryBean;
    }

}
