/*
 * Binds each DataCardNewModel in the shared list to a row view, reusing rows the list recycles.
 * Each row's three TextViews are looked up once, kept in a ViewHolder and stored as the view's
 * tag, so rebinding skips findViewById. A tap on "删除" passes the row index to the
 * OnDeleteListioner set last, which decides how the card is removed and the list refreshed.
 */
package com.belnevo.appnotice.mine.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.util.dellistView.OnDeleteListioner;

import java.util.List;

/**
 * Rows of my data cards for a DelSlideListView: the card's name and creation time, and a "删除"
 * action past the right edge that calls OnDeleteListioner.onDelete. The list is the caller's; it
 * changes it and calls notifyDataSetChanged.
 */
public class MyDataCardAdapter extends BaseAdapter {
    /**
     * Used only to inflate the row layout.
     */
    private Context context;
    /**
     * Held by reference, not copied: getCount and getView read it on every call, so cards the
     * caller removes disappear once notifyDataSetChanged runs.
     */
    private List<DataCardNewModel> mDataList;
    /**
     * Null until setOnDeleteListioner is called.
     */
    private OnDeleteListioner mOnDeleteListioner;

    public MyDataCardAdapter(Context context, List<DataCardNewModel> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner) {
        this.mOnDeleteListioner = onDeleteListioner;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift down by one for every card after a
        // removed one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle: inflate item_my_data_card and
        // attach a new holder; otherwise reuse the holder stored on the view earlier.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_data_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataCardNewModel card = mDataList.get(position);
        holder.tv_item_title.setText(card.getTitle());
        holder.tv_item_time.setText(card.getCreateTime());
        // The listener is set again on every bind because a recycled row would otherwise still
        // report the position it was first bound to.
        holder.tv_datacard_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the rows were drawn still receives
                // taps, and a tap with no listener does nothing.
                if (mOnDeleteListioner != null) {
                    mOnDeleteListioner.onDelete(position);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_item_title, tv_item_time, tv_datacard_delete;

        public ViewHolder(View view) {
            tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
            tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_datacard_delete = (TextView) view.findViewById(R.id.tv_datacard_delete);
        }
    }
}
