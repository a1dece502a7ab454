package com.belnevo.appnotice.model;

/**
 * One recharge choice: money buys beanCount notice beans.
 */
public class PayNoticeBeanTypeModel {
    private String id;
    private String money;
    private String beanCount;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getBeanCount() {
        return beanCount;
    }
}
