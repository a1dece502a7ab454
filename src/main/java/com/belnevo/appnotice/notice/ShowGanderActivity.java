/*
 * Shows a fixed three-entry gender list ("不限", "男", "女") as a single-choice list and returns the
 * chosen entry to the caller. The current choice lives in the activity field gander, which is
 * seeded from the shared AppConstants.gander after init. Each tap overwrites gander and redraws
 * the list, and the inner adapter reads that same field to decide which row gets the selected
 * icon. Saving is refused with a toast while gander is empty; otherwise the entry goes back under
 * "OptionGander" with result code 5, while the back icon finishes without a result.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.util.tool.UiUtil;

import java.util.ArrayList;

public class ShowGanderActivity extends BaseActivity {
	private ListView lv_city ;
	private TextView tv_title_left,tv_title,tv_title_right;
	private View view_title;
	private ImageView iv_title_left,iv_title_right;
	private ArrayList<String> gandersList = null;
	private GanderListAdapter adapter;
	/**
	 * Selected entry, shared by the tap handler, the save button and the adapter; the empty string
	 * means nothing is chosen and blocks saving.
	 */
	private String gander = "";
	private String type = "";
	private LinearLayout layout_top_reminder;
	private TextView  tv_reminder,ck_city_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showprovice);
		init();
		// Assigned after init() but before the list is first drawn, because getView runs during
		// layout after onCreate returns, so a value already held in AppConstants.gander shows as
		// preselected.
		gander = AppConstants.gander;
	}
	
	public void init() {
		type = getIntent().getStringExtra("SelectType");
		view_title =  findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		
		tv_title.setText("性别选择");
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Only the empty string blocks saving; any of the three list entries, including
				// "不限", counts as a choice.
				if(!"".equals(gander)){ 
					Intent intent = new Intent();
					intent.setClass(ShowGanderActivity.this, ShowOptionActivity.class);
					intent.putExtra("OptionGander", gander);
					// Result code 5 carries the entry text itself, e.g. after tapping the second
					// row the caller receives "男".
					setResult(5,intent);
					finish();
				}else{
					UiUtil.showToast(ShowGanderActivity.this,"请选择性别");
				}
				
			}
			
		});
		layout_top_reminder = (LinearLayout) findViewById(R.id.layout_top_reminder);
		tv_reminder = (TextView) findViewById(R.id.tv_reminder);
		ck_city_all = (TextView) findViewById(R.id.ck_city_all);
		// All three branches hide the reminder bar, so SelectType does not change this screen; the
		// value is only handed to the adapter.
		if(type!=null && type.length()>0 && type.equals("SingleSelect")){
			
			layout_top_reminder.setVisibility(View.GONE);

		}else if(type!=null && type.length()>0 &&type.equals("MultiSelect")){
			layout_top_reminder.setVisibility(View.GONE);
		}else{
			layout_top_reminder.setVisibility(View.GONE);
		}

		
		lv_city = (ListView)findViewById(R.id.lv_city);
		
		// Row order fixes the positions the click handler maps back through gandersList.get: 0 is
		// "不限", 1 is "男", 2 is "女".
		gandersList = new ArrayList<String>();
		gandersList.add("不限");
		gandersList.add("男");
		gandersList.add("女");
		adapter = new GanderListAdapter(this, gandersList,type);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				gander = gandersList.get(position);
				// Forces every visible row to rebind and compare itself with the new gander, so
				// only the tapped row shows the selected icon.
				adapter.notifyDataSetChanged();
			}
			
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * An inner, non-static adapter, so getView can read the enclosing activity's gander field
	 * directly instead of keeping its own copy of the selection.
	 */
	class GanderListAdapter extends BaseAdapter {
		private Context context;
		private String type="home";

		/**
		 * 定义一个集合，用来存放和管理数据
		 */
		public ArrayList<String> ganders;

		/**
		 * 定义一个布局加载器对象
		 */
		private LayoutInflater inflater;

		/**
		 * 构造器
		 * @param ctx	上下文对象Context。
		 * @param ganders 要加载到ListView上的数据集合。
		 */
		public GanderListAdapter(Context ctx, ArrayList<String> ganders,String type) {
			this.context = ctx;
			this.inflater = LayoutInflater.from(context);
			this.ganders=ganders;
			this.type=type;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of failing.
			return ganders == null ? 0:ganders.size();
		}

		@Override
		public Object getItem(int position) {
			return ganders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// New rows are inflated and their views cached in a ViewHolder stored as the tag;
			// recycled rows get that holder back from the tag and skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater.inflate(
						R.layout.layout_city_item, null);

				holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				holder.iv_city_select = (ImageView) convertView.findViewById(R.id.iv_city_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv_city.setText(ganders.get(position));
			// Compared by string equality, so the check mark follows the text; a gander value that
			// matches no entry leaves every row unselected.
			if(gander.equals(ganders.get(position))){
				holder.iv_city_select.setImageResource(R.drawable.img_option_selected);
			}else{
				holder.iv_city_select.setImageResource(R.drawable.img_option_unselected);
			}
			
			return convertView;
		}

		/**
		 * Reassigned on every getView call; it only carries the views of the row currently being
		 * bound.
		 */
		private ViewHolder holder;

		public class ViewHolder {
			public TextView tv_city;
			public ImageView iv_city_select;
		}
	}	
	
}
