/*
 * Binds NoticeBaseModel rows into layout_notice_item views. The type string fixed at construction
 * decides which parts of each row are shown: "home", "my", "apply", "collect", "signup" or any
 * other value. getView reuses rows through ViewHolder and rebuilds up to three position tags with
 * matching price tags. It formats the start–end date and then applies the per-type rules for the
 * status badge, keyword flag, counts and apply details. In "apply" lists, a tap on delete_action
 * passes the row position to the listener registered through setOnDeleteListioner.
 */
package com.belnevo.appnotice.notice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.util.dellistView.OnDeleteListioner;
import com.util.tool.UtilMedthod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 公告列表
 */
@SuppressLint("NewApi")
public class NoticesListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	public ArrayList<NoticeBaseModel> noticeList;
	/**
	 * The constructor overwrites this default, and a null type would make the later type.equals
	 * calls throw.
	 */
	private String type = "home";
	/**
	 * Optional; while it is null, taps on the delete area do nothing.
	 */
	private OnDeleteListioner mOnDeleteListioner;
	
	public NoticesListAdapter(Context context,ArrayList<NoticeBaseModel> list,String type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.noticeList = list;
		this.type = type;
	}
	
	public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner){
		this.mOnDeleteListioner = onDeleteListioner;
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty list view instead of an exception.
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids are not stable when the data changes.
		return position;
	}
	
	public void setData(ArrayList<NoticeBaseModel> lst){
		// Only swaps the reference; the list redraws once the caller runs notifyDataSetChanged.
		this.noticeList = lst;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		NoticeBaseModel noticeModel;
		// A new row is inflated with a null parent, and its children are looked up once and cached
		// in the tag for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_notice_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.lin_time = (LinearLayout) convertView.findViewById(R.id.lin_time);
			holder.iv_time_flag = (ImageView) convertView.findViewById(R.id.iv_time_flag);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.iv_flag = (TextView) convertView.findViewById(R.id.iv_flag);
			holder.layout_positions = (LinearLayout) convertView.findViewById(R.id.layout_positions);
			holder.layout_prices = (LinearLayout) convertView.findViewById(R.id.layout_prices);
			holder.iv_collect_flag = (ImageView) convertView.findViewById(R.id.iv_collect_flag);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_apply_status = (TextView) convertView.findViewById(R.id.tv_apply_status);
			holder.tv_apply_time = (TextView) convertView.findViewById(R.id.tv_apply_time);
			holder.ll_show_on_my_notice = (LinearLayout) convertView.findViewById(R.id.ll_show_on_my_notice);
			holder.tv_notice_scan_count = (TextView) convertView.findViewById(R.id.tv_notice_scan_count);
			holder.tv_notice_apply_count = (TextView) convertView.findViewById(R.id.tv_notice_apply_count);
			holder.delete_action = (LinearLayout) convertView.findViewById(R.id.delete_action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A fresh listener is built on every call so that it captures this call's position; a
		// recycled row therefore never reports the position of its old item.
		View.OnClickListener mOnClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mOnDeleteListioner != null){
					mOnDeleteListioner.onDelete(position);
				}
			}
		};
		
		// These are first-pass visibilities; for other types the views keep what the layout or an
		// earlier bind left, and later blocks override some of them.
		if ("my".equals(type)) {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.lin_time.setVisibility(View.INVISIBLE);
			holder.tv_apply_status.setVisibility(View.GONE);
			holder.tv_apply_time.setVisibility(View.GONE);
		}else if("home".equals(type)){
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.lin_time.setVisibility(View.VISIBLE);
			holder.tv_apply_status.setVisibility(View.GONE);
			holder.tv_apply_time.setVisibility(View.GONE);
		}else if("apply".equals(type)){
			holder.tv_status.setVisibility(View.GONE);
			holder.lin_time.setVisibility(View.GONE);
			holder.delete_action.setOnClickListener(mOnClickListener);
			
			holder.tv_apply_status.setVisibility(View.VISIBLE);
			holder.tv_apply_time.setVisibility(View.VISIBLE);
		}
		
		noticeModel = (NoticeBaseModel) noticeList.get(position);
		
		// In "my" lists the title is always black; elsewhere it is grey only when isRead is "1",
		// and black for any other value, including null.
		if ("my".equals(type)) {
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			String isRead = noticeModel.getIsRead();
			
			if("1".equals(isRead)){
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.grey));
			}else{
				holder.tv_title.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
		
		
		holder.tv_title.setText(noticeModel.getName());
		
		//岗位
		holder.layout_positions.removeAllViews();
		//薪资
		holder.layout_prices.removeAllViews();
		
		// The two containers were emptied just above because a recycled row still holds the
		// previous item's tags; a null or empty positions list leaves both empty.
		if(noticeModel.getPositons() != null && noticeModel.getPositons().size() > 0){
			int pnum = noticeModel.getPositons().size();
			
			// At most three positions get tags; for example, 5 positions give 3 tags plus a "更多"
			// tag.
			if(pnum > 3){
				pnum = 3;
			}
			
			for (int i = 0; i < pnum; i++) {
				View text_item = inflater.inflate(R.layout.text_view_item, null);
				TextView tv_item = (TextView)text_item.findViewById(R.id.tv_item);
				tv_item.setText(noticeModel.getPositons().get(i).getName());
				
				// One em per character lets the tag width follow the name length.
				tv_item.setEms(tv_item.getText().length());
				holder.layout_positions.addView(text_item);
				
				// 计算View的宽高
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				// Measuring with UNSPECIFIED gives the tag's natural size before layout, which the
				// rounded background drawable needs in pixels.
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				tv_item.measure(w, h);
				int height = tv_item.getMeasuredHeight();
				int width = tv_item.getMeasuredWidth();
				
				// If measuring gives zero or less, the background falls back to 20×10 so the
				// drawable still has a positive size.
				if(height <= 0){
					height = 10;
				}
				if(width <= 0){
					width = 20;
				}
				
				PositionBaseModel pModel = noticeModel.getPositons().get(i);
				
				if(pModel == null){
					tv_item.setBackground(UtilMedthod.setBackgroundRounded(context, width, height, 8,Color.parseColor("#" + "808080")));
				}else{
					// bak1 is prefixed with "#", so it must be six or eight hex digits; any other
					// value, including null (giving "#null"), makes parseColor throw out of
					// getView.
					tv_item.setBackground(UtilMedthod.setBackgroundRounded(context, width, height, 8,Color.parseColor("#" + noticeModel.getPositons().get(i).getBak1())));
				}
				
				
				//添加薪资显示
				View text_item1 = inflater.inflate(R.layout.text_view_item, null);
				TextView tv_item1 = (TextView)text_item1.findViewById(R.id.tv_item);
				
				// The two price constants map to fixed labels; any other value gets "元" appended,
				// so "200" shows as "200元".
				if(AppConstants.PRICE_ZBJ.equals(noticeModel.getPositons().get(i).getPrice())){
					tv_item1.setText("自报价");
				}else if(AppConstants.PRICE_JGSL.equals(noticeModel.getPositons().get(i).getPrice())){
					tv_item1.setText("价格私聊");
				}else{
					tv_item1.setText(noticeModel.getPositons().get(i).getPrice()+"元");
				}				
				
				tv_item1.setTextColor(context.getResources().getColor(R.color.light_grey));
				
				holder.layout_prices.addView(text_item1);
				
				// 计算View的宽高
				tv_item1.measure(w, h);
				// The price tag is measured after it is added and then gets the fixed light-grey
				// rounded background.
				int height1 = tv_item1.getMeasuredHeight();
				int width1 = tv_item1.getMeasuredWidth();
				tv_item1.setBackground(UtilMedthod.setBackgroundRounded(context, width1, height1, 8,Color.parseColor("#F0F0F0")));
			}
			
			// The "更多" tag appears only when there are more than three positions; for example, 4
			// positions give three tags and "更多". One extra em widens the tag.
			if(noticeModel.getPositons().size() > pnum){
				View text_item = inflater.inflate(R.layout.text_view_item, null);
				TextView tv_item = (TextView)text_item.findViewById(R.id.tv_item);
				tv_item.setText("更多");
				tv_item.setTextColor(context.getResources().getColor(R.color.light_grey));
				tv_item.setEms(tv_item.getText().length() + 1);
				holder.layout_positions.addView(text_item);
				
				// 计算View的宽高
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				tv_item.measure(w, h);
				int height = tv_item.getMeasuredHeight();
				int width = tv_item.getMeasuredWidth();
				
				tv_item.setBackground(UtilMedthod.setBackgroundRounded(context, width, height, 8,Color.parseColor("#F0F0F0")));
			}
		}
		// The text is set but the view is hidden on every bind.
		holder.tv_price.setText((noticeModel.getPrices()));
		holder.tv_price.setVisibility(View.GONE);
		holder.tv_address.setText(noticeModel.getCity());
		// Long.parseLong(null) also throws NumberFormatException. In that case tv_time is
		// cleared.
		try {
			// Start and end are epoch milliseconds formatted in the device time zone and joined
			// with "—", for example "03月01日—03月15日".
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
			String time = sdf.format(new Date(Long.parseLong(noticeModel.getStartDate()))) + "—"
						+ sdf2.format(new Date(Long.parseLong(noticeModel.getEndDate())));
			holder.tv_time.setText(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			holder.tv_time.setText("");
		}
		
		// Backgrounds are set again on each bind, so recycled rows look the same.
		holder.tv_price.setBackgroundResource(R.drawable.btn_grey_corner);
		holder.tv_address.setBackgroundResource(R.drawable.btn_grey_corner);
		holder.tv_time.setBackgroundResource(R.drawable.btn_grey_corner);
		
		holder.iv_collect_flag.setVisibility(View.INVISIBLE);
		holder.iv_time_flag.setVisibility(View.GONE);
		
		// An isCollect of 0 hides the collect icon and any other value shows it; the INVISIBLE set
		// just above serves only as the default.
		if(noticeModel.getIsCollect() == 0){
			holder.iv_collect_flag.setVisibility(View.INVISIBLE);
		}else{
			holder.iv_collect_flag.setVisibility(View.VISIBLE);
		}
		
		// For "home", the 报名中 badge is hidden after its background is set, and a null or empty
		// state hides it too; every other state shows with the unselected background.
		if(type.equals("home")){
			
			holder.iv_time_flag.setVisibility(View.VISIBLE);
			
			if(noticeModel.getKeyword()!=null&&!noticeModel.getKeyword().equals("")&&!noticeModel.getKeyword().toLowerCase().equals("null")){
				holder.iv_flag.setVisibility(View.VISIBLE);
				holder.iv_flag.setText(noticeModel.getKeyword());
			}else{
				holder.iv_flag.setVisibility(View.GONE);
				holder.iv_flag.setText("");
			}
			
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText(noticeModel.getAnnState());
			if ("报名中".equals(noticeModel.getAnnState())) {
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_selected1);
				holder.tv_status.setVisibility(View.GONE);
			}else if("已关闭".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已撤销".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("报名已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if(noticeModel.getAnnState() == null || noticeModel.getAnnState().length() == 0){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
				holder.tv_status.setVisibility(View.GONE);
			}else{
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}
		}
		//我的收藏
		if(type.equals("collect")){
			// "collect" differs from "home" only in keeping the 报名中 badge visible with the
			// selected background. This if is separate from the home block, and the final else-if
			// excludes "home", so home rows skip the else-if chain.
			holder.iv_time_flag.setVisibility(View.VISIBLE);
			if(noticeModel.getKeyword()!=null&&!noticeModel.getKeyword().equals("")&&!noticeModel.getKeyword().toLowerCase().equals("null")){
				holder.iv_flag.setVisibility(View.VISIBLE);
				holder.iv_flag.setText(noticeModel.getKeyword());
			}else{
				holder.iv_flag.setVisibility(View.GONE);
				holder.iv_flag.setText("");
			}
			
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText(noticeModel.getAnnState());
			if ("报名中".equals(noticeModel.getAnnState())) {
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_selected1);
			}else if("已关闭".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已撤销".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("报名已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if(noticeModel.getAnnState() == null || noticeModel.getAnnState().length() == 0){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
				holder.tv_status.setVisibility(View.GONE);
			}else{
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}
		}else if(type.equals("my") || type.equals("apply")){//我的公告
			holder.iv_time_flag.setVisibility(View.VISIBLE);
			if(noticeModel.getKeyword()!=null&&!noticeModel.getKeyword().equals("")&&!noticeModel.getKeyword().toLowerCase().equals("null")){
				holder.iv_flag.setVisibility(View.VISIBLE);
				holder.iv_flag.setText(noticeModel.getKeyword());
			}else{
				holder.iv_flag.setVisibility(View.GONE);
				holder.iv_flag.setText("");
			}
			// These lines override the keyword result just computed, so "my" and "apply" rows
			// never show the keyword flag or the time icon.
			holder.iv_time_flag.setVisibility(View.GONE);
			holder.iv_flag.setVisibility(View.GONE);
			holder.iv_flag.setText("");
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText(noticeModel.getAnnState());
			if ("报名中".equals(noticeModel.getAnnState())) {
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_selected1);
			}else if("已关闭".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("已撤销".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if("报名已截止".equals(noticeModel.getAnnState())){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}else if(noticeModel.getAnnState() == null || noticeModel.getAnnState().length() == 0){
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
				holder.tv_status.setVisibility(View.GONE);
			}else{
				holder.tv_status.setBackgroundResource(R.drawable.img_notice_unselected1);
			}
			
			// Final badge visibility for these types: "apply" never shows it and "my" always does,
			// whatever the state checks above chose.
			if(type.equals("apply")){
				holder.tv_status.setVisibility(View.GONE);
			}else{
				holder.tv_status.setVisibility(View.VISIBLE);
			}
			
		}else if(type.equals("signup")){
			// Signup rows never show the keyword flag. The badge shows showWord, grey for "未通过"
			// and orange-red otherwise, and it is hidden when showWord is null, empty or "null".
			holder.iv_flag.setVisibility(View.GONE);
			holder.iv_flag.setText("");
			if(noticeModel.getShowWord()!=null&&!noticeModel.getShowWord().equals("")&&!noticeModel.getShowWord().toLowerCase().equals("null")){
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText(noticeModel.getShowWord());
				if(noticeModel.getShowWord().equals("未通过")){
					holder.tv_status.setBackgroundResource(R.drawable.btn_grey_bg);
				}else{
					holder.tv_status.setBackgroundResource(R.drawable.btn_orange_red_bg);
				}
			}else{
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_status.setText("");
			}
		}else if(!type.equals("home")){
			// Types not handled above, other than "home", show the flag with the raw keyword.
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setText(noticeModel.getKeyword());
		}
		
		/*************************************************************************************
		 * 我的发布显示合作人数、浏览人数
		 */
		if("my".equals(type)){
			// Only "my" lists show the view and apply counts; a null count shows as "0".
			holder.ll_show_on_my_notice.setVisibility(View.VISIBLE);
			String applyCount = "0";
			String readCount = "0";
			if(noticeModel.getParticipateNum() != null){
				applyCount = noticeModel.getParticipateNum();
			}
			if(noticeModel.getReadNum() != null){
				readCount = noticeModel.getReadNum();
			}
			
			holder.tv_notice_scan_count.setText(readCount);
			holder.tv_notice_apply_count.setText(applyCount);
		}else{
			holder.ll_show_on_my_notice.setVisibility(View.GONE);
		}
		
		if("apply".equals(type)){
			holder.tv_apply_status.setVisibility(View.VISIBLE);
			holder.tv_apply_time.setVisibility(View.VISIBLE);
			holder.tv_apply_status.setText(""+noticeModel.getApplyStute());
			// creatTime is epoch milliseconds shown as "MM月dd日 HH:mm"; it sits outside any try, so
			// a non-numeric time throws out of getView.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
			
			String applyTime = sdf.format(
					new Date(Long.parseLong(noticeModel.getAnnAnnouncementApply().getCreatTime()))
					);
			
			holder.tv_apply_time.setText(applyTime+"");
			
			// 已投递 turns light grey and 已查看 turns red, compared ignoring case; other statuses keep
			// the colour from the row's previous bind.
			if("已投递".equalsIgnoreCase(noticeModel.getApplyStute())){
				holder.tv_apply_status.setTextColor(context.getResources().getColor(R.color.light_grey));
			}else if("已查看".equalsIgnoreCase(noticeModel.getApplyStute())){
				holder.tv_apply_status.setTextColor(Color.RED);
			}
			
			
		}else{
			// Every type except "apply" hides the apply status and time.
			holder.tv_apply_status.setVisibility(View.GONE);
			holder.tv_apply_time.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Holds the row's child views in the row tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		public TextView tv_title;
		public LinearLayout lin_time;
		public ImageView iv_time_flag;
		public TextView tv_status;
		public TextView iv_flag;
		public LinearLayout layout_positions;
		public LinearLayout layout_prices;
		public ImageView iv_collect_flag;
		public TextView tv_price;
		public TextView tv_time;
		public TextView tv_address;
		
		//我发布的公告
		public TextView tv_notice_scan_count;
		public TextView tv_notice_apply_count;
		public LinearLayout ll_show_on_my_notice;
		/**
		 * 已应聘公告
		 */
		public TextView tv_apply_status;
		public TextView tv_apply_time;
		
		//删除
		public LinearLayout delete_action;
	}
}
