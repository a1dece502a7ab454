/*
 * Adds a WxPayInfoModel payload on top of BaseDataObject. It has a getter but no setter.
 */
package com.belnevo.appnotice.model;

import com.util.wxpay.WxPayInfoModel;

public class WxPayModel extends BaseDataObject {

    private WxPayInfoModel data;

    public WxPayInfoModel getData() {
        return data;
    }
}
