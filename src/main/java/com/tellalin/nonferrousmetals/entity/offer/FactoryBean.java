package com.tellalin.nonferrousmetals.entity.offer;

/**
 * 工厂
 */
public class FactoryBean {

}
