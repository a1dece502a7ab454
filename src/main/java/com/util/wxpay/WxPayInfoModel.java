package com.util.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order returned by the server (WxPayModel.data), handed to WxPayUtils.pay; the
 * fields carry the server's names, which are WeChat's.
 */
public class WxPayInfoModel {

    String appid;
    String partnerid;
    String prepayid;
    String noncestr;
    String timestamp;
    @SerializedName("package")
    String packageValue;
    String sign;
}
