package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;

/**
 * 个人认证: asks for the personal verification with the gender of the profile. The member
 * then is under review (state "7").
 */
public class MyIdentificationPersonalActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_identification_personal;
    }

    @Override
    protected String title() {
        return "个人认证";
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postIdentificationPersonal(text(R.id.edit_real_name), memberInfo.getSex(), text(R.id.edit_id_card),
                text(R.id.edit_id_card_date));
    }
}
