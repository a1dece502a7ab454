package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing the member's order areas.
 */
public class MemberOrderAddressModel extends BaseDataObject {
    private ArrayList<MemberOrderAddressBaseModel> data;

    public ArrayList<MemberOrderAddressBaseModel> getData() {
        return data;
    }
}
