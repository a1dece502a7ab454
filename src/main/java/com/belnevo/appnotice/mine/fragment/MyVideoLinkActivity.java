package com.belnevo.appnotice.mine.fragment;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberInfoEditModel;

/**
 * 视频链接: the link to the member's video. The member model has no field for it, so the
 * field starts empty.
 */
public class MyVideoLinkActivity extends ProfileEditActivity {

    @Override
    protected int layout() {
        return R.layout.activity_my_video_link;
    }

    @Override
    protected String title() {
        return "视频链接";
    }

    @Override
    protected MemberInfoEditModel post(HttpInterfaces interfaces) {
        return interfaces.postVideoLink(text(R.id.edit_video_link));
    }
}
