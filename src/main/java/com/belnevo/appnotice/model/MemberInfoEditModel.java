package com.belnevo.appnotice.model;

/**
 * Reply to a profile edit; data is the updated profile.
 */
public class MemberInfoEditModel extends BaseDataObject {
    private MemberInfoModel data;

    public MemberInfoModel getData() {
        return data;
    }
}
