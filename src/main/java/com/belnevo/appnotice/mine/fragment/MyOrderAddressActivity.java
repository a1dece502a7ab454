/*
 * Lets a member pick up to a server-given number of order-taking places as province/city pairs and
 * save them. onCreate starts two background tasks: one fills provinces and citys with the province
 * names and each province's city names, and the other fetches the maximum count. When the count
 * arrives, initView builds that many input rows and prefills them from the login model's saved
 * areas. Tapping a row opens a two-wheel dialog that shares province_text and city_text with its
 * listeners; confirming rejects a pair already held by another of the first three rows, then
 * records the choice on the row and in provinceList/cityList. The title's right button posts those
 * maps as two comma-joined strings, and on success stores the returned areas on the login model
 * and closes the screen.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.CityBaseModel;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressModel;
import com.belnevo.appnotice.model.OrderAddressNumModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述：接单地址(最大个数接口)
 */
public class MyOrderAddressActivity extends BaseActivity {
	private String TAG = "==MyOrderAddressActivity==";
	HttpInterfaces interfaces = null;
	private Context context;
	private View contentView;
	private CityModel cityModel = null;
	/**
	 * Province names in server order; index i matches the i-th entry of the province data. It
	 * stays empty until the province load succeeds, and while it is empty tapping a row does
	 * nothing.
	 */
	ArrayList<String> provinces = null;
	/**
	 * Maps a province name to its city names. If two provinces share a name, the later list
	 * replaces the earlier one.
	 */
	HashMap<String, ArrayList<String>> citys = null;

	private String province_text = ""; // 上次设置的省text
	private String city_text = ""; // 上次设置的市text
	/**
	 * Last accepted pair in the form "province,city", the same format the pcList entries use.
	 */
	private String provinceCityValue = "";
	private LoginBaseModel loginBaseModel = null;
	private ArrayList<MemberOrderAddressBaseModel> annMemberArea = new ArrayList<MemberOrderAddressBaseModel>();
	private MemberOrderAddressModel memberOrderAddressModel;
	/**
	 * Cities currently shown on the city wheel. The city listener indexes into it, so it is
	 * replaced whenever the province wheel changes.
	 */
	String[] array_cities;
	private ThreadWithDialogTask tdt;
	private LinearLayout lin_address;
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;
	/**
	 * Number of rows to build, parsed from the server. It stays 0 if the fetch or the parse fails,
	 * and then no rows are created.
	 */
	private int orderAddressNum = 0;
	private OrderAddressNumModel orderAddressNumModel;

	/**
	 * Hold the "province,city" pair of rows 0, 1 and 2, with at most one entry each after a
	 * confirm. Rows with a higher id have no list, so they are never used in the duplicate check.
	 */
	public ArrayList<String> pcList0 = null;
	public ArrayList<String> pcList1 = null;
	public ArrayList<String> pcList2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		context = this;

		init();
		// Both loads go through the same task helper. initView needs only the count, while the
		// picker needs provinces to be filled.
		tdt.RunWithMsg(this, new LoadGetProvinceThread(), "正在加载…");

		tdt.RunWithMsg(this, new GetOrderAddressNumTask(), "正在加载…");
		CustomApplication.app.addActivity(this);
	}

	public void init() {
		provinces = new ArrayList<String>();
		citys = new HashMap<String, ArrayList<String>>();
		if(tdt == null)
			tdt = new ThreadWithDialogTask();

		if (interfaces == null)
			interfaces = new HttpInterfaces(this);

		contentView = findViewById(R.id.context_view);
		setTitle(View.GONE, View.VISIBLE, "接单地点",
				View.VISIBLE);
		lin_address = (LinearLayout) findViewById(R.id.lin_address);
	}

	private void initView() {
		/** 初始化对象集合 **/
		pcList0 = new ArrayList<String>();
		pcList1 = new ArrayList<String>();
		pcList2 = new ArrayList<String>();
		// Each row gets id j, from 0 to orderAddressNum-1. The prefill below looks rows up by that
		// id, and the confirm handler uses it to pick the matching pcList.
		if (orderAddressNum >= 1) {
			for (int j = 0; j < orderAddressNum; j++) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 10, 0, 10);

				LayoutInflater lif = LayoutInflater.from(context);

				final View view = lif.inflate(R.layout.layout_address_input,
						null);
				view.setId(j);
				view.setLayoutParams(layoutParams); // 动态设置布局参数

				TextView text_address_no = (TextView) view
						.findViewById(R.id.text_address_no);
				text_address_no.setText("接单地点" + (j + 1) + ":");

				// 选择区域
				LinearLayout layout_address = (LinearLayout) view
						.findViewById(R.id.layout_address);

				layout_address.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showPopupWindow(view);
					}
				});
				view.findViewById(R.id.tv_address_province);
				view.findViewById(R.id.tv_address_city);
				lin_address.addView(view);
			}
		}

		loginBaseModel = CustomApplication.app.loginBaseModel;
		if (loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null登录信息为空");
		} else {
			annMemberArea = loginBaseModel.getAnnMemberArea();
			if (annMemberArea != null && annMemberArea.size() > 0) {
				for (int i = 0; i < annMemberArea.size(); i++) {
					// Saved areas beyond the row count are skipped. With a count of 2 and three
					// saved areas, the third one is only logged.
					if (i < orderAddressNum) {
						MemberOrderAddressBaseModel model = annMemberArea
								.get(i);
						if (model != null) {
							String province = model.getProvince();
							String city = model.getCity();
							// Finds the row by the numeric id it was given above, so this lookup
							// depends on those small ids being unique within contentView.
							View view = contentView.findViewById(i);
							TextView tv_address_province = (TextView) view
									.findViewById(R.id.tv_address_province);
							tv_address_province.setText(province + "");
							TextView tv_address_city = (TextView) view
									.findViewById(R.id.tv_address_city);
							// A city of "不限" is displayed as the province name. showPopupWindow
							// reverses this when the city text equals the province text.
							if ("不限".equals(city)) {
								tv_address_city.setText(province + "");
							} else {
								tv_address_city.setText(city + "");
							}
							// The maps are keyed by the row's TextViews, so each row contributes
							// at most one province and one city. Both maps always receive their
							// entries together, which keeps their orders aligned.
							provinceList.put(tv_address_province, province);
							cityList.put(tv_address_city, city);

							if (i == 0)
								pcList0.add(province + "," + city);
							if (i == 1)
								pcList1.add(province + "," + city);
							if (i == 2)
								pcList2.add(province + "," + city);
						}
					}else{
						Log.e(TAG,"");
					}
				}
			}
		}
		/** 输出上次设置的省和市 **/
		for (Map.Entry<View, String> entry : provinceList.entrySet()) {
			String provice = entry.getValue();
			Log.d(TAG, "上次设置的省:" + provice);
		}
		for (Map.Entry<View, String> entry : cityList.entrySet()) {
			String citya = entry.getValue();
			Log.d(TAG, "上次设置的市:" + citya);
		}
	}

	/** 此时view是点击布局的那个 **/
	private void showPopupWindow(final View view) {
		// Without loaded provinces there is nothing to put on the wheels, so no dialog is shown.
		if (provinces.isEmpty())
			return;
		View pview = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		pview = inflater.inflate(R.layout.layout_address_select1, null);
		final WheelView pv_province = (WheelView) pview
				.findViewById(R.id.pv_province);
		final WheelView pv_city = (WheelView) pview.findViewById(R.id.pv_city);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		/** 省份显示 **/
		TextView tv_address_province = (TextView) view
				.findViewById(R.id.tv_address_province);
		province_text = tv_address_province.getText().toString();
		// "省份" is the row's untouched placeholder. In that case the first province is used as the
		// starting value.
		if ("省份".equals(province_text))
			province_text = provinces.get(0);
		Log.d(TAG, "上次选中的省:" + province_text);

		/** 上次选定的城市 **/
		TextView tv_address_city = (TextView) view
				.findViewById(R.id.tv_address_city);
		city_text = tv_address_city.getText().toString();
		Log.d(TAG, "上次选中的市:" + city_text);
		// "城市" means no city has been chosen yet, so the first city of the chosen province is
		// used. A city equal to the province came from the "不限" display rule, so it is turned back
		// into "不限" to match a wheel entry.
		if ("城市".equals(city_text))
			city_text = citys.get(province_text).get(0);
		else if (city_text.equals(province_text))
			city_text = "不限";
		/** 省 **/
		final String[] array_provinces = provinces.toArray(new String[provinces
				.size()]);
		pv_province
				.setAdapter(new ArrayWheelAdapter<String>(array_provinces));
		pv_province.setVisibleItems(7);
		pv_province.setCurrentItem(0);
		/** 市 **/
		ArrayList<String> cities = citys.get(province_text);
		// Sorts the list held inside citys in place, so later reads of the same province also see
		// the sorted order.
		Collections.sort(cities);
		array_cities = cities.toArray(new String[cities.size()]);
		pv_city.setAdapter(new ArrayWheelAdapter<String>(array_cities));
		pv_city.setVisibleItems(7);
		pv_city.setCurrentItem(0);

		/** 为省份设置正确的默认值 **/
		if (province_text != null && province_text.length() > 0) {
			for (int i = 0; i < array_provinces.length; i++) {
				if (province_text.equals(array_provinces[i])) {
					pv_province.setCurrentItem(i);
				}
			}
		} else {
			province_text = array_provinces[0];
		}
		/** 为市默认加载正确的默认值 **/
		if (city_text != null && city_text.length() > 0) {
			for (int i = 0; i < array_cities.length; i++) {
				if (city_text.equals(array_cities[i])) {
					pv_city.setCurrentItem(i);
				}
			}
		} else {
			city_text = array_cities[0];
		}
		/** 设置省份切换的时候的监听 **/
		pv_province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Switching the province reloads the city wheel and resets city_text to the new
				// first city. If the new province has no cities, city_text keeps its previous
				// value.
				province_text = array_provinces[newValue];

				/** 省 **/
				ArrayList<String> cities = citys.get(province_text);
				Collections.sort(cities);
				array_cities = cities.toArray(new String[cities.size()]);
				pv_city.setAdapter(new ArrayWheelAdapter<String>(array_cities));

				/** 市不为空时，设置市这一栏的第一个值 **/
				if (cities.size() > 0) {
					pv_city.setCurrentItem(0);
					city_text = cities.get(0);
				}
			}
		});
		/** 设置市的时候的监听 **/
		pv_city.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Keeps city_text in step with the wheel. This handler reads whichever
				// array_cities was loaded last.
				city_text = array_cities[newValue];
			}
		});

		ArrayList<String> dataList = citys.get(province_text);
		Collections.sort(dataList);
		final CustomDialog builder = new CustomDialog(this,
				R.style.my_dialog).create(pview, true, 1, (float) 0.4, 1);

		builder.show();

		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new View.OnClickListener() {
			// The initializer runs once, when the listener is built, so pcList belongs to this
			// dialog and is shared across its confirm clicks.
			boolean isAddressSame;
			private ArrayList<String> pcList;
			{
				pcList = new ArrayList<String>();
			}

			@Override
			public void onClick(View v) {
				// The row's own pair is left out of the comparison, so choosing the same address
				// again for the same row is not counted as a duplicate.
				if (view.getId() != 0)
					pcList.addAll(pcList0);
				if (view.getId() != 1)
					pcList.addAll(pcList1);
				if (view.getId() != 2)
					pcList.addAll(pcList2);
				isAddressSame = false;
				// The pair is compared as the exact string "province,city". For example, "广东,广州"
				// in pcList1 blocks picking the same pair for row 0 or row 2.
				if(pcList.contains(""+province_text+","+city_text)){
					isAddressSame = true;
				}
				if (isAddressSame) {
					UiUtil.showToast(getApplicationContext(), "地点不能相同");
				} else {
					/** 用于拼接两种数据 **/
					provinceCityValue = province_text + "," + city_text;
					// Only ids 0 to 2 have a pair list. A confirm on any other row updates the
					// display and the maps but no pcList.
					if (view.getId() == 0) {
						pcList0.clear();
						pcList0.add(provinceCityValue);
					}
					if (view.getId() == 1) {
						pcList1.clear();
						pcList1.add(provinceCityValue);
					}
					if (view.getId() == 2) {
						pcList2.clear();
						pcList2.add(provinceCityValue);
					}

					/** 设置省显示 **/
					TextView tv_address_province = (TextView) view
							.findViewById(R.id.tv_address_province);
					tv_address_province.setText("" + province_text);
					/** 设置市 显示 **/
					TextView tv_address_city = (TextView) view
							.findViewById(R.id.tv_address_city);
					// Shows the province name in place of "不限", matching the prefill in initView.
					if ("不限".equals(city_text)) {
						tv_address_city.setText("" + province_text);
					} else {
						tv_address_city.setText("" + city_text);
					}

					// put on an existing TextView key replaces that row's value and keeps its
					// original position. Rows therefore stay in the order they were first set.
					provinceList.put(tv_address_province, province_text);
					cityList.put(tv_address_city, city_text);

					Log.d(TAG, "设置的省：" + province_text);
					Log.d(TAG, "设置的市：" + city_text);
					builder.dismiss();
				}
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	/** 把布局的省份和市放到map中 **/
	Map<View, String> provinceList = new LinkedHashMap<View, String>();
	/**
	 * provinceList and cityList are LinkedHashMaps, so PostOrderAddressTask joins the values in
	 * the order rows were first filled. The values are the raw picks, including "不限", not the
	 * displayed text.
	 */
	Map<View, String> cityList = new LinkedHashMap<View, String>();

	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		view_title = findViewById(R.id.title_view);

		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);

		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);

		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		// The back image and the right "确定" text share one listener, which tells them apart by
		// view id.
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("确定");

		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.iv_title_left: {
				finish();
				break;
			}
			case R.id.tv_title_right:// 确定
				// Saving runs the post on the task helper. Closing the screen happens only in
				// OnTaskDone, after a success reply.
				tdt.RunWithMsg(MyOrderAddressActivity.this, new PostOrderAddressTask(), "正在保存…");
				break;
			default:
				break;
			}

		}
	};

	// 获取城市信息
	public class LoadGetCityThread implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {

			// Calls getCity with an empty argument and keeps no result. Each callback reports
			// true.
			HttpInterfaces interfaces = new HttpInterfaces(
					MyOrderAddressActivity.this);
			interfaces.getCity("");

			return true;
		}

		@Override
		public boolean OnTaskDone() {
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	/**
	 * 功能描述：获取省信息
	 */
	public class LoadGetProvinceThread implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			cityModel = null;

			HttpInterfaces interfaces = new HttpInterfaces(
					MyOrderAddressActivity.this);
			// A null reply makes TaskMain return false. A reply that is not "success" or has no
			// data leaves provinces and citys as they were.
			cityModel = interfaces.getProvince1();
			if (cityModel == null) {
				Log.e(TAG, "cityModel == null获取失败");
				return false;
			}

			if (cityModel.getStatus().equals("success")
					&& cityModel.getData() != null) {
				// Cleared before refilling, so a repeated load does not add duplicate provinces.
				provinces.clear();
				citys.clear();

				int cityCount = cityModel.getData().size();
				for (int i = 0; i < cityCount; i++) {
					provinces.add(((CityBaseModel) cityModel.getData().get(i)).getName());
					ArrayList<String> cityList = new ArrayList<String>();
					for (int j = 0; j < ((CityBaseModel) cityModel.getData().get(i)).getLeaf()
							.size(); j++)
						cityList.add(((CityBaseModel) ((CityBaseModel) cityModel.getData().get(i))
								.getLeaf().get(j)).getName());
					// Keyed by the name just added at index i, which matches provinces.get(i)
					// because both grow together.
					citys.put(provinces.get(i), cityList);
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (provinces != null) {

			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * 功能描述：获取最大个数
	 */
	public class GetOrderAddressNumTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			// Only the network call runs in TaskMain. Parsing the reply and building the rows
			// happen in OnTaskDone.
			orderAddressNumModel = interfaces.getOrderAddressNum();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (orderAddressNumModel == null) {
				Log.e(TAG, "获取接单地址最大个数失败");
				UiUtil.showToast(MyOrderAddressActivity.this, "服务器异常");
				return false;
			}
			// These status codes show a toast, but the status check below still runs.
			if ("404".equals(orderAddressNumModel.getStatusCode())
					|| "500".equals(orderAddressNumModel.getStatusCode())
					|| "502".equals(orderAddressNumModel.getStatusCode())) {
				UiUtil.showToast(MyOrderAddressActivity.this, "服务器异常");
			}
			if (orderAddressNumModel.getStatus().equals("success")) {
				Log.e(TAG, "获取接单地址最大个数成功");
				String orderAddressNumStr = orderAddressNumModel.getData().getValue();
				Log.d(TAG, "获取接单地址最大个数:" + orderAddressNumStr);
				try {
					// For example, "3" builds three rows labelled "接单地点1:" to "接单地点3:". A
					// non-numeric value throws, nothing is built, and any exception from initView
					// is also swallowed here.
					orderAddressNum = Integer.parseInt(orderAddressNumStr);
					initView();
				} catch (Exception e) {
					
				}
			} else {
				UiUtil.showToast(context, orderAddressNumModel.getMessage());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	private class PostOrderAddressTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			StringBuffer provinceBuffer = new StringBuffer();
			/** provinceList保存了(省份TextView,省份)部分数据 **/
			for (Map.Entry<View, String> entry : provinceList.entrySet()) {
				entry.getKey();
				String provice = entry.getValue();
				// Every value is followed by a comma, and the last comma is cut off below. Two
				// rows with "广东" and "北京" give "广东,北京,", which becomes "广东,北京".
				provinceBuffer.append(provice + ",");
			}
			String provinceStrs = provinceBuffer.toString();
			// An empty map leaves the string empty, and the cut is skipped. A single one-character
			// value with its comma has length 2, so it is still trimmed.
			if (provinceStrs.length() > 1)
				provinceStrs = provinceStrs.substring(0,
						provinceStrs.length() - 1);
			Log.d(TAG, "截取逗号后的provinceStrs:" + provinceStrs);

			StringBuffer cityBuffer = new StringBuffer();
			/** cityList保存了(城市TextView,城市)部分数据 **/
			for (Map.Entry<View, String> entry : cityList.entrySet()) {
				entry.getKey();
				String city = entry.getValue();
				cityBuffer.append(city + ",");
			}
			String cityStrs = cityBuffer.toString();
			// Uses the same trimming as the provinces. Because both maps were filled row by row
			// together, the n-th city belongs to the n-th province.
			if (cityStrs.length() > 1)
				cityStrs = cityStrs.substring(0, cityStrs.length() - 1);
			Log.d(TAG, "截取逗号后的provinceStrs:" + provinceStrs);
			Log.d(TAG, "截取逗号后的cityStrs:" + cityStrs);
			memberOrderAddressModel = interfaces.postOrderAddress(provinceStrs, cityStrs);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberOrderAddressModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else if (memberOrderAddressModel.getStatus().equals("success")) {
					UiUtil.showToast(context, "保存成功！");
					if(CustomApplication.app.loginBaseModel != null)
						CustomApplication.app.loginBaseModel.setAnnMemberArea(memberOrderAddressModel.getData());
					finish();
				} else {
					UiUtil.showToast(context,memberOrderAddressModel.getMessage());
				}
			return true;	
		}

		@Override
		public boolean OnTaskDismissed() {
			// Dismissing the progress dialog is reported as a failed save.
			UiUtil.showToast(context, "保存失败");
			return true;
		}
	}
}
