package com.belnevo.appnotice.model;

/**
 * Register reply; data is the new member, shaped like LoginModel.data.
 */
public class RegisterModel extends BaseDataObject {
    private LoginBaseModel data;

    public LoginBaseModel getData() {
        return data;
    }
}
