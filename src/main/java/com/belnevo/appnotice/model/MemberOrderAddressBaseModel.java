package com.belnevo.appnotice.model;

/**
 * One area (province and city) where a member takes orders.
 */
public class MemberOrderAddressBaseModel {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
