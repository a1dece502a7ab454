package com.belnevo.appnotice.chat.adapter;

import android.content.Context;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.dellistView.MyAssisantAdapter;

import java.util.List;

/**
 * Rows of message groups (新通告推荐) as MyAssisantAdapter shows them, with the unread mark
 * R.id.id_item_chatpushmsg_unread; a group is read by the server's state or by a tap here. The
 * list is the caller's.
 */
public class ChatPushMsgAdapter extends MyAssisantAdapter {

    public ChatPushMsgAdapter(Context context, List<MessageGroup> data) {
        super(context, data, R.id.id_item_chatpushmsg_unread);
    }

    public void setData(List<MessageGroup> data) {
        this.data = data;
    }

    /** Takes the read state of these groups as the server sent it. */
    public void setMsgStateMaps(List<MessageGroup> groups) {
        for (MessageGroup group : groups) {
            if (group.isRead()) {
                readIds.add(group.getId());
            }
        }
    }
}
