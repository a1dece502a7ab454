package com.util.dellistView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Rows of message groups (通告小助手 and system messages; ChatPushMsgAdapter's 新通告推荐 too) for a
 * DelSlideListView: an unread dot (R.id.id_item_chatsysmsg_unread, or the id a subclass gives),
 * the last content and its send time, and a "删除" action past the right edge that calls
 * OnDeleteListioner.onDelete. The list is the caller's; it changes it and calls
 * notifyDataSetChanged.
 */
public class MyAssisantAdapter extends BaseAdapter {

    private Context context;
    protected List<MessageGroup> data;
    private OnDeleteListioner mOnDeleteListioner;
    /** Ids of the groups read while this adapter lives. */
    protected Set<String> readIds = new HashSet<String>();
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
    private final int unreadId;

    public MyAssisantAdapter(Context context, List<MessageGroup> data) {
        this(context, data, R.id.id_item_chatsysmsg_unread);
    }

    /** Rows whose unread dot has the id unreadId. */
    protected MyAssisantAdapter(Context context, List<MessageGroup> data, int unreadId) {
        this.context = context;
        this.data = data;
        this.unreadId = unreadId;
    }

    public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner) {
        this.mOnDeleteListioner = onDeleteListioner;
    }

    /**
     * Marks the group read, so its row no longer shows the unread dot.
     */
    public void setItemMsgState(String msgId) {
        readIds.add(msgId);
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageGroup group = getItem(position);
        holder.unread.setVisibility(readIds.contains(group.getId()) ? View.INVISIBLE : View.VISIBLE);
        holder.content.setText(group.getLastContent() == null ? "" : group.getLastContent());
        holder.time.setText(group.getLastSendTime() > 0 ? format.format(new Date(group.getLastSendTime())) : "");
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListioner != null) {
                    mOnDeleteListioner.onDelete(position);
                }
            }
        });
        return convertView;
    }

    private View createRow(ViewHolder holder) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.WHITE);

        LinearLayout main = new LinearLayout(context);
        main.setGravity(Gravity.CENTER_VERTICAL);
        main.setPadding(pad, pad, pad, pad);
        holder.unread = new View(context);
        holder.unread.setId(unreadId);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        holder.unread.setBackground(dot);
        int dotSize = (int) (8 * density);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        dotParams.rightMargin = pad;
        main.addView(holder.unread, dotParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        holder.content = new TextView(context);
        holder.content.setTextColor(Color.BLACK);
        holder.content.setTextSize(15);
        holder.content.setMaxLines(2);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(holder.content);
        holder.time = new TextView(context);
        holder.time.setTextColor(Color.GRAY);
        holder.time.setTextSize(12);
        texts.addView(holder.time);
        main.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(main, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        holder.delete = new TextView(context);
        holder.delete.setText("删除");
        holder.delete.setTextColor(Color.WHITE);
        holder.delete.setGravity(Gravity.CENTER);
        holder.delete.setBackgroundColor(Color.RED);
        row.addView(holder.delete, new LinearLayout.LayoutParams((int) (80 * density),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    private static class ViewHolder {
        View unread;
        TextView content;
        TextView time;
        TextView delete;
    }
}
