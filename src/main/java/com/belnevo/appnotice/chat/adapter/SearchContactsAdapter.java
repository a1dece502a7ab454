/*
 * Adapts a list of SearchDataBean search results to a ListView, one padded TextView per result
 * showing the remark name above the mobile number; the list is kept by reference, not copied.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.model.SearchDataBean;

import java.util.List;

/** The contacts a search found, one row each: the remark name and the account. */
public class SearchContactsAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDataBean> data;

    public SearchContactsAdapter(Context context, List<SearchDataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchDataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; any other view gets a fresh TextView, so padding and
        // text are set anew on every call.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, truncated: a density of 1.5 gives 18.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        SearchDataBean item = getItem(position);
        row.setText(item.getRemarkName() + "\n" + item.getMobile());
        return row;
    }
}
