package com.util.wxpay;

/**
 * The WeChat Pay order returned by the server (WxPayModel.data), handed to WxPayUtils.pay.
 * No caller reads a field of it yet.
 */
public class WxPayInfoModel {

}
