package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;

/**
 * 机构认证: asks for the organization verification with the gender of the profile. The
 * member then is under review (state "8").
 */
public class MyIdentificationOrganizationActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_identification_organization;
    }

    @Override
    protected String title() {
        return "机构认证";
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postIdentificationOrgazination(text(R.id.edit_real_name), memberInfo.getSex(),
                text(R.id.edit_id_card), text(R.id.edit_id_card_date), text(R.id.edit_company), text(R.id.edit_position));
    }
}
