/*
 * Shows the child cities of one province from the static AppConstants.cityList and lets the user
 * tick them. init reads the selection mode and province index from the intent, sets up the title
 * bar, then keeps three things in step: each child's isSelected flag, the province's own
 * isSelected flag, and the select-all label, whose Boolean tag mirrors the province flag. In
 * MultiSelect mode a row click flips one child and recomputes whether every child is selected,
 * while the select-all label sets all children at once. All changes are made in place on the
 * static list, so they outlive this activity, and CitysListAdapter only renders the list it holds,
 * so each change is followed by notifyDataSetChanged.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.model.CityBaseModel;

import java.util.ArrayList;

public class ShowCitysActivity extends BaseActivity {

	private TextView tv_title_left;
	private TextView tv_title;
	private TextView tv_title_right;
	private View view_title;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	/**
	 * Selection mode from the SelectType extra; only SingleSelect and MultiSelect change
	 * behaviour, and any other value, including null, hides the reminder layout and ignores row
	 * clicks.
	 */
	private String type = "";
	private LinearLayout layout_top_reminder;
	private TextView tv_reminder;
	private ListView lv_city;
	private TextView ck_city_all;
	CitysListAdapter adapter;
	/**
	 * Position of the province in AppConstants.cityList; it is 0 when the ProvinceIndex extra is
	 * absent.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showprovice);
		init();
	}

	public void init() {

		type = getIntent().getStringExtra("SelectType");
		index = getIntent().getIntExtra("ProvinceIndex", 0);

		view_title = this.findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);

		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		tv_title.setText("地点选择");

		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button also just finishes, because every selection has already been
		// written to the shared list.
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		layout_top_reminder = (LinearLayout) this
				.findViewById(R.id.layout_top_reminder);
		tv_reminder = (TextView) this.findViewById(R.id.tv_reminder);
		ck_city_all = (TextView) this.findViewById(R.id.ck_city_all);

		// The initial label and tag come from the province's stored flag; the tag must be set here
		// because the click listener casts it back to Boolean as the current state.
		if (AppConstants.cityList.get(index).isIsSelected()) {
			ck_city_all.setText("取消全选");
			ck_city_all.setTag(true);
		} else {
			ck_city_all.setText("全选");
			ck_city_all.setTag(false);
		}

		ck_city_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the state before this click, and the new state is its inverse; for
				// example, tag true means all are selected, so every child is cleared and the
				// label returns to select-all.
				boolean isCheckedAll = (Boolean) v.getTag();

				if (isCheckedAll) {
					isCheckedAll = false;
				} else {
					isCheckedAll = true;
				}
				for (int i = 0; i < AppConstants.cityList.get(index).getLeaf()
						.size(); i++) {
					AppConstants.cityList.get(index).getLeaf().get(i)
							.setIsSelected(isCheckedAll);
				}

				ck_city_all.setTag(isCheckedAll);

				if (isCheckedAll) {
					ck_city_all.setText("取消全选");
					AppConstants.cityList.get(index).setIsSelected(true);
				} else {
					ck_city_all.setText("全选");
					AppConstants.cityList.get(index).setIsSelected(false);
				}

				adapter.provinces = AppConstants.cityList.get(index).getLeaf();
				adapter.notifyDataSetChanged();
			}
		});

		if ((type != null) && (type.length() > 0)
				&& (type.equals("SingleSelect"))) {
			layout_top_reminder.setVisibility(View.GONE);
		} else if ((type != null) && (type.length() > 0)
				&& (type.equals("MultiSelect"))) {
			layout_top_reminder.setVisibility(View.VISIBLE);

			// In multi-select the province flag is recomputed from the children rather than taken
			// as stored: all children must agree and the first must be selected. Flags
			// [true,true,false] disagree, and [false,false] agree but are unselected, so both give
			// the select-all label and a false province flag.
			boolean isCheckedAll = true;
			boolean isCheckedTmp = AppConstants.cityList.get(index).getLeaf()
					.get(0).isIsSelected();

			for (int i = 0; i < AppConstants.cityList.get(index).getLeaf()
					.size(); i++) {
				if (isCheckedTmp != AppConstants.cityList.get(index).getLeaf()
						.get(i).isIsSelected()) {
					isCheckedAll = false;
				}
			}

			if (isCheckedAll && isCheckedTmp) {
				ck_city_all.setText("取消全选");
				ck_city_all.setTag(true);
				AppConstants.cityList.get(index).setIsSelected(true);
			} else {
				ck_city_all.setText("全选");
				ck_city_all.setTag(false);
				AppConstants.cityList.get(index).setIsSelected(false);
			}

		} else {
			layout_top_reminder.setVisibility(View.GONE);
		}

		lv_city = (ListView) this.findViewById(R.id.lv_city);
		// The adapter is built after the select-all listener is attached; that listener reads
		// adapter only when clicked, by which point it is set.
		adapter = new CitysListAdapter(this,
				AppConstants.cityList.get(index).getLeaf(), type);
		lv_city.setAdapter(adapter);

		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int position, long id) {

				if ((type != null) && (type.length() > 0)
						&& (type.equals("SingleSelect"))) {
					// single selection: clicking an item changes nothing here
				} else if ((type != null) && (type.length() > 0)
						&& (type.equals("MultiSelect"))) {
					// The clicked child is flipped in the shared list and the rows are redrawn
					// before the province state is recomputed below.
					boolean isChecked = AppConstants.cityList.get(index)
							.getLeaf().get(position).isIsSelected();

					AppConstants.cityList.get(index).getLeaf().get(position)
							.setIsSelected(!isChecked);

					adapter.provinces = AppConstants.cityList.get(index)
							.getLeaf();
					adapter.notifyDataSetChanged();

					// This repeats the startup check, so clearing any one child turns the label
					// back to select-all and ticking the last unticked one switches it to
					// deselect-all.
					boolean isCheckedAll = true;
					boolean isCheckedTmp = AppConstants.cityList.get(index)
							.getLeaf().get(0).isIsSelected();

					for (int i = 0; i < AppConstants.cityList.get(index)
							.getLeaf().size(); i++) {
						if (isCheckedTmp != AppConstants.cityList.get(index)
								.getLeaf().get(i).isIsSelected()) {
							isCheckedAll = false;
						}
					}

					if (isCheckedAll && isCheckedTmp) {
						ck_city_all.setText("取消全选");
						ck_city_all.setTag(true);
						AppConstants.cityList.get(index).setIsSelected(true);
					} else {
						ck_city_all.setText("全选");
						ck_city_all.setTag(false);
						AppConstants.cityList.get(index).setIsSelected(false);
					}

				} else {
					layout_top_reminder.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	class CitysListAdapter extends BaseAdapter {
		public ArrayList<CityBaseModel> provinces;
		private String type = "home";

		private LayoutInflater inflater;

		private Context context;

		public CitysListAdapter(Context c,
				ArrayList<CityBaseModel> provinces, String type) {
			this.context = c;
			inflater = LayoutInflater.from(c);
			this.provinces = provinces;
			this.type = type;
		}

		@Override
		public int getCount() {
			// A null list is shown as an empty list view.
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
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated only when none is offered, and its
			// ViewHolder is kept in the view tag so later calls skip the lookups.
			if (v == null) {
				holder = new ViewHolder();
				v = inflater.inflate(R.layout.layout_city_item, null);
				holder.tv_city = (TextView) v.findViewById(R.id.tv_city);
				holder.iv_city_select = (ImageView) v
						.findViewById(R.id.iv_city_select);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.tv_city.setText(provinces.get(position).getName());
			// Both branches set the icon, because a recycled row may still show the state of the
			// city it displayed before.
			if (provinces.get(position).isIsSelected()) {
				holder.iv_city_select.setImageResource(R.drawable.img_option_selected);
			} else {
				holder.iv_city_select.setImageResource(R.drawable.img_option_unselected);
			}
			return v;
		}

		public class ViewHolder {
			public TextView tv_city;
			public ImageView iv_city_select;
		}
	}
}
