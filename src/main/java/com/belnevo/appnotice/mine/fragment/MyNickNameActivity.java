/*
 * Edits the nickname through the ProfileEditActivity hooks. fill shows the model's name value in
 * the nickname field. post sends that field's text through HttpInterfaces.postNickName and returns
 * the reply model, which carries the server's verdict.
 */
package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;

/**
 * 昵称: sets the member's nickname (the server refuses an empty one).
 */
public class MyNickNameActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_nick_name;
    }

    @Override
    protected String title() {
        return "昵称";
    }

    @Override
    protected void fill(MemberInfoModel m) {
        setText(R.id.edit_nick_name, m.getName());
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postNickName(text(R.id.edit_nick_name));
    }
}
