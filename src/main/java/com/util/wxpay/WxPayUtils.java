package com.util.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment for an order the server signed. WeChat answers through
 * wxapi.WXPayEntryActivity.onResp.
 */
public class WxPayUtils {
    private static WxPayUtils instance;
    private Context context;

    private WxPayUtils() {
    }

    public static synchronized WxPayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayUtils();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Hands the order to WeChat, registered under the order's app id. */
    public void pay(WxPayInfoModel info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.appid, false);
        api.registerApp(info.appid);
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.packageValue = info.packageValue;
        req.sign = info.sign;
        api.sendReq(req);
    }
}
