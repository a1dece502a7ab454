/*
 * Adapts a list of MessageGroupReceiver to grid cells, each a centered single-line TextView
 * showing the remark name. The list is read on every call, so its current contents are what the
 * grid shows.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.model.MessageGroupReceiver;

import java.util.List;

/** The members of a chat group, one grid cell each with the remark name. */
public class ChatGroupInfoAdapter extends BaseAdapter {

    private Context context;
    private List<MessageGroupReceiver> data;

    public ChatGroupInfoAdapter(Context context, List<MessageGroupReceiver> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return data.size();
    }

    @Override
    public MessageGroupReceiver getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when one is passed in; otherwise creates a new one.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Converts 12 dp to pixels: at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setText(getItem(position).getRemarkName());
        return cell;
    }
}
