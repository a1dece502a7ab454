package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply to the pay record and evaluation count calls. The record lists send their rows in data
 * (name, payPrice, payRemark, payTime).
 */
public class TradeModel extends BaseDataObject {
    private ArrayList<Map<String, String>> data;

    public ArrayList<Map<String, String>> getData() {
        return data;
    }
}
