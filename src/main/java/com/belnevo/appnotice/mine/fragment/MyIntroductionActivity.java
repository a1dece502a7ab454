/*
 * Edits the member's introduction through the ProfileEditActivity hooks. fill puts the current
 * remark into the single edit field. post sends that field's text through
 * HttpInterfaces.postRemark and returns the reply model.
 */
package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;

/**
 * 个人说明: the member's introduction (remark).
 */
public class MyIntroductionActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_introduction;
    }

    @Override
    protected String title() {
        return "个人说明";
    }

    @Override
    protected void fill(MemberInfoModel m) {
        setText(R.id.edit_remark, m.getRemark());
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postRemark(text(R.id.edit_remark));
    }
}
