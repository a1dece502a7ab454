/*
 * Lists the provinces held in the shared AppConstants.cityList and opens a city screen for the
 * tapped one; selection state lives on the city entries of that shared list, not in this activity.
 * Tapping a row starts ShowCitysActivity with SelectType passed through and the row position as
 * ProvinceIndex. Save counts selected cities across every province and, if at least one is
 * selected, finishes with result code 2 and no extras, so the choice travels only through
 * cityList. With no city selected it shows a toast, and the back icon finishes without a result.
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
import com.belnevo.appnotice.model.CityBaseModel;
import com.util.tool.UiUtil;

import java.util.ArrayList;

public class ShowProvincesActivity extends BaseActivity {
	private ListView lv_city;
	CitysListAdapter adapter;
	private TextView tv_title_left, tv_title, tv_title_right;
	private View view_title;
	private ImageView iv_title_left, iv_title_right;
	private String address_value = "不限,不限";
	private String province_text = "不限";
	private String city_text = "不限";
	private LinearLayout layout_top_reminder;
	private TextView tv_reminder, ck_city_all;
	private String propertyNames ="SYS_Query_Sex,SYS_Query_Address,SYS_Query_Occ,SYS_Query_Price"; 
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showprovice);
		init();

	}

	public void init() {
		type = getIntent().getStringExtra("SelectType");
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));

		tv_title.setText("地点选择");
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
				// Scans every province's leaf list; one selected city anywhere is enough to save.
				int hasSelectedCount = 0;
				for (int i = 0; i < AppConstants.cityList.size(); i++) {
					for (int j = 0; j < AppConstants.cityList.get(i).getLeaf().size(); j++) {

						if (AppConstants.cityList.get(i).getLeaf().get(j).isIsSelected()) {
							
							hasSelectedCount++;
						}
					}

				}
				
				if(hasSelectedCount>0 ){
					Intent intent = new Intent();
					intent.setClass(ShowProvincesActivity.this,
							ShowOptionActivity.class);
					// The intent carries no data; the result code alone signals that a selection
					// was saved.
					setResult(2, intent);
					finish();
				}else{
					UiUtil.showToast(ShowProvincesActivity.this, "至少选择一个城市");
				}

			}

		});
		layout_top_reminder = (LinearLayout) findViewById(R.id.layout_top_reminder);
		tv_reminder = (TextView) findViewById(R.id.tv_reminder);
		ck_city_all = (TextView) findViewById(R.id.ck_city_all);
		// All three branches hide the reminder bar, so SelectType only matters as the value
		// forwarded to the city screen and the adapter.
		if (type != null && type.length() > 0 && type.equals("SingleSelect")) {

			layout_top_reminder.setVisibility(View.GONE);

		} else if (type != null && type.length() > 0
				&& type.equals("MultiSelect")) {
			layout_top_reminder.setVisibility(View.GONE);
		} else {
			layout_top_reminder.setVisibility(View.GONE);
		}

		lv_city = (ListView) findViewById(R.id.lv_city);

		// The adapter holds the shared list itself, so row positions match cityList indices.
		adapter = new CitysListAdapter(this, AppConstants.cityList, type);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position is sent as ProvinceIndex and is valid as an index into
				// AppConstants.cityList, since that list backs the adapter.
				startActivity(new Intent(ShowProvincesActivity.this,
						ShowCitysActivity.class).putExtra("SelectType",
						ShowProvincesActivity.this.type).putExtra("ProvinceIndex", position));
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Rows show only the province name plus an arrow; no selection marker is drawn here.
	 */
	class CitysListAdapter extends BaseAdapter {
		private Context context;
		private String type = "home";

		/**
		 * 定义一个集合，用来存放和管理数据
		 */
		public ArrayList<CityBaseModel> provinces;

		/**
		 * 定义一个布局加载器对象
		 */
		private LayoutInflater inflater;

		/**
		 * 构造器
		 * 
		 * @param ctx
		 *            上下文对象Context。
		 * @param provinces
		 *            要加载到ListView上的数据集合。
		 */
		public CitysListAdapter(Context ctx,
				ArrayList<CityBaseModel> provinces, String type) {
			this.context = ctx;
			this.inflater = LayoutInflater.from(context);
			this.provinces = provinces;
			this.type = type;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return provinces == null ? 0 : provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New rows are inflated with a ViewHolder cached as the tag; recycled rows reuse it.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = this.inflater
						.inflate(R.layout.layout_city_item, null);

				holder.tv_city = (TextView) convertView
						.findViewById(R.id.tv_city);
				holder.iv_city_select = (ImageView) convertView
						.findViewById(R.id.iv_city_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_city.setText(provinces.get(position).getName());

			// Every row gets the same arrow image whatever its cities' selection state, marking
			// the row as a way into the city screen.
			holder.iv_city_select
					.setImageResource(R.drawable.arrow_right);
			

			return convertView;
		}

		private ViewHolder holder;

		public class ViewHolder {
			public TextView tv_city;
			public ImageView iv_city_select;
		}
	}

}
