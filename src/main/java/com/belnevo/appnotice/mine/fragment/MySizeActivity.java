/*
 * Edits the three body measurements through the ProfileEditActivity hooks. fill copies bust,
 * waistline and hip into three edit fields. post sends their text through HttpInterfaces.postBwh
 * and returns the reply model.
 */
package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;

/**
 * 三围: the member's bust, waistline and hip.
 */
public class MySizeActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_size;
    }

    @Override
    protected String title() {
        return "三围";
    }

    @Override
    protected void fill(MemberInfoModel m) {
        setText(R.id.edit_bust, m.getBust());
        setText(R.id.edit_waistline, m.getWaistline());
        setText(R.id.edit_hip, m.getHip());
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        // The order matters: postBwh takes bust, then waistline, then hip.
        return interfaces.postBwh(text(R.id.edit_bust), text(R.id.edit_waistline), text(R.id.edit_hip));
    }
}
