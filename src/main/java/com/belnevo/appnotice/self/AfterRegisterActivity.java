/*
 * Drives the profile-completion screen shown after registration, where the user sets nickname,
 * gender, height, avatar, professions, order areas, price and contact details, then submits or
 * skips. onCreate reads the WeChat nickname extra, starts an upload of any cached WeChat avatar
 * and wires every row through init. onResume redraws the rows from
 * CustomApplication.app.loginBaseModel, which the child editing screens, the upload callbacks and
 * the height task all read or replace, so that shared model is the state passed between screens.
 * Network calls go through ThreadWithDialogTask listeners: TaskMain stores a response in a field
 * and OnTaskDone reads it. Avatar changes run camera or gallery, then crop, then upload, linked by
 * request codes 1, 2 and 3 in onActivityResult.
 */
package com.belnevo.appnotice.self;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.ContactInfoActivity;
import com.belnevo.appnotice.mine.fragment.MyNickNameActivity;
import com.belnevo.appnotice.mine.fragment.MyOrderAddressActivity;
import com.belnevo.appnotice.mine.fragment.MyOrderPriceActivity;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.CityBaseModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.LoginModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceBaseModel;
import com.belnevo.appnotice.model.MemberOrderAddressBaseModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PositionModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageLoader;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadPhotoParser;
import com.util.weight.CustomDialog;
import com.util.weight.RoundImageView;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 完善资料
 */
public class AfterRegisterActivity extends BaseActivity {

	/**
	 * Refers to this activity itself and is set first in onCreate, so dialogs, toasts and intents
	 * built later, including inside inner classes, can use it.
	 */
	public Activity context;
	private View title_view;
	private TextView tv_title, tv_title_right, tv_title_left;
	private ImageView iv_title_left;
	/**
	 * Shows the avatar. After an upload its tag holds the full image URL, which both the image
	 * loader and the RongIM cache refresh read back from the tag.
	 */
	private RoundImageView img_photo;// 头像
	private RelativeLayout rel_position, rel_address, rel_gender,
			rel_edit_photo, rel_price, rel_contact, rel_height, rel_nick_name; // 职业,接单地点,昵称
	private LinearLayout lin_position, lin_skip;// 跳过
	private TextView tv_nick_name, text_gender, text_address, text_price,
			text_contact, text_height;
	private String nickName = "";// 昵称
	/**
	 * Defaults to the male literal, so submitting without opening the gender dialog still sends a
	 * value. The gender dialog replaces it with one of its three literals.
	 */
	private String gender = "男";// 性别
	private ThreadWithDialogTask tdt;
	/**
	 * Filled by PostPersonalInfoTask.TaskMain and read by its OnTaskDone. The skip task keeps its
	 * own field with the same name, so the two tasks do not share this value.
	 */
	private LoginModel loginModel;
	HttpInterfaces interfaces = null;
	/**
	 * Fallback nickname taken from the launch intent. It is kept non-null so the equals("") checks
	 * in init and onResume compare against a real string.
	 */
	String weChatNickName = "";// 微信昵称
	String weChatHeadImgFileName = "";// 微信头像

	private BaseDataObject positionDataObject;
	private PositionModel positionModel;
	private BaseDataObject positionCountDataObject;
	private PositionCountModel positionCountModel;
	/**
	 * Response of PostHeightTask, written in its TaskMain and checked in its OnTaskDone.
	 */
	private MemberInfoEditModel memberInfoEditModel;
	/**
	 * Response of GetHeightThread. OnTaskDone turns its entries into the positions_heights labels.
	 */
	private HeightModel heightList;// 身高数据集;

	public int positionNo = 0;// 职务

	/**
	 * Profession list. It is reloaded from loginBaseModel before each use (display, area, price
	 * and submit) rather than kept from an earlier read.
	 */
	ArrayList<MemberOccBaseModel> annMemberOcc = new ArrayList<MemberOccBaseModel>();
	LoginBaseModel loginBaseModel;

	/**
	 * Absolute path the camera was told to write to. It is saved in instance state because the
	 * activity can be recreated while the camera app runs, and request 1 needs this path to find
	 * the shot.
	 */
	private String camera_fileName;// 返回照相存放图片的路径名称

	/**
	 * File name of the cropped image. startPhotoZoom sets it and request 3 passes it to
	 * SendUserPhoto.
	 */
	String imgName;
	/**
	 * Crop output location. onActivityResult request 3 opens it to decode the bitmap.
	 */
	Uri uritempFile;

	// 接单地点
	ArrayList<MemberOrderAddressBaseModel> annMemberArea = new ArrayList<MemberOrderAddressBaseModel>();

	/**
	 * Logout response, written by LoginOut.TaskMain and checked by its OnTaskDone.
	 */
	SimpleModel simpleModel;

	/**
	 * Price bounds shown on the price row. They are only displayed when both are non-empty after
	 * the profession loop in onResume.
	 */
	String lowPrice = "";
	String highPrice = "";

	/**
	 * Nickname sent on submit. onResume sets it from the member name or falls back to the WeChat
	 * nickname. A null or empty value blocks submission with a toast.
	 */
	String userName = "";
	/**
	 * These contact fields briefly hold raw member values. onResume then overwrites each one with
	 * a label or an empty string to build the contact summary text.
	 */
	String phone = "";
	String email = "";
	String weChatNo = "";
	String otherContact = "";

	String TAG = "==AfterRegisterActivity==";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_after_register);

		// Extras may be absent. In that case weChatNickName keeps its empty-string default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("weChatNickName")) {
				weChatNickName = bundle.getString("weChatNickName");
			}

			// Bundle.getString returns null when the key maps to null. Resetting to empty keeps
			// the later equals("") checks meaningful.
			if (weChatNickName == null) {
				weChatNickName = "";
			}

		}

		// A non-empty name on the application object starts an upload of that file with .jpg
		// appended. The upload starts before init runs, and its callback is the part that touches
		// img_photo.
		if (!"".equals(CustomApplication.app.weChatHeadImgFileName)) {
			String fileName = CustomApplication.app.weChatHeadImgFileName
					+ ".jpg";
			Log.d(TAG, "fileName:" + fileName);
			SendWeChatPhoto(fileName);
		} else {
			Log.e(TAG, "微信头像地址为空");
		}

		// init must run before onResume, because onResume writes into the views that init binds.
		init();
		// Registered with the application so that finishAllActivity, called after a successful
		// submit or skip, closes this screen too.
		CustomApplication.app.addActivity(AfterRegisterActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onActivityResult ignores request code 0, which the child editing screens use. Re-reading
		// the shared model on every resume is how this screen shows the current state when they
		// return.
		loginBaseModel = CustomApplication.app.loginBaseModel;

		if (loginBaseModel != null) {

			MemberInfoModel memberInfoModel = loginBaseModel.getAnnMember();

			// 登陆成功之后显示昵称
			userName = loginBaseModel.getName();

			if (memberInfoModel != null) {
				userName = memberInfoModel.getName();
				if (userName != null) {
					tv_nick_name.setText(userName);
					Log.d(TAG, "remarkName:" + userName);
				} else {
					if (!"".equals(weChatNickName)) {
						tv_nick_name.setText("" + weChatNickName);
						Log.d(TAG, "weChatNickName:" + weChatNickName);
						userName = weChatNickName;
					}
				}
			}

			// 联系方式
			phone = memberInfoModel != null ? memberInfoModel.getMobile() : null;
			email = memberInfoModel != null ? memberInfoModel.getEmail() : null;
			weChatNo = memberInfoModel != null ? memberInfoModel.getWeChatNo() : null;
			otherContact = memberInfoModel != null ? memberInfoModel.getOtherContact() : null;

			if (phone != null && !"".equals(phone)) {
				phone = "电话 ";
			} else {
				phone = "";
			}
			if (email != null && !"".equals(email)) {
				email = "邮箱 ";
			} else {
				email = "";
			}
			if (weChatNo != null && !"".equals(weChatNo)) {
				weChatNo = "微信 ";
			} else {
				weChatNo = "";
			}
			if (otherContact != null && !"".equals(otherContact)) {
				otherContact = "QQ";
			} else {
				otherContact = "";
			}

			String contactWordString = phone + email + weChatNo + otherContact;
			text_contact.setText(contactWordString);

			// 接单职务
			annMemberOcc = loginBaseModel.getAnnMemberOcc();
			// The container is looked up again here and cleared below, so each resume rebuilds one
			// gray, disabled label per profession.
			lin_position = (LinearLayout) findViewById(R.id.lin_position);

			// 防止重复添加职业
			lin_position.removeAllViews();
			if (annMemberOcc != null && annMemberOcc.size() != 0) {
				for (int i = 0; i < annMemberOcc.size(); i++) {
					MemberOccBaseModel memberOccBaseModel = annMemberOcc.get(i);
					String professionName = memberOccBaseModel.getName();

					TextView textView = new TextView(context);
					textView.setText("" + professionName);
					textView.setTextColor(context.getResources().getColor(
							R.color.gray));
					textView.setTextSize(13);
					textView.setEnabled(false);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					linearParams.setMargins(15, 0, 0, 0);
					textView.setLayoutParams(linearParams);
					textView.setPadding(6, 3, 6, 3);
					lin_position.addView(textView);

					// 接单价格
					MemberOccPriceBaseModel memberOccPriceBaseModel = memberOccBaseModel
							.getMemberOccPriceBaseModel();

					// Price bounds carry over across professions. A later profession with a
					// non-empty start or end overrides the earlier value, and an empty one leaves
					// it. For example, 100~200 followed by 300 with an empty end shows 300~200.
					if (memberOccPriceBaseModel != null) {
						String startPriceString = memberOccPriceBaseModel
								.getStartPrice();
						String endPriceString = memberOccPriceBaseModel
								.getEndPrice();

						if (startPriceString != null
								&& !"".equals(startPriceString)) {
							lowPrice = startPriceString;
						}

						if (endPriceString != null
								&& !"".equals(endPriceString)) {
							highPrice = endPriceString;
						}

					}

				}
				// Both bounds must be non-empty. A high bound of "-3" renders lowPrice followed by
				// the 元以上 suffix. Any other high bound renders low~high followed by 元.
				if (!"".equals(lowPrice) && !"".equals(highPrice)) {

					if ("-3".equals(highPrice)) {
						text_price.setText(lowPrice + "元以上");
					} else {
						text_price.setText(lowPrice + "~" + highPrice + "元");
					}

				}
			}

			// 接单地点
			annMemberArea = loginBaseModel.getAnnMemberArea();

			// Builds a space-separated area list. A null city or the 不限 literal shows the
			// province, the 无 literal adds only a space, and any other value shows the city. For
			// example, one area with city 不限 and one with a named city gives the province, a
			// space, the city name and a trailing space.
			if (annMemberArea != null && annMemberArea.size() != 0) {
				StringBuffer cityBuffer = new StringBuffer();
				for (int i = 0; i < annMemberArea.size(); i++) {
					MemberOrderAddressBaseModel memberOrderAddressBaseModel = annMemberArea
							.get(i);

					if (memberOrderAddressBaseModel != null) {
						String province = memberOrderAddressBaseModel
								.getProvince();
						String city = memberOrderAddressBaseModel.getCity();

						if (city == null) {
							cityBuffer.append(province + " ");
						} else if ("不限".equals(city)) {
							cityBuffer.append(province + " ");
						} else if ("无".equals(city)) {
							cityBuffer.append(" ");
						} else {
							cityBuffer.append(city + " ");
						}
					}

				}

				text_address.setText("" + cityBuffer.toString());

			} else {
				// A null or empty area list clears the row, so text left from an earlier resume
				// does not stay on screen.
				text_address.setText("");
			}

		}

	}

	public void init() {

		// The task runner and HTTP helper are created once, and later calls reuse them. The title
		// bar shows only the right-hand 完成 action, which submits the form.
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}

		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}

		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);

		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("完成");
		tv_title_right.setOnClickListener(onClickListener);
		tv_title.setText("完善资料");
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setVisibility(View.GONE);

		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);// 昵称
		// Shows the WeChat nickname as an early placeholder. onResume may replace it with the
		// member's name.
		if (!"".equals(weChatNickName)) {
			tv_nick_name.setText("" + weChatNickName);
		}

		rel_gender = (RelativeLayout) findViewById(R.id.rel_gender);// 设置性别
		text_gender = (TextView) findViewById(R.id.text_gender);

		rel_nick_name = (RelativeLayout) findViewById(R.id.rel_nick_name);// 设置昵称

		rel_position = (RelativeLayout) findViewById(R.id.rel_position);// 职务
		rel_address = (RelativeLayout) findViewById(R.id.rel_address);// 接单地址
		text_address = (TextView) findViewById(R.id.text_address);

		rel_price = (RelativeLayout) findViewById(R.id.rel_price);// 接单价格
		text_price = (TextView) findViewById(R.id.text_price);

		rel_contact = (RelativeLayout) findViewById(R.id.rel_contact);// 联系方式

		rel_height = (RelativeLayout) findViewById(R.id.rel_height);// 身高
		text_height = (TextView) findViewById(R.id.text_height);

		text_contact = (TextView) findViewById(R.id.text_contact);

		img_photo = (RoundImageView) findViewById(R.id.img_photo);// 头像
		rel_edit_photo = (RelativeLayout) findViewById(R.id.rel_edit_photo);// 编辑头像

		rel_position.setOnClickListener(onClickListener);
		rel_address.setOnClickListener(onClickListener);
		rel_price.setOnClickListener(onClickListener);
		rel_contact.setOnClickListener(onClickListener);
		rel_height.setOnClickListener(onClickListener);

		rel_edit_photo.setOnClickListener(onClickListener);
		rel_gender.setOnClickListener(onClickListener);
		rel_nick_name.setOnClickListener(onClickListener);

		lin_skip = (LinearLayout) findViewById(R.id.lin_skip);
		lin_skip.setOnClickListener(onClickListener);
	}

	/**
	 * One handler for every row, for skip and for the title action. The id decides whether a
	 * dialog opens, a child screen starts with request code 0, or a network task runs.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.rel_edit_photo:
				// 编辑头像
				showPickPhotoPopupWindow();

				break;

			case R.id.rel_nick_name:
				// 设置昵称
				Intent intentNickName = new Intent(context,
						MyNickNameActivity.class);
				AfterRegisterActivity.this.startActivityForResult(
						intentNickName, 0);
				break;

			case R.id.rel_gender:
				// 设置性别
				showSetGenderPopupWindow();
				break;

			case R.id.rel_height:
				// Height options are fetched once and cached in positions_heights. Later taps open
				// the wheel directly. On the first tap, GetHeightThread fetches the options and
				// opens the wheel from its OnTaskDone.
				if (positions_heights != null && positions_heights.size() > 0) { // 身高
					showHightPopupWindow();
				} else {
					tdt.RunWithMsg(context, new GetHeightThread(), "加载中...");
				}
				break;

			case R.id.rel_position:
				// 职务
				Intent intentPosition = new Intent(
						AfterRegisterActivity.this, MyProfessionActivity.class);
				AfterRegisterActivity.this.startActivityForResult(
						intentPosition, 0);
				break;

			case R.id.rel_address:
				// 接单地址
				if (loginBaseModel != null) {
					annMemberOcc = loginBaseModel.getAnnMemberOcc();
					// With exactly one profession whose value is the 否 literal, the area screen is
					// refused with a toast that names the broker case. With two or more
					// professions, or none, the area screen always opens.
					if (annMemberOcc != null && annMemberOcc.size() == 1) {
						MemberOccBaseModel memberOccBaseModel = annMemberOcc
								.get(0);
						String value = memberOccBaseModel.getValue();
						String proName = memberOccBaseModel.getName();
						if ("否".equals(value)) {
							Log.d(TAG, "选填：" + proName);
							UiUtil.showToast(context, "经纪人不必填写接单地点");
							return;
						}
					}
					Intent intentAddress = new Intent(context,
							MyOrderAddressActivity.class);
					AfterRegisterActivity.this.startActivityForResult(
							intentAddress, 0);

				} else {
					Log.e(TAG, "loginBaseModel == null");
				}

				break;

			case R.id.rel_price:

				if (loginBaseModel != null) {

					annMemberOcc = loginBaseModel.getAnnMemberOcc();

					// The price screen needs at least one profession. The same single-profession 否
					// rule used for areas then applies before the price screen opens.
					if (annMemberOcc != null && annMemberOcc.size() != 0) {
						loginBaseModel = CustomApplication.app.loginBaseModel;
						if (annMemberOcc != null && annMemberOcc.size() == 1) {

							MemberOccBaseModel memberOccBaseModel = annMemberOcc
									.get(0);
							String value = memberOccBaseModel.getValue();
							String proName = memberOccBaseModel.getName();
							if ("否".equals(value)) {
								Log.d(TAG, "选填：" + proName);
								UiUtil.showToast(context, "经纪人不必填写接单价格");
								return;
							}
						}

						Intent intentPrice = new Intent(context,
								MyOrderPriceActivity.class);
						AfterRegisterActivity.this.startActivityForResult(
								intentPrice, 0);
					} else {
						Log.e(TAG, "职业集合为空");
						UiUtil.showToast(context, "请先完善您的职业");
					}
				} else {
					Log.e(TAG, "loginBaseModel == null");
				}

				break;

			case R.id.rel_contact:
				// 联系方式
				Intent intentContact = new Intent(AfterRegisterActivity.this,
						ContactInfoActivity.class);
				// The contact screen starts without a request code. The contact summary is
				// refreshed by onResume when the user returns.
				startActivity(intentContact);
				break;

			case R.id.lin_skip:
				// 跳过
				tdt.RunWithMsg(AfterRegisterActivity.this,
						new PostPersonalInfoSkipTask(), "正在跳过…");
				break;

			case R.id.tv_title_right:
				// 完善资料
				tdt.RunWithMsg(AfterRegisterActivity.this,
						new PostPersonalInfoTask(), "正在卖力提交...");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Validates the form and posts the nickname, gender and comma-joined profession names. A
	 * missing nickname or an empty profession list stops with a toast. An order area is required
	 * only when there is exactly one profession and its value is not the 否 literal. TaskMain
	 * returns true only when the request was actually sent.
	 */
	private class PostPersonalInfoTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {

			if (userName == null || "".equals(userName)) {
				UiUtil.showToast(getApplicationContext(), "请设置您的昵称");
			} else {
				// Joins names with a trailing comma and then drops the last character. For
				// example, A and B give "A,B," and then "A,B". The list is non-empty at this
				// point, so the string always ends in that comma.
				StringBuffer occName = new StringBuffer();
				annMemberOcc = loginBaseModel.getAnnMemberOcc();

				if (annMemberOcc == null || annMemberOcc.size() == 0) {

					UiUtil.showToast(getApplicationContext(), "请完善职业");

				} else {
					for (int i = 0; i < annMemberOcc.size(); i++) {
						MemberOccBaseModel memberOccBaseModel = annMemberOcc
								.get(i);
						String thisOccName = memberOccBaseModel.getName();
						occName.append(thisOccName + ",");
					}
					String occNames = occName.toString();
					if (occNames != null) {
						// 截取最后一个逗号
						occNames = occNames.substring(0, occNames.length() - 1);

						Log.d("PostPersonalInfoTask()", "昵称：" + userName
								+ "性别:" + gender + "职业:" + occNames);
					} else {
						Log.e("PostPersonalInfoTask--TaskMain()",
								"occNames==null");
					}

					if (annMemberOcc != null && annMemberOcc.size() == 1) {
						MemberOccBaseModel memberOccBaseModel = annMemberOcc
								.get(0);
						String value = memberOccBaseModel.getValue();
						String proName = memberOccBaseModel.getName();
						if ("否".equals(value)) {
							Log.d(TAG, "选填：" + proName);

						} else {

							// The area check reads the application's model directly rather than
							// the local loginBaseModel field.
							ArrayList<MemberOrderAddressBaseModel> useAnnMemberArea = CustomApplication.app.loginBaseModel
									.getAnnMemberArea();

							if (useAnnMemberArea == null
									|| useAnnMemberArea.size() == 0) {
								UiUtil.showToast(getApplicationContext(),
										"请完善接单地点");
								return false;
							}

						}
					}

					// loginModel keeps the response, null or not, for OnTaskDone.
					loginModel = interfaces.postPersonalInfo(userName, gender,
							occNames);
					return true;

				}

			}

			return false;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response means no usable reply and shows the failure toast. A non-success
			// status shows the server's message instead.
			if (loginModel == null) {
				UiUtil.showToast(getApplicationContext(), "提交个人资料失败");
				return false;
			} else {
				if (loginModel.getStatus().equals("success")) {
					UiUtil.showToast(getApplicationContext(), "提交个人资料成功");

					// On success the response becomes the shared login state. The settings reload
					// runs only if the static MainActivity reference exists. The stored username
					// and password preferences are blanked, and all registered activities are
					// closed.
					CustomApplication.app.isLogin = true;
					CustomApplication.app.loginModel = loginModel;
					CustomApplication.app.loginBaseModel = loginModel.getData();

					if (MainActivity.mainActivity != null) {
						MainActivity.mainActivity.getSettings(); // 获取设置数据，程序初始化
					}

					CustomApplication.app.preferencesUtil.setValue(
							"Login_Username", "");
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd",
							"");
					CustomApplication.app.finishAllActivity();
				} else {
					UiUtil.showToast(AfterRegisterActivity.this,
							loginModel.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * 跳过
	 * 
	 */
	private class PostPersonalInfoSkipTask implements ThreadWithDialogListener {

		/**
		 * Shadows the activity's loginModel field, so the submit and skip responses never
		 * overwrite each other.
		 */
		LoginModel loginModel = null;

		@Override
		public boolean TaskMain() {
			// Posts the skip request with no form data. The response is judged only in OnTaskDone.
			loginModel = interfaces.postPersonalInfoSkip();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (loginModel == null) {
				UiUtil.showToast(getApplicationContext(), "跳过失败，请重试");
				return false;
			} else {
				// On success the returned data becomes the shared login model, all registered
				// activities close, and performClickBtn(0) is called on MainActivity. On failure
				// the server message is shown.
				if (loginModel.getStatus().equals("success")) {
					CustomApplication.app.loginBaseModel = loginModel.getData();
					loginBaseModel = CustomApplication.app.loginBaseModel;
					CustomApplication.app.finishAllActivity();
					MainActivity.mainActivity.performClickBtn(0);
				} else {
					UiUtil.showToast(getApplicationContext(),
							loginModel.getMessage());
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Cached height labels. The list stays empty until GetHeightThread succeeds, and entries named
	 * "-1" are left out of it.
	 */
	private ArrayList<String> positions_heights = new ArrayList<String>();
	WheelView pv_height;
	/** 存储选中的身高值*/
	String height_value = "";

	/**
	 * Builds a seven-row height wheel from positions_heights and preselects the member's stored
	 * height. On confirm it shows the chosen label and posts it through PostHeightTask.
	 */
	private void showHightPopupWindow() {
		View pview = LayoutInflater.from(context).inflate(
				R.layout.layout_gander_select1, null);
		pv_height = (WheelView) pview.findViewById(R.id.pv_gander);
		// Starts from the stored height, so confirming without scrolling sends that stored value
		// again.
		height_value = CustomApplication.app.loginBaseModel.getAnnMember()
				.getHeight();
		TextView tv_select_title = (TextView) pview
				.findViewById(R.id.tv_select_title);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		tv_select_title.setText("身高");

		final String[] array = positions_heights
				.toArray(new String[positions_heights.size()]);
		pv_height.setAdapter(new ArrayWheelAdapter<String>(array));
		pv_height.setVisibleItems(7);
		pv_height.setCurrentItem(0);

		// 防止data为空
		if (height_value != null && height_value.length() > 0) {
			// 身高默认值
			for (int i = 0; i < array.length; i++) {
				// Matching is by substring and the loop does not stop at a match. When the stored
				// value contains several labels, the last matching label in list order is
				// selected.
				if (height_value.contains(array[i])) {// 从给定的身高获取当前应显示
					pv_height.setCurrentItem(i);
				}
			}
		} else {
			// With no stored height, index 50 is both the initial selection and the value
			// confirmed if the wheel is never moved.
			height_value = array[50];
			pv_height.setCurrentItem(50);
		}

		pv_height.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each wheel move replaces height_value with the label at the new index, so the
				// confirm handler always reads the wheel's latest position.
				height_value = array[newValue];
			}
		});

		final CustomDialog builder = new CustomDialog(context,
				R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
		builder.show();
		tv_show_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The label is set before the request is sent. On success, PostHeightTask
				// overwrites it with the height the server returns.
				text_height.setText("" + height_value);

				tdt.RunWithMsg(context, new PostHeightTask(), "提交中...");

				builder.dismiss();

			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	/**
	 * 登录融云
	 */
	private void RongCloudConnect() {
		// 启动服务，连接融云服务器。
		Intent connectIntent = new Intent();
		connectIntent.setAction("com.belnevo.appnotice.chat.service.setUserInfo");
		connectIntent.setPackage(getApplicationInfo().packageName);
		startService(connectIntent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			tdt.RunWithMsg(this, new LoginOut(), "");
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 请求退出登录
	 * 
	 */
	public class LoginOut implements ThreadWithDialogListener {

		public boolean TaskMain() {

			// 请求退出登录
			simpleModel = interfaces.loginout();

			return true;
		}

		public boolean OnTaskDone() {

			if (simpleModel == null) {
				Log.d(TAG, "退出登录失败");
				return false;
			}

			if ("success".equals(simpleModel.getStatus())) {
				Log.d(TAG, "退出登录成功");

				CustomApplication.app.loginBaseModel = null;
				CustomApplication.app.isLogin = false;
				CustomApplication.app.openId = "";
				CustomApplication.app.weChatNickName = "";

				Intent intent = new Intent();
				intent.setClass(AfterRegisterActivity.this,
						WXEntryActivity.class);
				intent.putExtra("logout", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AfterRegisterActivity.this.startActivity(intent);

				AfterRegisterActivity.this.finish();

			}
			return true;
		}

		public boolean OnTaskDismissed() {

			return true;
		}
	}

	/**
	 * 上传微信头像
	 * 
	 * @param imgPath
	 */
	public void SendWeChatPhoto(String imgPath) {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("imgType", "");
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", imgPath);
		Log.d(TAG, "imgPath:" + imgPath);
		UpLoadPhotoParser jsonParser = new UpLoadPhotoParser();
		RequestVo reqVo = new RequestVo();
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.fullUrl = AppConstants.URL_POST_PHOTO;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;

		super.getDataByPost(reqVo, new DataCallback<UploadPhotoModel>() {

			@Override
			public void processData(UploadPhotoModel vo, boolean paramBoolean) {
				// A null result and a non-success status are both only logged. This automatic
				// WeChat upload shows no toast either way.
				if (vo == null) {
					Log.e(TAG, "微信头像上传失败！");
					return;
				}
				if ("success".equals(vo.getStatus())) {

					Log.d(TAG, "微信头像上传成功！");

					String newImgUrl = vo.getData();
					// 重新赋值
					Log.d(TAG, "newImgUrl:" + newImgUrl);
					CustomApplication.app.loginBaseModel.getAnnMember()
							.setHeadimgurl("" + newImgUrl);
					img_photo.setTag("http://www.notice.example/app"
							+ newImgUrl);

					UiUtil.async(getApplicationContext(), img_photo, false, 0,
							false, 0, false, 0);

					// Account and name from the shared model, together with the URL held in the
					// tag, build the RongIM user record. Refreshing the cache updates the avatar
					// shown for this user in chat views.
					UserInfo userInfo = new UserInfo(
							CustomApplication.app.loginBaseModel.getAccount(),
							CustomApplication.app.loginBaseModel.getName(), Uri
									.parse((String) img_photo.getTag()));
					RongIM.getInstance().refreshUserInfoCache(userInfo);

				} else {
					Log.e(TAG, "微信头像上传失败！");
				}
			}
		});
	}

	/**
	 * 身高数据请求
	 * 
	 */
	public class GetHeightThread implements ThreadWithDialogListener {

		public boolean TaskMain() {

			HttpInterfaces interfaces = new HttpInterfaces(context);

			heightList = interfaces.getHeightList();

			return true;
		}

		public boolean OnTaskDone() {

			if (heightList != null) {
				if (heightList.getStatus().equals("success")) {
					if (heightList.getData() != null) {
						ArrayList<CityBaseModel> data = heightList.getData();
						// The list is cleared first, so a repeated fetch does not duplicate
						// entries.
						positions_heights.clear();
						for (int i = 0; i < data.size(); i++) {
							if (!data.get(i).getName().equalsIgnoreCase("-1")) {
								positions_heights.add(data.get(i).getName()
										+ "");
							}
						}
						showHightPopupWindow();
						return true;
					} else {
						// A success status with null data and a null response both show the
						// network-error toast. A non-success status shows nothing and leaves the
						// cached list unchanged.
						UiUtil.showToast(context, "网络异常");
					}
				}
			} else {
				UiUtil.showToast(context, "网络异常");
			}

			return true;
		}

		public boolean OnTaskDismissed() {

			return true;
		}
	}

	/**
	 * Each of the three options sets gender to its literal (male, secret or female), mirrors it
	 * into text_gender and closes the dialog. The value is only sent later with the submit
	 * request.
	 */
	private void showSetGenderPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_set_gender, null);
		TextView tv_male = (TextView) pview.findViewById(R.id.tv_male);
		TextView tv_female = (TextView) pview.findViewById(R.id.tv_female);
		TextView tv_secret = (TextView) pview.findViewById(R.id.tv_secret);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1f, 0.28f, 1f);
		builder.show();
		tv_show_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		tv_male.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				gender = "男";

				text_gender.setText(gender);

				builder.dismiss();
			}
		});

		tv_secret.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				gender = "保密";
				text_gender.setText(gender);

				builder.dismiss();
			}
		});

		tv_female.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				gender = "女";
				text_gender.setText(gender);
				builder.dismiss();

			}
		});

		tv_show_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		// 当popwindow退出时回调方法
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

	}

	/**
	 * 选择头像
	 * 
	 */
	private void showPickPhotoPopupWindow() {
		// Offers camera or gallery. Each choice starts its activity for a result and then
		// dismisses the dialog. The result comes back through request code 1 or 2.
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview
				.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview
				.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1f, 0.216f, 1f);
		builder.show();
		tv_show_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_pick_from_take
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						takePhoto();
						builder.dismiss();
					}
				});

		tv_pick_from_dicm
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						selectPic();
						builder.dismiss();
					}
				});

		tv_show_cancle.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		// 当popwindow退出时回调方法
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

	}

	/**
	 * 从相机获取
	 */
	public void takePhoto() {
		// Asks the camera to write to a timestamped file in the image cache directory and keeps
		// that path. Request 1 then reads the photo from the path instead of from the result
		// intent.
		Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		File file = new File(AppFinal.CACHE_DIR_IMAGE, "nc_"
				+ System.currentTimeMillis() + ".jpg");
		localIntent.putExtra("output", Uri.fromFile(file));
		camera_fileName = file.getAbsolutePath();
		startActivityForResult(localIntent, 1);
	}

	/**
	 * 从相册获取
	 */
	public void selectPic() {
		// Opens a chooser for images of type IMAGE_UNSPECIFIED. Request code 2 turns the returned
		// URI into a file path before cropping.
		Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		startActivityForResult(
				Intent.createChooser(localIntent, "选择图片"),
				2);
	}

	/**
	 * 上传头像
	 * 
	 * @param imgPath
	 */
	public void SendUserPhoto(String imgPath, final Drawable drawable) {
		// Same upload flow as SendWeChatPhoto, but with toasts for both success and failure. The
		// new avatar is shown by the local async helper, which crops it round.
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("imgType", "");
		HashMap<String, String> mapFile = new HashMap<String, String>();
		mapFile.put("file2", imgPath);
		UpLoadPhotoParser jsonParser = new UpLoadPhotoParser();
		RequestVo reqVo = new RequestVo();
		reqVo.jsonParser = jsonParser;
		reqVo.requestFileMap = mapFile;
		reqVo.fullUrl = AppConstants.URL_POST_PHOTO;
		reqVo.useFullUrl = true;
		reqVo.showDlg = true;

		super.getDataByPost(reqVo, new DataCallback<UploadPhotoModel>() {

			@Override
			public void processData(UploadPhotoModel vo, boolean paramBoolean) {

				if (vo == null) {
					UiUtil.showToast(context, "头像上传失败！");
					return;
				}

				if ("success".equals(vo.getStatus())) {

					UiUtil.showToast(context, "头像上传成功！");

					String newImgUrl = vo.getData();
					// 重新赋值
					Log.d(TAG, "newImgUrl:" + newImgUrl);
					CustomApplication.app.loginBaseModel.getAnnMember()
							.setHeadimgurl("" + newImgUrl);
					img_photo.setTag("http://www.notice.example/app"
							+ newImgUrl);
					async(img_photo);
					// 刷新融云缓存
					UserInfo userInfo = new UserInfo(
							CustomApplication.app.loginBaseModel.getAccount(),
							CustomApplication.app.loginBaseModel.getName(), Uri
									.parse((String) img_photo.getTag()));
					RongIM.getInstance().refreshUserInfoCache(userInfo);
				} else {
					UiUtil.showToast(context, "头像上传失败！");
					Log.d(TAG, "头像上传失败！");
				}
			}

		});
	}

	Boolean isBundleSaved = false;

	@Override
	public void onSaveInstanceState(Bundle bundle) {

		// Persists camera_fileName so that request 1 can still locate the photo if the activity
		// was recreated while the camera ran.
		bundle.putString("save_camera_fileName", camera_fileName);

		isBundleSaved = true;

		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {

		// Restores the camera path only when it was saved. Otherwise any value already set is
		// kept.
		if (bundle.containsKey("save_camera_fileName")) {
			camera_fileName = bundle.getString("save_camera_fileName");
		}

		super.onRestoreInstanceState(bundle);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Requests a 1:1 crop scaled to 400 by 400 from the crop activity, written as JPEG to a
		// new timestamped file in the uploading-image directory. The result returns with request
		// code 3.
		Log.d(TAG, "裁剪图片宽高:" + CustomApplication.app.displayMetrics.widthPixels);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
		Log.d("Uri:", "" + uri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 400);

		// 将缩放后的图片保存在本地
		// 获取当前时间截
		imgName = System.currentTimeMillis() + ".jpg";

		// The output URI is kept in uritempFile and the file name in imgName, because request 3
		// reads the file from that URI rather than from the result intent.
		uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG
				+ "/" + imgName);
		intent.putExtra("output", uritempFile);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, 3);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK is handled. Cancelled camera, gallery or crop results, and request 0 from
		// the child screens, do nothing here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 从相机获取
			case 1:
				// Rebuilds a file URI from the saved camera path and sends it to the crop step.
				File temp = new File(camera_fileName);
				Uri uri = Uri.fromFile(temp);
				startPhotoZoom(uri);
				break;

			// 从相册获取
			case 2:
				// The gallery result must carry data. AppFinal.getPath converts its URI to a file
				// path, which becomes a file URI for cropping.
				if (data == null) {
					return;
				}

				String filePath = AppFinal.getPath(AfterRegisterActivity.this, data
						.getData());
				File file = new File(filePath);
				Uri mXzmUri = Uri.fromFile(file);
				startPhotoZoom(mXzmUri);
				break;

			case 3:
				try {

					// Decodes the crop output into a drawable before the upload. An IOException
					// only prints the stack trace, and the upload is skipped.
					InputStream in = getContentResolver().openInputStream(
							uritempFile);
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					Drawable dr = new BitmapDrawable(bitmap);

					SendUserPhoto(imgName, dr);

				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;

			}

		}

	}

	private void async(final ImageView photo) {
		// Loads the image at the URL held in the view's tag. When a bitmap arrives, it is shown
		// after UiUtil.getCroppedRoundBitmap with 40. A null bitmap leaves the current image in
		// place.
		ImageLoader.getInstance().asyncLoadBitmap((String) photo.getTag(), 100,
				new ImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bmp, String url) {
						Bitmap roundCrop;
						if (bmp != null) {
							roundCrop = UiUtil.getCroppedRoundBitmap(bmp, 40);
							photo.setImageBitmap(roundCrop);
						}
					}
				});
	}

	/**
	 * 保存身高
	 * 
	 */
	private class PostHeightTask implements ThreadWithDialogListener {

		/**
		 * Captured when the task is constructed, on confirm, so the state read in OnTaskDone is
		 * the member record as it was before this update.
		 */
		MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
		@Override
		public boolean TaskMain() {
			// Sends height_value as it was when the wheel's confirm was tapped.
			memberInfoEditModel = interfaces.postHeight(
					height_value);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response shows the save-failed toast. A non-success status shows the server's
			// message.
			if (memberInfoEditModel == null) {
				UiUtil.showToast(context, "保存失败");
				return false;
			} else {

				// On success, a state of "3" on the earlier member record switches the toast to
				// one saying re-verification is needed. The returned member record then replaces
				// the shared one and sets the height label.
				if (memberInfoEditModel.getStatus().equals("success")) {

					String state = "";
					if (memberInfo != null) {
						state = memberInfo.getState();
					}
					if ("3".equals(state)) {
						UiUtil.showToast(context, "保存成功,需重新认证");
					} else {
						UiUtil.showToast(context, "保存成功！");
					}

					MemberInfoModel memberInfoModel = memberInfoEditModel
							.getData();
					text_height.setText("" + memberInfoModel.getHeight());
					CustomApplication.app.loginBaseModel
							.setAnnMember(memberInfoModel);

				} else {
					UiUtil.showToast(context,
							memberInfoEditModel.getMessage());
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
