package com.belnevo.appnotice.model;

/**
 * Price range that a member asks for one occupation.
 */
public class MemberOccPriceBaseModel {
    private String occId;
    private String startPrice;
    private String endPrice;

    public String getOccId() {
        return occId;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }
}
