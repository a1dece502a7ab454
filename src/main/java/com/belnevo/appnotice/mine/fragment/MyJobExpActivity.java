/*
 * Edits the member's job experience through the ProfileEditActivity hooks. fill copies the model's
 * job experience into the single edit field. post sends that field's current text through
 * HttpInterfaces.postJobExp and returns the reply model.
 */
package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;

/**
 * 工作经历: the member's job experience.
 */
public class MyJobExpActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_job_exp;
    }

    @Override
    protected String title() {
        return "工作经历";
    }

    @Override
    protected void fill(MemberInfoModel m) {
        setText(R.id.edit_job_exp, m.getJobExp());
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postJobExp(text(R.id.edit_job_exp));
    }
}
