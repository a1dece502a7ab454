package com.belnevo.appnotice.model;

/**
 * One occupation of a member. identify is 1 when it is selected and 0 when not; value "否"
 * marks an occupation the member does not take; memberOccPriceBaseModel is its price range.
 */
public class MemberOccBaseModel {
    private String name;
    private String value;
    private int identify;
    private MemberOccPriceBaseModel memberOccPriceBaseModel;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getIdentify() {
        return identify;
    }

    public MemberOccPriceBaseModel getMemberOccPriceBaseModel() {
        return memberOccPriceBaseModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }
}
