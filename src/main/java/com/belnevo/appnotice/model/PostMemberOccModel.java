package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * Reply listing occupations (the choices, or the member's saved ones).
 */
public class PostMemberOccModel extends BaseDataObject {
    private ArrayList<MemberOccBaseModel> data;

    public ArrayList<MemberOccBaseModel> getData() {
        return data;
    }
}
