/*
 * Lets the user choose notice filter criteria (gender, regions, occupations, a price range and two
 * notice checkboxes) and saves them as six underscore-joined values that line up with the six
 * comma-joined names in propertyNames. onCreate starts a background province load and then fills
 * the screen from one of two sources: a logged-in user's filter is fetched from the server, and a
 * guest's is read from preferences. Both sources are turned into the on-screen labels. Regions,
 * occupations, price and gender are edited in other activities started with request code 1;
 * onActivityResult reads their answers by result code, and selection state travels through static
 * AppConstants fields. A "use my profile" checkbox replaces the four criteria with "-2" markers
 * and shows labels built from the logged-in member's profile.
 */
package com.belnevo.appnotice.notice;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;
import com.belnevo.appnotice.mine.fragment.PersonalDataActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityModel;
import com.belnevo.appnotice.model.OptionBaseModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.MyDialog.MyDialogListener;
import com.util.weight.PickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ShowOptionActivity extends BaseActivity implements
		OnClickListener {
	private View view_title;
	private TextView tv_title, tv_title_left, tv_title_right, tv_address,
			tv_position, tv_price, tv_man, tv_woman, tv_gander_all,
			tv_reminder, tv_gander;
	private CheckBox ck_use_mine, ck_price_undetermined, ck_otime_undetermined;

	private ImageView iv_title_left, iv_title_right;
	private LinearLayout layout_gander_all, layout_gander_w, layout_gander_m,
			layout_adress, layout_position, layout_price, layout_usemine,
			layout_gander1;
	/**
	 * Written by LoadGetOptionThread.TaskMain and read afterwards in its OnTaskDone.
	 */
	private OptionModel optionModel;
	private OptionBaseModel optionBaseModel;
	/**
	 * Runs the ThreadWithDialogListener tasks below, which handle loading provinces, fetching the
	 * saved filter and saving it.
	 */
	private ThreadWithDialogTask task;
	/**
	 * Result of the province request; on success its data replaces the contents of
	 * AppConstants.cityList.
	 */
	private CityModel cityModel = null;
	/**
	 * The first LoadGetProvinceThread run, the one started in onCreate, only sets this flag. Each
	 * later run, started from the address row when the city list was empty, clears all selections
	 * and opens the region selector.
	 */
	private boolean IsInitCityData = false;// 是否初使化城市数据
	/**
	 * Data for the province and city picker in showPopupWindow: province names, and for each
	 * province the list of its city names.
	 */
	ArrayList<String> provinces = null;
	HashMap<String, ArrayList<String>> citys = null;
	/**
	 * Current criteria. gander_value is "不限", "男" or "女". address_value is "-1" or
	 * "provinces-cities", for example "P1,P2-不限,C2". job_value is "-1" or comma-joined occupation
	 * names. price_value is "-1" or "low,high", where a high of "-3" means open-ended. A value of
	 * "1" in unprice_notice or deadline_notice means its checkbox is unchecked, and "0" means
	 * checked.
	 */
	private String gander_value = "不限", address_value = "-1", job_value = "-1",
			price_value = "-1", province_text = "", city_text = "",
			unprice_notice = "1", deadline_notice = "1";

	// -1不限，-2使用个人资料
	private String propertyNames = "SYS_Query_Sex,SYS_Query_Address,SYS_Query_Occ,SYS_Query_Price,SYS_Query_Undetermined,SYS_Query_Deadline",
			propertyValues = "", type = "01";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showoption);
		task = new ThreadWithDialogTask();
		provinces = new ArrayList<String>();
		citys = new HashMap<String, ArrayList<String>>();
		// LoadGetProvinceThread calls clear and addAll on this list, so the list must exist before
		// the task starts.
		AppConstants.cityList = new ArrayList<>();
		init();
		// Goes through onClick: it sets gander_value to "不限" and highlights the "any" button as
		// the default before any saved values are applied.
		layout_gander_all.performClick();
		task.RunWithMsg(this, new LoadGetProvinceThread(), "加载中…");// 获取省份
		// Empties the static values that the price and occupation screens read, so they do not
		// start from a previous visit's choices.
		AppConstants.lowPrice = "";
		AppConstants.highPrice = "";
		AppConstants.positions = "";
		AppConstants.OptionNames = "";
		AppConstants.OptionValues = "";
		// Logged-in users get their filter from the server, which LoadGetOptionThread.OnTaskDone
		// then displays. Guests get the copy stored in preferences.
		if (CustomApplication.app.isLogin) {
			task.RunWithoutDialog(this, new LoadGetOptionThread(), true);// 获取筛选项
		} else {
			initDatas();
		}
	}

	/**
	 * Binds the title bar and filter rows and installs every listener. onCreate must call it
	 * before any performClick or task that touches these views.
	 */
	public void init() {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title
				.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title
				.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		
		layout_gander_all = (LinearLayout) findViewById(R.id.layout_gander_all);
		layout_gander_w = (LinearLayout) findViewById(R.id.layout_gander_w);
		layout_gander_m = (LinearLayout) findViewById(R.id.layout_gander_m);
		tv_gander_all = (TextView) findViewById(R.id.tv_gander_all);
		tv_woman = (TextView) findViewById(R.id.tv_woman);
		tv_man = (TextView) findViewById(R.id.tv_man);

		layout_gander1 = (LinearLayout) findViewById(R.id.layout_gander1);// 弹出性别layout
		tv_gander = (TextView) findViewById(R.id.tv_gander);// 弹出性别content

		layout_adress = (LinearLayout) findViewById(R.id.layout_adress);
		layout_position = (LinearLayout) findViewById(R.id.layout_position);
		layout_price = (LinearLayout) findViewById(R.id.layout_price);
		layout_usemine = (LinearLayout) findViewById(R.id.layout_usemine);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_reminder = (TextView) findViewById(R.id.tv_reminder);
		ck_use_mine = (CheckBox) findViewById(R.id.ck_use_mine);
		ck_price_undetermined = (CheckBox) findViewById(R.id.ck_price_undetermined);
		ck_otime_undetermined = (CheckBox) findViewById(R.id.ck_otime_undetermined);
		tv_gander.setTextColor(getResources().getColor(R.color.black));
		tv_address.setTextColor(getResources().getColor(R.color.black));
		tv_position.setTextColor(getResources().getColor(R.color.black));
		tv_price.setTextColor(getResources().getColor(R.color.black));
		layout_gander_all.setOnClickListener(this);
		layout_gander_w.setOnClickListener(this);
		layout_gander_m.setOnClickListener(this);
		layout_gander1.setOnClickListener(this);
		layout_adress.setOnClickListener(this);
		layout_position.setOnClickListener(this);
		layout_price.setOnClickListener(this);
		// A click listener, unlike a check-change listener, does not fire on the setChecked calls
		// made when saved values are loaded, so only user taps flip the flag. The flag and the box
		// stay in step because loading sets the box from the flag ("1" means unchecked).
		ck_price_undetermined.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(unprice_notice)) {
					unprice_notice = "0";
				} else
					unprice_notice = "1";
			}
		});
		ck_otime_undetermined.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(deadline_notice)) {
					deadline_notice = "0";
				} else
					deadline_notice = "1";
			}
		});
		// Fires on user taps and also on every setChecked call that changes the state, including
		// the setChecked(true) made when a saved "-2" filter is loaded. For logged-in users it
		// first checks that the profile is complete enough to use, then either applies the profile
		// or restores the labels saved earlier.
		ck_use_mine
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (CustomApplication.app.isLogin) {// 已登录
							// Stays true unless at least one profile occupation has a price model
							// with both start and end price non-null. For example, occupations
							// whose end prices are all null leave it true, and the profile counts
							// as incomplete.
							boolean IsPriceNull = true;
							if (CustomApplication.app.loginBaseModel == null
									|| CustomApplication.app.loginBaseModel
											.getAnnMemberOcc() == null
									|| CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().size() <= 0) {
							} else {
								for (int i = 0; i < CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().size(); i++) {
									if (CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().get(i)
											.getMemberOccPriceBaseModel() == null
											|| CustomApplication.app.loginBaseModel
													.getAnnMemberOcc().get(i)
													.getMemberOccPriceBaseModel()
													.getStartPrice() == null
											|| CustomApplication.app.loginBaseModel
													.getAnnMemberOcc().get(i)
													.getMemberOccPriceBaseModel()
													.getEndPrice() == null) {
									} else
										IsPriceNull = false;
								}
							}
							// The profile counts as incomplete when there is no login model, no
							// areas, a single area whose province and city are both "无", no
							// occupations, or no priced occupation. In that case a dialog points
							// the user to the personal data screen and the box is cleared.
							if (CustomApplication.app.loginBaseModel == null
									|| CustomApplication.app.loginBaseModel
									.getAnnMemberArea() == null
									|| CustomApplication.app.loginBaseModel
											.getAnnMemberArea().size() == 0
									|| (CustomApplication.app.loginBaseModel
											.getAnnMemberArea().size() == 1
											&& "无".equals(CustomApplication.app.loginBaseModel
													.getAnnMemberArea().get(0)
													.getProvince()) && "无"
											.equals(CustomApplication.app.loginBaseModel
													.getAnnMemberArea().get(0)
													.getCity()))
									|| CustomApplication.app.loginBaseModel
											.getAnnMemberOcc() == null
									|| CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().size() == 0
									|| IsPriceNull) {
								MyDialog dialog = new MyDialog(
										ShowOptionActivity.this);
								dialog.setTitle("提示");
								dialog.setMessage("要使用该功能，请先完善个人资料");
								// "稍后完善" only closes the dialog. "确定" opens PersonalDataActivity
								// and then closes it.
								dialog.setOnButtonGroupClick("稍后完善",
										new MyDialogListener() {
											@Override
											public void onClick() {
												dialog.dismiss();
											}
										}, "确定", new MyDialogListener() {
											@Override
											public void onClick() {
												Intent intent = new Intent();
												intent.setClass(
														ShowOptionActivity.this,
														PersonalDataActivity.class);
												startActivity(intent);
												dialog.dismiss();
											}
										});
								dialog.setOnDismissListener(new OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
								dialog.show();
								ck_use_mine.setChecked(false);
							} else {
								// canOpen becomes true if any occupation entry is non-null, has a
								// value other than "否" and a name other than "经纪人". Occupations
								// [经纪人] alone leave it false and show the broker toast; adding one
								// other occupation with value "是" makes it true.
								boolean canOpen = false;
								for (int i = 0; i < CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().size(); i++) {
									if (CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().get(i) == null
											|| "否"
													.equals(CustomApplication.app.loginBaseModel
															.getAnnMemberOcc()
															.get(i).getValue())
											|| "经纪人"
													.equals(CustomApplication.app.loginBaseModel
															.getAnnMemberOcc()
															.get(i).getName())) {
										continue;
									} else {
										canOpen = true;
									}
								}
								if (!canOpen) {
									UiUtil.showToast(ShowOptionActivity.this,
											"你的职业为经纪人，无法使用该功能");
									ck_use_mine.setChecked(false);
								} else {
									// The tags record the current gender value before the
									// profile's sex overwrites it. Unchecking the box reads them
									// back.
									if (ck_use_mine.isChecked()) {
										layout_gander_all.setTag(gander_value);
										tv_gander.setTag(gander_value);
										// The profile's sex picks a gender button through
										// performClick, which also updates gander_value. Any sex
										// other than "男" or "女" falls back to "any", and the label
										// shows "不限".
										String tmp_gander_show = CustomApplication.app.loginBaseModel
												.getAnnMember().getSex();// 性别显示
										if ("男".equals(CustomApplication.app.loginBaseModel
												.getAnnMember().getSex()))
											layout_gander_m.performClick();
										else if ("女"
												.equals(CustomApplication.app.loginBaseModel
														.getAnnMember()
														.getSex()))
											layout_gander_w.performClick();
										else {
											layout_gander_all.performClick();
											tmp_gander_show = "不限";
										}
										tv_gander.setText(tmp_gander_show);
										// Builds the region label from at most the first three
										// profile areas. A city of "无" is skipped. A city of "不限"
										// puts the province name in front. Any other city is
										// appended, followed by a space. Each area past the third
										// adds a single "…". Areas [(P1,不限),(P2,C2)] give "P1 "
										// and then "P1 C2 ".
										String tmp_address_show = "";
										for (int i = 0; i < CustomApplication.app.loginBaseModel
												.getAnnMemberArea().size(); i++) {
											if (i < 3) {
												if ("无".equals(CustomApplication.app.loginBaseModel
														.getAnnMemberArea()
														.get(i).getCity())) {
												} else {
													if ("不限"
															.equals(CustomApplication.app.loginBaseModel
																	.getAnnMemberArea()
																	.get(i)
																	.getCity()))
														tmp_address_show = CustomApplication.app.loginBaseModel
																.getAnnMemberArea()
																.get(i)
																.getProvince()
																+ " "
																+ tmp_address_show;
													else
														tmp_address_show += CustomApplication.app.loginBaseModel
																.getAnnMemberArea()
																.get(i)
																.getCity()
																+ " ";
												}
											} else {
												if (tmp_address_show
														.contains("…")) {
												} else {
													tmp_address_show += "…";
												}
											}
										}
										// One pass over the occupations builds two labels. The
										// price label comes from the first eligible occupation
										// that has a non-empty end price; once it is set, the
										// length check skips the rest. A missing start price shows
										// as "0".
										String tmp_position_show = "", tmp_price_show = "";
										int tmp_count = 0;
										for (int i = 0; i < CustomApplication.app.loginBaseModel
												.getAnnMemberOcc().size(); i++) {
											if ("否".equals(CustomApplication.app.loginBaseModel
													.getAnnMemberOcc().get(i)
													.getValue())
													|| "经纪人"
															.equals(CustomApplication.app.loginBaseModel
																	.getAnnMemberOcc()
																	.get(i)
																	.getName())) {

											} else {
												if (CustomApplication.app.loginBaseModel
														.getAnnMemberOcc()
														.get(i)
														.getMemberOccPriceBaseModel() == null
														|| CustomApplication.app.loginBaseModel
														.getAnnMemberOcc()
														.get(i)
														.getMemberOccPriceBaseModel()
														.getEndPrice() == null
														|| CustomApplication.app.loginBaseModel
																.getAnnMemberOcc()
																.get(i)
																.getMemberOccPriceBaseModel()
																.getEndPrice()
																.length() <= 0
														|| tmp_price_show
																.length() != 0) {
												} else {
													tmp_price_show += (CustomApplication.app.loginBaseModel
															.getAnnMemberOcc()
															.get(i)
															.getMemberOccPriceBaseModel()
															.getStartPrice() == null
															|| CustomApplication.app.loginBaseModel
																	.getAnnMemberOcc()
																	.get(i)
																	.getMemberOccPriceBaseModel()
																	.getStartPrice()
																	.length() <= 0 ? "0"
															: CustomApplication.app.loginBaseModel
																	.getAnnMemberOcc()
																	.get(i)
																	.getMemberOccPriceBaseModel()
																	.getStartPrice())
															+ "~"
															+ CustomApplication.app.loginBaseModel
																	.getAnnMemberOcc()
																	.get(i)
																	.getMemberOccPriceBaseModel()
																	.getEndPrice();
													// An end price of "-3" marks an open-ended range.
													// Start 3000 with end -3 gives "3000~-3", and
													// removing "~-3" and appending "元以上" leaves
													// "3000元以上". Start empty with end 500 gives
													// "0~500元".
													if (tmp_price_show
															.contains("-3"))// 包含3000~-3
														tmp_price_show = tmp_price_show
																.replace("~-3", "")
																+ "元以上";
													else
														tmp_price_show += "元";
												}
											}
											// The occupation label lists the names of the first
											// three eligible occupations, each followed by a
											// space. Once three are counted, any later entry,
											// eligible or not, adds a single "…".
											if (tmp_count < 3) {
												if ("否".equals(CustomApplication.app.loginBaseModel
														.getAnnMemberOcc().get(i)
														.getValue())
														|| "经纪人"
																.equals(CustomApplication.app.loginBaseModel
																		.getAnnMemberOcc()
																		.get(i)
																		.getName())) {

												} else {
													tmp_count++;
													tmp_position_show += CustomApplication.app.loginBaseModel
															.getAnnMemberOcc()
															.get(i).getName()
															+ " ";
												}
											} else {
												if (tmp_position_show
														.contains("…")) {
												} else {
													tmp_position_show += "…";
												}
											}
										}
										if (tmp_price_show.length() == 0)
											tmp_price_show = "不限";
										// 保存用我的前的内容，以便取消时恢复
										tv_address.setTag(tv_address.getText()
												.toString());
										tv_position.setTag(tv_position
												.getText().toString());
										tv_price.setTag(tv_price.getText()
												.toString());
										tv_address.setText(tmp_address_show);
										tv_position.setText(tmp_position_show);
										tv_price.setText(tmp_price_show);
									} else {// 使用后点击取消
										// No saved tags means the labels were never replaced in
										// this screen, so every criterion and label is reset to
										// "any". Otherwise gender is restored from the tag on
										// layout_gander_all and the labels from their tags. The
										// checked branch changes only gander_value among the
										// criteria values, so this returns the screen to its state
										// before the box was checked.
										if (tv_address.getTag() == null
												|| tv_position.getTag() == null
												|| tv_price.getTag() == null
												|| tv_gander.getTag() == null) {// 没有保存的内容
											gander_value = "不限";
											address_value = "-1";
											job_value = "-1";
											price_value = "-1";
											layout_gander_all.performClick();
											tv_gander.setText("不限");
											tv_address.setText("不限");
											tv_position.setText("不限");
											tv_price.setText("不限");
										} else {
											String tmp_gander_show = tv_gander
													.getTag().toString(), tmp_address_show = tv_address
													.getTag().toString(), tmp_position_show = tv_position
													.getTag().toString(), tmp_price_show = tv_price
													.getTag().toString();
											if ("男".equals(layout_gander_all
													.getTag().toString()))
												layout_gander_m.performClick();
											else if ("女"
													.equals(layout_gander_all
															.getTag()
															.toString()))
												layout_gander_w.performClick();
											else
												layout_gander_all
														.performClick();
											tv_gander.setText(tmp_gander_show);
											tv_address
													.setText(tmp_address_show);
											tv_position
													.setText(tmp_position_show);
											tv_price.setText(tmp_price_show);
										}
									}
								}
							}
							// While the profile is in use the labels turn grey and the three
							// gender buttons stop taking taps. layout_gander1 stays clickable, but
							// its handler in onClick, like those of the address, occupation and
							// price rows, does nothing while the box is checked.
							if (ck_use_mine.isChecked()) {// 使用此功能的样式
								tv_gander.setTextColor(getResources()
										.getColor(R.color.grey));
								tv_address.setTextColor(getResources()
										.getColor(R.color.grey));
								tv_position.setTextColor(getResources()
										.getColor(R.color.grey));
								tv_price.setTextColor(getResources()
										.getColor(R.color.grey));
								layout_gander1.setClickable(true);
								layout_gander_all
										.setClickable(false);
								layout_gander_w.setClickable(false);
								layout_gander_m.setClickable(false);
							} else {
								tv_gander.setTextColor(getResources()
										.getColor(R.color.black));
								tv_address.setTextColor(getResources()
										.getColor(R.color.black));
								tv_position.setTextColor(getResources()
										.getColor(R.color.black));
								tv_price.setTextColor(getResources()
										.getColor(R.color.black));
								layout_gander1.setClickable(true);
								layout_gander_all
										.setClickable(true);
								layout_gander_w.setClickable(true);
								layout_gander_m.setClickable(true);
							}
						} else {
							// Guests are sent to WXEntryActivity with login=0 and isLogout=false,
							// and the box is cleared so profile mode is never applied without a
							// login.
							Intent intent = new Intent();
							intent.setClass(ShowOptionActivity.this,
									WXEntryActivity.class);
							intent.putExtra("login", 0);
							intent.putExtra("isLogout", false);
							startActivity(intent);
							ck_use_mine.setChecked(false);
						}
					}
				});
		tv_title.setText("通告筛选");
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		// The visible back arrow forwards to the hidden left text button, whose handler finishes
		// the screen.
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_title_left.performClick();
			}
		});
		tv_title_left.setVisibility(View.GONE);
		tv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Save. The six values are joined with "_" in propertyNames order. For example, gender 女,
		// address "-1", jobs "A,B", price "1000,3000" and flags 1 and 0 give
		// "女_-1_A,B_1000,3000_1_0". In profile mode the four criteria become "-2" and keep the two
		// flags, and only the server receives them. A logged-in user's save goes through
		// LoadSetOptionThread, which finishes the screen on success. A guest's save only goes to
		// preferences, and the screen finishes at once.
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CustomApplication.app.isLogin) {
					if (!ck_use_mine.isChecked())
						propertyValues = gander_value + "_" + address_value
								+ "_" + job_value + "_" + price_value + "_"
								+ unprice_notice + "_" + deadline_notice;
					else
						propertyValues = "-2" + "_" + "-2" + "_" + "-2" + "_"
								+ "-2" + "_" + unprice_notice + "_"
								+ deadline_notice;
					if (!ck_use_mine.isChecked()) {// 存svalue值
						AppConstants.OptionNames = propertyNames;
						AppConstants.OptionValues = propertyValues;
						CustomApplication.app.preferencesUtil.setValue(
								AppConstants.OPTIONNAMES,
								AppConstants.OptionNames);
						CustomApplication.app.preferencesUtil.setValue(
								AppConstants.OPTIONVALUES,
								AppConstants.OptionValues);
					}
					task.RunWithMsg(ShowOptionActivity.this,
							new LoadSetOptionThread(), "加载中…");
				} else {
					AppConstants.OptionNames = propertyNames;
					String option_value = gander_value + "_" + address_value
							+ "_" + job_value + "_" + price_value + "_"
							+ unprice_notice + "_" + deadline_notice;
					propertyValues = option_value;
					AppConstants.OptionValues = option_value;
					CustomApplication.app.preferencesUtil.setValue(
							AppConstants.OPTIONNAMES, AppConstants.OptionNames);
					CustomApplication.app.preferencesUtil.setValue(
							AppConstants.OPTIONVALUES,
							AppConstants.OptionValues);
					NoticeFragment.IsRefresh = true;
					finish();
				}
			}
		});
	}

	// 根据获取名称值设置显示刷新
	private void initDatas() {
		AppConstants.OptionNames = CustomApplication.app.preferencesUtil
				.getValue(AppConstants.OPTIONNAMES, "");
		AppConstants.OptionValues = CustomApplication.app.preferencesUtil
				.getValue(AppConstants.OPTIONVALUES, "");
		AppConstants.OptionNames.split(",");
		// An empty preference splits into one empty element, so gander_value becomes "" until the
		// gender performClick further down resets it to "不限". Fewer than four parts fill only the
		// leading fields. Exactly six parts fill all of them. Four, five or more than six fill
		// only the four criteria.
		String[] Values = AppConstants.OptionValues.split("_");
		if (Values.length == 0) {
			if ("1".equals(unprice_notice))
				ck_price_undetermined.setChecked(false);
			else
				ck_price_undetermined.setChecked(true);
			if ("1".equals(deadline_notice))
				ck_otime_undetermined.setChecked(false);
			else
				ck_otime_undetermined.setChecked(true);
			return;
		}
		if (Values.length == 1)
			gander_value = Values[0];
		else if (Values.length == 2) {
			gander_value = Values[0];
			address_value = Values[1];
		} else if (Values.length == 3) {
			gander_value = Values[0];
			address_value = Values[1];
			job_value = Values[2];
		} else if (Values.length == 6) {
			gander_value = Values[0];
			address_value = Values[1];
			job_value = Values[2];
			price_value = Values[3];
			unprice_notice = Values[4];
			deadline_notice = Values[5];
		} else {
			gander_value = Values[0];
			address_value = Values[1];
			job_value = Values[2];
			price_value = Values[3];
		}
		if ("1".equals(unprice_notice))
			ck_price_undetermined.setChecked(false);
		else
			ck_price_undetermined.setChecked(true);
		if ("1".equals(deadline_notice))
			ck_otime_undetermined.setChecked(false);
		else
			ck_otime_undetermined.setChecked(true);
		// All three "-2" markers mean the filter was saved in profile mode. The criteria return to
		// their "any" values, and setChecked(true) runs the checkbox listener before the profile
		// labels are rebuilt here by the same rules that listener uses.
		if ("-2".equals(job_value) && "-2".equals(address_value)
				&& "-2".equals(price_value)) {
			tv_gander.setTextColor(getResources().getColor(R.color.grey));
			tv_address.setTextColor(getResources().getColor(R.color.grey));
			tv_position.setTextColor(getResources().getColor(R.color.grey));
			tv_price.setTextColor(getResources().getColor(R.color.grey));
			gander_value = "不限";
			address_value = "-1";
			job_value = "-1";
			price_value = "-1";
			ck_use_mine.setChecked(true);

			if ("男".equals(CustomApplication.app.loginBaseModel.getAnnMember()
					.getSex()))
				layout_gander_m.performClick();
			else if ("女"
					.equals(CustomApplication.app.loginBaseModel
							.getAnnMember().getSex()))
				layout_gander_w.performClick();
			else
				layout_gander_all.performClick();
			String tmp_address_show = "";
			for (int i = 0; i < CustomApplication.app.loginBaseModel
					.getAnnMemberArea().size(); i++) {
				if (i < 3) {
					if ("无"
							.equals(CustomApplication.app.loginBaseModel
									.getAnnMemberArea().get(i).getCity())) {

					} else {
						if ("不限"
								.equals(CustomApplication.app.loginBaseModel
										.getAnnMemberArea().get(i).getCity()))
							tmp_address_show = CustomApplication.app.loginBaseModel
									.getAnnMemberArea().get(i)
									.getProvince()
									+ " "
									+ tmp_address_show;
						else
							tmp_address_show += CustomApplication.app.loginBaseModel
									.getAnnMemberArea().get(i).getCity()
									+ " ";
					}
				} else {
					if (tmp_address_show.contains("…")) {
					} else {
						tmp_address_show += "…";
					}
				}
			}
			String tmp_position_show = "", tmp_price_show = "";
			int tmp_count = 0;
			for (int i = 0; i < CustomApplication.app.loginBaseModel
					.getAnnMemberOcc().size(); i++) {
				if ("否"
						.equals(CustomApplication.app.loginBaseModel
								.getAnnMemberOcc().get(i).getValue())
						|| "经纪人"
								.equals(CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i).getName())) {

				} else {
					if (CustomApplication.app.loginBaseModel
							.getAnnMemberOcc().get(i)
							.getMemberOccPriceBaseModel().getEndPrice() == null
							|| CustomApplication.app.loginBaseModel
									.getAnnMemberOcc().get(i)
									.getMemberOccPriceBaseModel()
									.getEndPrice().length() <= 0
							|| tmp_price_show.length() != 0) {
					} else {
						tmp_price_show += (CustomApplication.app.loginBaseModel
								.getAnnMemberOcc().get(i)
								.getMemberOccPriceBaseModel().getStartPrice() == null
								|| CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i)
										.getMemberOccPriceBaseModel()
										.getStartPrice().length() <= 0 ? "0"
								: CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i)
										.getMemberOccPriceBaseModel()
										.getStartPrice())
								+ "~"
								+ CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i)
										.getMemberOccPriceBaseModel()
										.getEndPrice();
						if (tmp_price_show.contains("-3"))// 包含3000~-3
							tmp_price_show = tmp_price_show.replace("~-3", "")
									+ "元以上";
						else
							tmp_price_show += "元";
					}
				}
				if (tmp_count < 3) {
					if ("否"
							.equals(CustomApplication.app.loginBaseModel
									.getAnnMemberOcc().get(i).getValue())
							|| "经纪人"
									.equals(CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().get(i)
											.getName())) {

					} else {
						tmp_count++;
						tmp_position_show += CustomApplication.app.loginBaseModel
								.getAnnMemberOcc().get(i).getName() + " ";
					}
				} else {
					if (tmp_position_show.contains("…")) {
					} else {
						tmp_position_show += "…";
					}
				}
			}
			if (tmp_price_show.length() == 0)
				tmp_price_show = "不限";
			// By this point the gender performClick above has set gander_value to the profile's
			// gender, or to "不限".
			tv_gander.setText(gander_value);
			tv_address.setText(tmp_address_show);
			tv_position.setText(tmp_position_show);
			tv_price.setText(tmp_price_show);
		} else {
			tv_gander.setTextColor(getResources().getColor(R.color.black));
			tv_address.setTextColor(getResources().getColor(R.color.black));
			tv_position.setTextColor(getResources().getColor(R.color.black));
			tv_price.setTextColor(getResources().getColor(R.color.black));
			ck_use_mine.setChecked(false);

			// A stored gender of "-2" is treated as "any". Each branch goes through onClick, so
			// the button highlight and gander_value agree.
			if (gander_value.equals("男"))
				layout_gander_m.performClick();
			else if (gander_value.equals("女"))
				layout_gander_w.performClick();
			else if (gander_value.equals("-2")) {
				gander_value = "不限";
				layout_gander_all.performClick();
			} else
				layout_gander_all.performClick();
			tv_gander.setText(gander_value);
			// "-1" and "-2" both show "不限", and "-2" is also turned into "-1". Any other value
			// shows up to three names, for example "A,B,C,D" gives "A B C …".
			if (job_value.equals("-1")) {
				tv_position.setText("不限");
			} else if (!job_value.equals("-2")) {
				String text_show_job = "";
				String[] jobArr = job_value.split(",");
				for (int i = 0; i < jobArr.length; i++) {
					if (i < 3)
						text_show_job += jobArr[i] + " ";
					else if (text_show_job.contains("…")) {
					} else
						text_show_job += "…";
				}
				tv_position.setText(text_show_job);
			} else {
				tv_position.setText("不限");
				job_value = "-1";
			}
			// An empty address leaves the label as it is. A value containing "-1" or "-2" shows
			// "不限", and "-2" is normalised to "-1". Anything else is formatted by formatCityText.
			if (address_value == null || address_value.length() <= 0) {
			} else {
				if (address_value.contains("-1"))
					tv_address.setText("不限");
				else if (address_value.contains("-2")) {
					tv_address.setText("不限");
					address_value = "-1";
				} else
					tv_address.setText(formatCityText(address_value));
			}
			// "1000,-3" shows "1000元以上" and "1000,3000" shows "1000~3000元". A value without a
			// comma shows "不限" for "-1" or "-2", and "-2" is normalised to "-1".
			if (price_value == null || price_value.length() <= 0) {
			} else {
				if (price_value.contains(",")) {
					if (price_value.contains("-3"))// 包含,-3
						tv_price.setText(price_value.replace(",-3", "") + "元以上");
					else
						tv_price.setText(price_value.replace(",", "~") + "元");
				} else {
					if (price_value.contains("-1"))// -1不限
						tv_price.setText("不限");
					else if (price_value.contains("-2")) {
						tv_price.setText("不限");
						price_value = "-1";
					}
				}
			}
		}
	}

	/**
	 * Handles the three gender buttons and the four rows that open editors. Each gender case sets
	 * gander_value and highlights only the chosen button. Each row handler does nothing while the
	 * profile checkbox is checked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_gander_all:// 选择全部
			gander_value = "不限";
			layout_gander_all
					.setBackgroundResource(R.drawable.list_item_p);
			layout_gander_w
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			layout_gander_m
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			tv_gander_all.setTextColor(getResources().getColor(
					R.color.color_orange_red));
			tv_woman.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			tv_man.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			break;
		case R.id.layout_gander_w:// 选择女
			gander_value = "女";
			layout_gander_all
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			layout_gander_w
					.setBackgroundResource(R.drawable.list_item_p);
			layout_gander_m
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			tv_gander_all.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			tv_woman.setTextColor(getResources().getColor(
					R.color.color_orange_red));
			tv_man.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			break;
		case R.id.layout_gander_m:// 选择男
			gander_value = "男";
			layout_gander_all
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			layout_gander_w
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);
			layout_gander_m
					.setBackgroundResource(R.drawable.list_item_p);
			tv_gander_all.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			tv_woman.setTextColor(getResources().getColor(
					R.drawable.rb_selector_textcolor1));
			tv_man.setTextColor(getResources().getColor(
					R.color.color_orange_red));
			break;
		case R.id.layout_adress:// 地址
			if (!ck_use_mine.isChecked()) {
				// With no cities loaded yet, the handler refetches provinces. That later run of
				// LoadGetProvinceThread clears all selections and opens the selector itself.
				if (AppConstants.cityList == null
						|| AppConstants.cityList.size() <= 0)
					task.RunWithMsg(ShowOptionActivity.this,
							new LoadGetProvinceThread(), "加载中…");// 获取省份
				else {
					String[] dataArr = null, proviceArr = null, cityArr = null;
					// Splits "provinces-cities" into parallel lists. "P1,P2-不限,C2" gives provinces
					// [P1,P2] and cities [不限,C2].
					if (!"-1".equals(address_value)) {
						dataArr = address_value.split("-");
						if (dataArr == null || dataArr.length < 2) {
						} else {
							proviceArr = dataArr[0].split(",");
							cityArr = dataArr[1].split(",");
						}
					}
					// A value of "-1" selects every province and city. Otherwise provinces start
					// unselected, and a city is selected when its name occurs anywhere in the city
					// part of the value.
					for (int i = 0; i < AppConstants.cityList.size(); i++) {
						if ("-1".equals(address_value))
							AppConstants.cityList.get(i).setIsSelected(true);
						else
							AppConstants.cityList.get(i).setIsSelected(false);
						for (int j = 0; j < AppConstants.cityList.get(i)
								.getLeaf().size(); j++) {
							if ("-1".equals(address_value))
								AppConstants.cityList.get(i).getLeaf().get(j)
										.setIsSelected(true);
							else if (dataArr == null || dataArr.length < 2) {
								AppConstants.cityList.get(i).getLeaf().get(j)
										.setIsSelected(false);
							} else if (dataArr[1] == null
									|| dataArr[1].length() <= 0) {
								AppConstants.cityList.get(i).getLeaf().get(j)
										.setIsSelected(false);
							} else {
								if (dataArr[1].contains(AppConstants.cityList
										.get(i).getLeaf().get(j).getName()))
									AppConstants.cityList.get(i).getLeaf()
											.get(j).setIsSelected(true);
								else
									AppConstants.cityList.get(i).getLeaf()
											.get(j).setIsSelected(false);
							}
						}
						// Each "不限" city entry selects the province at the same index together
						// with all of its cities.
						if (cityArr == null || cityArr.length <= 0) {
						} else {
							for (int m = 0; m < cityArr.length; m++) {
								if ("不限".equals(cityArr[m])
										&& proviceArr[m]
												.equals(AppConstants.cityList
														.get(i).getName())) {
									AppConstants.cityList.get(i).setIsSelected(
											true);
									for (int j = 0; j < AppConstants.cityList
											.get(i).getLeaf().size(); j++)
										AppConstants.cityList.get(i).getLeaf()
												.get(j).setIsSelected(true);
								}
							}
						}
					}
					startActivityForResult(
							new Intent(this, ShowProvincesActivity.class)
									.putExtra("SelectType", "MultiSelect"), 1);
				}
			}
			break;
		case R.id.layout_position:
			if (!ck_use_mine.isChecked()) {
				// The occupation screen reads the current choice from AppConstants.positions.
				AppConstants.positions = job_value;
				startActivityForResult(
						new Intent(ShowOptionActivity.this,
								MyProfessionActivity.class).putExtra(
								"SelectType", 2), 1);
			}
			break;
		case R.id.layout_price:
			if (!ck_use_mine.isChecked()) {
				AppConstants.lowPrice = "";
				AppConstants.highPrice = "";
				// "1000,-3" sets lowPrice to 1000 and highPrice to -3. A value without exactly one
				// comma, such as "-1", leaves both empty.
				if (price_value.contains(",")) {
					String[] price_Arr = price_value.split(",");
					if (price_Arr == null || price_Arr.length != 2) {

					} else {
						AppConstants.lowPrice = price_Arr[0];
						AppConstants.highPrice = price_Arr[1];
					}
				}
				startActivityForResult(new Intent(ShowOptionActivity.this,
						ShowPriceActivity.class), 1);
			}
			break;
		case R.id.layout_gander1:
			if (!ck_use_mine.isChecked()) {
				// The gender screen reads the current choice from AppConstants.gander.
				AppConstants.gander = gander_value;
				startActivityForResult(new Intent(ShowOptionActivity.this,
						ShowGanderActivity.class), 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * All four editors use request code 1, and the result code tells them apart: 2 regions, 3
	 * price, 4 occupations, 5 gender. Any other code changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 2) {
				// Rebuilds address_value from the selections in cityList. A fully selected
				// province adds its name with city "不限". Otherwise each selected city adds its
				// province and its own name. P1 fully selected and C2 of P2 selected give
				// "P1,P2-不限,C2". If nothing is selected, address_value is left unchanged.
				String proviceText = "", cityText = "";
				for (int i = 0; i < AppConstants.cityList.size(); i++) {
					if (AppConstants.cityList.get(i).isIsSelected()) {
						proviceText += AppConstants.cityList.get(i).getName()
								+ ",";
						cityText += "不限" + ",";
					} else {
						for (int j = 0; j < AppConstants.cityList.get(i)
								.getLeaf().size(); j++) {
							if (AppConstants.cityList.get(i).getLeaf().get(j)
									.isIsSelected()) {
								proviceText += AppConstants.cityList.get(i)
										.getName() + ",";
								cityText += AppConstants.cityList.get(i)
										.getLeaf().get(j).getName() + ",";
							}
						}
					}
				}
				if (proviceText.length() <= 0 || cityText.length() <= 0) {
				} else {
					proviceText = proviceText.substring(0,
							proviceText.lastIndexOf(","));
					cityText = cityText.substring(0,
							cityText.lastIndexOf(","));
					address_value = proviceText + "-" + cityText;
					tv_address.setText(formatCityText(address_value));
				}
			}
			if (resultCode == 3) {
				// "-1" shows "不限". A value containing "-3" such as "1000,-3" shows "1000元以上".
				// Otherwise "1000,3000" shows "1000~3000元".
				price_value = data.getStringExtra("OptionPrice");
				if (price_value.equals("-1"))
					tv_price.setText("不限");
				else if (price_value.contains("-3"))
					tv_price.setText(price_value.replace(",-3", "") + "元以上");
				else
					tv_price.setText(price_value.replace(",", "~") + "元");
			}
			if (resultCode == 4) {// 显示选择到的岗位
				job_value = data.getStringExtra("OptionPosition");
				if (!job_value.equals("-1")) {
					String text_show_job = "";
					String[] jobArr = job_value.split(",");
					for (int i = 0; i < jobArr.length; i++) {
						if (i < 3)
							text_show_job += jobArr[i] + " ";
						else if (text_show_job.contains("…")) {
						} else
							text_show_job += "…";
					}
					tv_position.setText(text_show_job);
				} else
					tv_position.setText("不限");
			}
			if (resultCode == 5) {
				// The returned gender string is stored and shown as it is.
				gander_value = data.getStringExtra("OptionGander");
				tv_gander.setText(gander_value);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Turns "provinces-cities" into a label of at most three entries: a "不限" city puts its
	 * province in front, and any other city is appended. Each entry past the third adds a single
	 * "…". Input without "-" gives "". The province list must be at least as long as the city
	 * list, as onActivityResult builds them. "P1,P2-不限,C2" gives "P1 C2 ".
	 */
	public String formatCityText(String addressText) {
		String proviceText = "", cityText = "", show_txt_city = "";
		String[] dataArr = addressText.split("-");
		if (dataArr == null || dataArr.length < 2) {
		} else {
			proviceText = dataArr[0];
			cityText = dataArr[1];
			String[] proviceArr = proviceText.split(","), cityArr = cityText
					.split(",");
			for (int i = 0; i < cityArr.length; i++) {
				if (i < 3) {
					if ("不限".equals(cityArr[i]))
						show_txt_city = proviceArr[i] + " " + show_txt_city;
					else
						show_txt_city += cityArr[i] + " ";
				} else {
					if (show_txt_city.contains("…")) {
					} else
						show_txt_city += "…";
				}
			}
		}
		return show_txt_city;
	}

	/**
	 * Shows a province and city picker in a CustomDialog. Tapping OK stores the pair as
	 * "province,city" in address_value. provinces must be non-empty, and citys must hold a list
	 * for the selected province.
	 */
	private void showPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_address_select, null);
		final PickerView pv_province = (PickerView) pview
				.findViewById(R.id.pv_province), pv_city = (PickerView) pview
				.findViewById(R.id.pv_city);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle), tv_show_ok = (TextView) pview
				.findViewById(R.id.tv_show_ok);
		if (provinces == null || citys == null) {
		} else {
			pv_province.setData(provinces);
			if (!"".equals(province_text))
				pv_city.setData(citys.get(province_text));
			else
				pv_city.setData(citys.get(provinces.get(0)));
		}
		pv_province.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				province_text = text;
				ArrayList<String> dataList = citys.get(province_text);
				Collections.sort(dataList);
				pv_city.setData(dataList);
				if (citys.get(province_text).size() > 0) {
					city_text = citys.get(province_text).get(0);
					pv_city.setSelected(city_text);
				}
			}
		});
		pv_city.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				city_text = text;
			}
		});
		// With no earlier choice, the first province and its first city are selected.
		if (province_text == null || province_text.length() == 0)
			province_text = provinces.get(0);
		pv_province.setSelected(province_text);
		if (city_text == null || city_text.length() == 0)
			city_text = citys.get(province_text).get(0);
		pv_city.setSelected(city_text);
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				address_value = province_text + "," + city_text;
				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	/**
	 * Shows a low and high price input dialog, prefilled from a "low,high" price_value.
	 */
	private void showInputPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_price_input, null);
		final EditText et_price_low = (EditText) pview
				.findViewById(R.id.et_price_low), et_price_hight = (EditText) pview
				.findViewById(R.id.et_price_hight);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle), tv_show_ok = (TextView) pview
				.findViewById(R.id.tv_show_ok);
		if (price_value == null || price_value.length() <= 0
				|| !price_value.contains(",")) {
		} else {
			String[] pricesArr = price_value.split(",");
			et_price_low.setText(pricesArr[0]);
			et_price_low.setSelection(et_price_low.getText().toString()
					.length());
			et_price_hight.setText(pricesArr[1]);
			et_price_hight.setSelection(et_price_hight.getText().toString()
					.length());
		}
		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1.0f, 0.4f, 0.0f);
		builder.show();
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty, greater than 0, and low must be below high. Only
				// then does price_value become "low,high" and the dialog close. Low 800 with high
				// 500 shows "价格范围不正确". Low 0 with high 500 shows "价格必须大于0". An empty field shows
				// "价格不能为空".
				String price_low = et_price_low.getText().toString(), price_high = et_price_hight
						.getText().toString();
				if (price_low.trim().length() > 0
						&& price_high.trim().length() > 0
						&& Integer.parseInt(price_low) > 0
						&& Integer.parseInt(price_high) > 0) {
					if (Integer.parseInt(price_low) < Integer
							.parseInt(price_high)) {
						price_value = (price_low.trim().length() <= 0 ? "0"
								: price_low)
								+ ","
								+ (price_high.trim().length() <= 0 ? "0"
										: price_high);
						builder.dismiss();
					} else
						UiUtil.showToast(ShowOptionActivity.this, "价格范围不正确");
				} else {
					if (price_low.trim().length() > 0
							&& price_high.trim().length() > 0
							&& (Integer.parseInt(price_low) == 0 || Integer
									.parseInt(price_high) == 0))
						UiUtil.showToast(ShowOptionActivity.this, "价格必须大于0");
					else
						UiUtil.showToast(ShowOptionActivity.this, "价格不能为空");
				}
			}
		});
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	// 加载获取省份
	public class LoadGetProvinceThread implements ThreadWithDialogListener {

		/**
		 * Fetches provinces of the given type and, on a "success" status with data, replaces the
		 * contents of the shared cityList. The first run only marks the data as initialised. Later
		 * runs clear every selection and open the multi-select region screen with request code 1.
		 */
		@Override
		public boolean TaskMain() {

			cityModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(
					ShowOptionActivity.this);
			cityModel = interfaces.getProvince(type);
			if (cityModel != null && cityModel.getStatus().equals("success")) {
				if (cityModel.getData() != null) {
					AppConstants.cityList.clear();
					AppConstants.cityList.addAll(cityModel.getData());
				}
			}
			if (!IsInitCityData)
				IsInitCityData = true;
			else {
				if (AppConstants.cityList == null
						|| AppConstants.cityList.size() <= 0) {

				} else {
					for (int i = 0; i < AppConstants.cityList.size(); i++) {
						AppConstants.cityList.get(i).setIsSelected(false);
						for (int j = 0; j < AppConstants.cityList.get(i)
								.getLeaf().size(); j++) {
							AppConstants.cityList.get(i).getLeaf().get(j)
									.setIsSelected(false);
						}
					}
					startActivityForResult(new Intent(ShowOptionActivity.this,
							ShowProvincesActivity.class).putExtra(
							"SelectType", "MultiSelect"), 1);
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (provinces == null) {

			} else {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	// 加载获取城市
	public class LoadGetCityThread implements ThreadWithDialogListener {

		/**
		 * Requests cities with an empty argument and ignores the result.
		 */
		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(
					ShowOptionActivity.this);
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

	// 加载获得筛选项
	public class LoadGetOptionThread implements ThreadWithDialogListener {

		/**
		 * Fetches the logged-in user's saved filter into the activity's optionModel field, which
		 * OnTaskDone then reads.
		 */
		@Override
		public boolean TaskMain() {
			optionModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(
					ShowOptionActivity.this);
			optionModel = interfaces.getOptions();
			return true;
		}

		/**
		 * On a successful response, copies the six server values into the criteria fields, sets
		 * the two checkboxes from their flags, and then displays the filter by the same two-mode
		 * rules as initDatas. Unlike initDatas, profile mode here neither greys nor sets the
		 * gender label.
		 */
		@Override
		public boolean OnTaskDone() {
			if (optionModel != null && optionModel.getStatus().equals("success")) {
				if (optionModel.getData() != null) {
					optionBaseModel = optionModel.getData();
					gander_value = optionBaseModel.getSYS_Query_Sex();
					job_value = optionBaseModel.getSYS_Query_Occ();
					address_value = optionBaseModel.getSYS_Query_Address();
					price_value = optionBaseModel.getSYS_Query_Price();
					unprice_notice = optionBaseModel
							.getSYS_Query_Undetermined();
					deadline_notice = optionBaseModel.getSYS_Query_Deadline();
					if ("1".equals(unprice_notice))
						ck_price_undetermined.setChecked(false);
					else
						ck_price_undetermined.setChecked(true);
					if ("1".equals(deadline_notice))
						ck_otime_undetermined.setChecked(false);
					else
						ck_otime_undetermined.setChecked(true);
					if ("-2".equals(job_value) && "-2".equals(address_value)
							&& "-2".equals(price_value)) {
						tv_address.setTextColor(getResources().getColor(
								R.color.grey));
						tv_position.setTextColor(getResources().getColor(
								R.color.grey));
						tv_price.setTextColor(getResources().getColor(
								R.color.grey));

						gander_value = "不限";
						address_value = "-1";
						job_value = "-1";
						price_value = "-1";
						ck_use_mine.setChecked(true);
						// setChecked(true) runs the checkbox listener at once. If that listener
						// rejected the profile it cleared the box again, so every label falls back
						// to "不限".
						if (!ck_use_mine.isChecked()) {
							tv_gander.setText("不限");
							tv_address.setText("不限");
							tv_position.setText("不限");
							tv_price.setText("不限");
							return true;
						}

						if ("男".equals(CustomApplication.app.loginBaseModel
								.getAnnMember().getSex()))
							layout_gander_m.performClick();
						else if ("女"
								.equals(CustomApplication.app.loginBaseModel
										.getAnnMember().getSex()))
							layout_gander_w.performClick();
						else
							layout_gander_all.performClick();
						String tmp_address_show = "";
						for (int i = 0; i < CustomApplication.app.loginBaseModel
								.getAnnMemberArea().size(); i++) {
							if (i < 3) {
								if ("无".equals(CustomApplication.app.loginBaseModel
										.getAnnMemberArea().get(i).getCity())) {

								} else {
									if ("不限"
											.equals(CustomApplication.app.loginBaseModel
													.getAnnMemberArea().get(i)
													.getCity()))
										tmp_address_show = CustomApplication.app.loginBaseModel
												.getAnnMemberArea().get(i)
												.getProvince()
												+ " "
												+ tmp_address_show;
									else
										tmp_address_show += CustomApplication.app.loginBaseModel
												.getAnnMemberArea().get(i)
												.getCity()
												+ " ";
								}
							} else {
								if (tmp_address_show.contains("…")) {
								} else {
									tmp_address_show += "…";
								}
							}
						}
						String tmp_position_show = "", tmp_price_show = "";
						int tmp_count = 0;
						for (int i = 0; i < CustomApplication.app.loginBaseModel
								.getAnnMemberOcc().size(); i++) {
							if ("否".equals(CustomApplication.app.loginBaseModel
									.getAnnMemberOcc().get(i).getValue())
									|| "经纪人".equals(CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().get(i).getName())) {

							} else {
								if (CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i)
										.getMemberOccPriceBaseModel() == null
										|| CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i)
										.getMemberOccPriceBaseModel()
										.getEndPrice() == null
										|| CustomApplication.app.loginBaseModel
												.getAnnMemberOcc().get(i)
												.getMemberOccPriceBaseModel()
												.getEndPrice().length() <= 0
										|| tmp_price_show.length() != 0) {
								} else {
									tmp_price_show += (CustomApplication.app.loginBaseModel
											.getAnnMemberOcc()
											.get(i)
											.getMemberOccPriceBaseModel()
											.getStartPrice() == null
											|| CustomApplication.app.loginBaseModel
													.getAnnMemberOcc()
													.get(i)
													.getMemberOccPriceBaseModel()
													.getStartPrice().length() <= 0 ? "0"
											: CustomApplication.app.loginBaseModel
													.getAnnMemberOcc()
													.get(i)
													.getMemberOccPriceBaseModel()
													.getStartPrice())
											+ "~"
											+ CustomApplication.app.loginBaseModel
													.getAnnMemberOcc()
													.get(i)
													.getMemberOccPriceBaseModel()
													.getEndPrice();
									if (tmp_price_show.contains("-3"))// 包含3000~-3
										tmp_price_show = tmp_price_show.replace(
												"~-3", "") + "元以上";
									else
										tmp_price_show += "元";
								}
							}
							if (tmp_count < 3) {
								if ("否".equals(CustomApplication.app.loginBaseModel
										.getAnnMemberOcc().get(i).getValue())
										|| "经纪人".equals(CustomApplication.app.loginBaseModel
												.getAnnMemberOcc().get(i)
												.getName())) {

								} else {
									tmp_count++;
									tmp_position_show += CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().get(i).getName()
											+ " ";
								}
							} else {
								if (tmp_position_show.contains("…")) {
								} else {
									tmp_position_show += "…";
								}
							}
						}
						if (tmp_price_show.length() == 0)
							tmp_price_show = "不限";
						tv_address.setText(tmp_address_show);
						tv_position.setText(tmp_position_show);
						tv_price.setText(tmp_price_show);
					} else {
						tv_gander.setTextColor(getResources().getColor(
								R.color.black));
						tv_address.setTextColor(getResources().getColor(
								R.color.black));
						tv_position.setTextColor(getResources().getColor(
								R.color.black));
						tv_price.setTextColor(getResources().getColor(
								R.color.black));
						ck_use_mine.setChecked(false);

						if (gander_value.equals("男"))
							layout_gander_m.performClick();
						else if (gander_value.equals("女"))
							layout_gander_w.performClick();
						else if (gander_value.equals("-2")) {
							gander_value = "不限";
							layout_gander_all.performClick();
						} else
							layout_gander_all.performClick();
						tv_gander.setText(gander_value);
						if (job_value.equals("-1")) {
							tv_position.setText("不限");
						} else if (!job_value.equals("-2")) {
							String text_show_job = "";
							String[] jobArr = job_value.split(",");
							for (int i = 0; i < jobArr.length; i++) {
								if (i < 3)
									text_show_job += jobArr[i] + " ";
								else if (text_show_job.contains("…")) {
								} else
									text_show_job += "…";
							}
							tv_position.setText(text_show_job);
						} else {
							tv_position.setText("不限");
							job_value = "-1";
						}
						if (address_value == null
								|| address_value.length() <= 0) {
						} else {
							if (address_value.contains("-1"))
								tv_address.setText("不限");
							else if (address_value.contains("-2")) {
								tv_address.setText("不限");
								address_value = "-1";
							} else
								tv_address
										.setText(formatCityText(address_value));
						}
						if (price_value == null || price_value.length() <= 0) {
						} else {
							if (price_value.contains(",")) {
								if (price_value.contains("-3"))// 包含,-3
									tv_price.setText(price_value.replace(",-3",
											"") + "元以上");
								else
									tv_price.setText(price_value.replace(",",
											"~") + "元");
							} else {
								if (price_value.contains("-1"))// -1不限
									tv_price.setText("不限");
								else if (price_value.contains("-2")) {
									tv_price.setText("不限");
									price_value = "-1";
								}
							}
						}
					}
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	// 保存筛选项
	public class LoadSetOptionThread implements ThreadWithDialogListener {
		/**
		 * Holds this task's own save result, separate from the activity's optionModel field of the
		 * same name.
		 */
		BaseDataObject optionModel = null;

		/**
		 * Sends the names and the propertyValues string, so the save button must build
		 * propertyValues before it starts this task.
		 */
		@Override
		public boolean TaskMain() {
			optionModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(
					ShowOptionActivity.this);
			optionModel = interfaces.setOption(propertyNames, propertyValues);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// No response shows "请求错误". A "success" status flags NoticeFragment for refresh and
			// finishes the screen. Any other status shows the server's message and keeps the
			// screen open.
			if (optionModel == null) {
				UiUtil.showToast(ShowOptionActivity.this, "请求错误");
			} else {
				if (optionModel.getStatus().equals("success")) {
					NoticeFragment.IsRefresh = true;
					finish();
				} else {
					UiUtil.showToast(ShowOptionActivity.this,
							optionModel.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
}
