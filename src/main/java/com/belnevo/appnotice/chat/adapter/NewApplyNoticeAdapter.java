package com.belnevo.appnotice.chat.adapter;

import android.content.Context;

import com.belnevo.appnotice.model.MessageGroup;

import java.util.List;

/**
 * Rows of the new applications to one of the member's notices (新报名通知), as
 * ChatPushMsgAdapter shows message groups; each row's read state comes with the data.
 */
public class NewApplyNoticeAdapter extends ChatPushMsgAdapter {

    private List<MessageGroup> data;

    public NewApplyNoticeAdapter(Context context, List<MessageGroup> data) {
        super(context, data);
        setData(data);
    }

    @Override
    public void setData(List<MessageGroup> data) {
        super.setData(data);
        this.data = data;
        setMsgStateMaps(data);
    }

    /** Whether every application listed has been read. */
    public boolean getAllMsgState() {
        for (MessageGroup group : data) {
            if (!isRead(group)) {
                return false;
            }
        }
        return true;
    }
}
