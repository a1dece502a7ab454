package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.dellistView.OnDeleteListioner;
import com.util.tool.DateUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of message groups (新通告推荐) for a DelSlideListView: an unread mark
 * (R.id.id_item_chatpushmsg_unread), the last content and its send time, and a "删除" action
 * past the right edge that calls OnDeleteListioner.onDelete. The list is the caller's.
 */
public class ChatPushMsgAdapter extends BaseAdapter {

    private Context context;
    private List<MessageGroup> data;
    private OnDeleteListioner mOnDeleteListioner;
    /** Ids of the groups read, by the server's state or by a tap here. */
    private Set<String> readIds = new HashSet<String>();

    public ChatPushMsgAdapter(Context context, List<MessageGroup> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner) {
        this.mOnDeleteListioner = onDeleteListioner;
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

    /** Marks the group read, so its row no longer shows the unread mark. */
    public void setItemMsgState(String id) {
        readIds.add(id);
        notifyDataSetChanged();
    }

    protected boolean isRead(MessageGroup group) {
        return readIds.contains(group.getId());
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MessageGroup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        MessageGroup group = getItem(position);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);
        // The delete action lies past the right edge, after the full-width main part.
        LinearLayout main = new LinearLayout(context);
        main.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(main, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView unread = new TextView(context);
        unread.setId(R.id.id_item_chatpushmsg_unread);
        unread.setText("●");
        unread.setTextColor(Color.RED);
        unread.setPadding(pad, 0, 0, 0);
        unread.setVisibility(isRead(group) ? View.INVISIBLE : View.VISIBLE);
        main.addView(unread);

        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(pad, pad, pad, pad);
        String time = group.getLastSendTime() > 0 ? DateUtil.longToString(group.getLastSendTime(), "yyyy.MM.dd HH:mm") : "";
        text.setText((group.getLastContent() == null ? "" : group.getLastContent()) + "\n" + time);
        main.addView(text);

        TextView delete = new TextView(context);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(Color.RED);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListioner != null) {
                    mOnDeleteListioner.onDelete(position);
                }
            }
        });
        row.addView(delete, new LinearLayout.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }
}
