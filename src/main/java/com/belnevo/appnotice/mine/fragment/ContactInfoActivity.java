/*
 * Contact-details screen built on the ProfileEditActivity hooks. fill copies the member's mobile,
 * email, WeChat number and other contact into four edit fields. post sends those four fields'
 * current text through HttpInterfaces.postContactInfo and returns the reply model.
 */
package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;

/**
 * 联系方式: the member's phone, email, WeChat and QQ (otherContact).
 */
public class ContactInfoActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_contact_info;
    }

    @Override
    protected String title() {
        return "联系方式";
    }

    @Override
    protected void fill(MemberInfoModel m) {
        setText(R.id.edit_mobile, m.getMobile());
        setText(R.id.edit_email, m.getEmail());
        setText(R.id.edit_wechat_no, m.getWeChatNo());
        setText(R.id.edit_other_contact, m.getOtherContact());
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        // The arguments go as mobile, email, WeChat number, other contact, matching the fields
        // filled above; swapping two would save each value under the other's field.
        return interfaces.postContactInfo(text(R.id.edit_mobile), text(R.id.edit_email), text(R.id.edit_wechat_no),
                text(R.id.edit_other_contact));
    }
}
