package com.belnevo.appnotice.model;

import java.util.Map;

/**
 * Login reply. data is the logged-in member; when a WeChat login finds no bound account,
 * map_android holds the WeChat openId, name and headimgurl instead.
 */
public class LoginModel extends BaseDataObject {
    private LoginBaseModel data;
    private Map<String, String> map_android;

    public LoginBaseModel getData() {
        return data;
    }

    public Map<String, String> getMap_android() {
        return map_android;
    }
}
