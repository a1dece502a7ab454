/*
 * Feeds an Android list with one row per bean log entry, showing the entry name, its creation time
 * and a signed bean count. The creation time is read as a string of epoch milliseconds and
 * formatted for display. The row's flag picks both the sign and the color of the count. The
 * adapter keeps the caller's list reference, so the count and the rows reflect that list whenever
 * the list view asks again. Inflated rows are reused through a ViewHolder kept in each view's tag.
 */
package com.belnevo.appnotice.mine.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.NoticeBeanItemModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyNoticeBeanDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list object the caller passed in; adding to it changes getCount and the rows on the
     * next redraw.
     */
    private List<NoticeBeanItemModel> mDataList;

    public MyNoticeBeanDetailAdapter(Context context, List<NoticeBeanItemModel> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A freshly inflated row stores its holder in the tag, and a recycled row reads it back,
        // so the findViewById lookups run once per inflated view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_notice_bean_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeBeanItemModel noticeBeanItemModel = mDataList.get(position);
        holder.tv_item_title.setText(noticeBeanItemModel.getItemName());
        String time = noticeBeanItemModel.getItemTime();
        // Long.parseLong throws NumberFormatException if the time is null or not a decimal number;
        // the pattern uses the device's default time zone.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
        holder.tv_item_time.setText(createTime);
        String beanCount = noticeBeanItemModel.getJinbi();
        String flag = noticeBeanItemModel.getFlag();
        // Only the exact text "0" takes the positive color and a "+" prefix; any other flag, null
        // included, gets "-". For example, jinbi "5" shows "+5" with flag "0" and "-5" with flag
        // "1".
        if ("0".equals(flag)) {
            holder.tv_bean_count.setTextColor(context.getResources().getColor(R.color.bean_count_positive));
            holder.tv_bean_count.setText("+" + beanCount);
        } else {
            holder.tv_bean_count.setTextColor(context.getResources().getColor(R.color.bean_count_negative));
            holder.tv_bean_count.setText("-" + beanCount);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_item_title, tv_item_time, tv_bean_count;

        public ViewHolder(View view) {
            tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
            tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_bean_count = (TextView) view.findViewById(R.id.tv_bean_count);
        }
    }
}
