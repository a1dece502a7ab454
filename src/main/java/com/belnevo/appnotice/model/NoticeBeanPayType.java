/*
 * Holds a payment-method reply: data lists each method's id and payType code. The getters only
 * return their fields, which stay null unless the parsed reply sets them.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the payment methods (payType "2003" Alipay, "1003" WeChat).
 */
public class NoticeBeanPayType extends BaseDataObject {
    private ArrayList<PayTypeItem> data;

    public ArrayList<PayTypeItem> getData() {
        return data;
    }

    /**
     * One payment method.
     */
    public static class PayTypeItem {
        private String id;
        private String payType;

        public String getId() {
            return id;
        }

        public String getPayType() {
            return payType;
        }
    }
}
