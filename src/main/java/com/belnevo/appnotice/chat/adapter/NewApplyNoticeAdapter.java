package com.belnevo.appnotice.chat.adapter;

import android.content.Context;

import com.belnevo.appnotice.model.MessageGroup;

import java.util.List;

/**
 * Rows of the new applications to one of the member's notices (新报名通知), as
 * ChatPushMsgAdapter shows message groups; each row's read state comes with the data.
 */
public class NewApplyNoticeAdapter extends ChatPushMsgAdapter {

    public NewApplyNoticeAdapter(Context context, List<MessageGroup> data) {
        super(context, data);
        setMsgStateMaps(data);
    }

    @Override
    public void setData(List<MessageGroup> data) {
        super.setData(data);
        setMsgStateMaps(data);
    }

    /** Whether every application listed has been read. */
    public boolean getAllMsgState() {
        for (int i = 0; i < getCount(); i++) {
            if (!readIds.contains(getItem(i).getId())) {
                return false;
            }
        }
        return true;
    }
}
