package com.tencent.mm.sdk.openapi;

/** Test-only: has the WeChat stand-in answer pay requests as paid (or again as unpaid). */
public class WxPayAnswer {

    public static void setPaid(boolean paid) {
        WXApiImpl.paid = paid;
    }
}
