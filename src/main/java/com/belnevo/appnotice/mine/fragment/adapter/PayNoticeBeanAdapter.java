/*
 * Fills a grid of payment options, each cell showing a price and a bean count. When isFirst is
 * set, each cell also strikes through the count and shows a doubled count beside it. The public
 * checkPosition field marks the chosen cell, which is drawn selected, shows a check image and
 * colors its price. getView reads checkPosition only while drawing, so a new value shows only
 * after the grid redraws its cells. Inflated cells are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.belnevo.appnotice.mine.fragment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.PayNoticeBeanTypeModel;

import java.util.List;

public class PayNoticeBeanAdapter extends BaseAdapter {
    private Context context;
    private List<PayNoticeBeanTypeModel> mDataList;
    /**
     * The constructor always overwrites this initial value with its argument.
     */
    private boolean isFirst = true;
    /**
     * -1 matches no position, so no cell starts out selected.
     */
    public int checkPosition = -1;

    public PayNoticeBeanAdapter(Context context, List<PayNoticeBeanTypeModel> mDataList, boolean isFirst) {
        this.context = context;
        this.mDataList = mDataList;
        this.isFirst = isFirst;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_type_gridview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // isFirst is fixed at construction, so every cell takes the same branch here.
        if (isFirst) {
            // Strike-through is added to the flags already on the paint, keeping the others.
            holder.tv_bean_count.getPaint().setFlags(holder.tv_bean_count.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_bean_count_double.setVisibility(View.VISIBLE);
        } else {
            holder.tv_bean_count_double.setVisibility(View.GONE);
        }
        PayNoticeBeanTypeModel mBeanTypeModel = mDataList.get(position);
        holder.tv_pay_money.setText("¥ " + mBeanTypeModel.getMoney());
        holder.tv_bean_count.setText(mBeanTypeModel.getBeanCount() + "豆");
        // Runs whether or not the doubled view is visible, so getBeanCount must be a decimal int
        // string, or parseInt throws; "30" shows "60豆".
        holder.tv_bean_count_double.setText(Integer.parseInt(mBeanTypeModel.getBeanCount()) * 2 + "豆");
        // Both branches set all three properties because a recycled cell still carries whatever
        // state it was last drawn with.
        if (position == checkPosition) {
            holder.rl_bg.setSelected(true);
            holder.iv_pay_choice.setVisibility(View.VISIBLE);
            holder.tv_pay_money.setTextColor(context.getResources().getColor(R.color.bean_count_positive));
        } else {
            holder.rl_bg.setSelected(false);
            holder.iv_pay_choice.setVisibility(View.GONE);
            holder.tv_pay_money.setTextColor(context.getResources().getColor(R.color.bean_count_negative));
        }
        return convertView;
    }

    /**
     * Caches the five child views of one grid cell so getView does not search the layout on every
     * redraw.
     */
    public class ViewHolder {
        public TextView tv_pay_money, tv_bean_count, tv_bean_count_double;
        public ImageView iv_pay_choice;
        public LinearLayout rl_bg;

        public ViewHolder(View view) {
            tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
            tv_bean_count = (TextView) view.findViewById(R.id.tv_bean_count);
            tv_bean_count_double = (TextView) view.findViewById(R.id.tv_bean_count_double);
            iv_pay_choice = (ImageView) view.findViewById(R.id.iv_pay_choice);
            rl_bg = (LinearLayout) view.findViewById(R.id.rl_bg);
        }
    }
}
