package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the member's occupations with their prices.
 */
public class MemberOccPriceModel extends BaseDataObject {
    private ArrayList<MemberOccBaseModel> data;

    public ArrayList<MemberOccBaseModel> getData() {
        return data;
    }
}
