package com.belnevo.appnotice.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.activity.ReportManageActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.DataCardDetailActivity;
import com.belnevo.appnotice.mine.fragment.PersonalDataActivity;
import com.belnevo.appnotice.model.AnnounceMentApply;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.BaseResultObject;
import com.belnevo.appnotice.model.DataCardNetModel;
import com.belnevo.appnotice.model.DataCardNewModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceBaseModel;
import com.belnevo.appnotice.model.NoticeAndBean;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeContactBean;
import com.belnevo.appnotice.model.NoticeSingleModel;
import com.belnevo.appnotice.model.OptionBaseModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.report.fragment.ModifyReportNoticeActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.belnevo.appnotice.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.DateUtil;
import com.util.tool.ImageUtils;
import com.util.tool.LogUtils;
import com.util.tool.SharedPreferencesUtil;
import com.util.tool.UiUtil;
import com.util.weight.CircleImageView;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.MyDialog.MyDialogListener;
import com.util.weight.MyScrollView;
import com.util.weight.MyScrollView.ScrollViewListener;
import com.util.weight.PickerView;
import com.util.weight.PickerView.onSelectListener;
import com.util.weight.RoundImageView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Most fields are view handles that initViews looks up once and updataUI reuses on every reload;
 * the rest hold state copied from the latest server response or from the sign-up flow, and the
 * inner task classes and click listeners read and write that state directly.
 */
public class NoticeDetailActivity extends BaseActivity {
	/**
	 * Set to this in onCreate; listeners and tasks use it as the Context for toasts, intents,
	 * inflation and the task runner.
	 */
	Activity context;
	/**
	 * Shared request helper created in onCreate and used by LookContactBean, GetMyDataCardTask,
	 * SendDataCardTask, GetUserNoticeBean and LoadNoticeUserManage; the other tasks build their
	 * own HttpInterfaces in TaskMain.
	 */
	private HttpInterfaces interfaces;
	private ImageSize mImageSize;
	/**
	 * Passed to ImageUtils.display by async when the publisher avatar is loaded.
	 */
	private DisplayImageOptions options; // 设置图片下载期间显示的图片
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private ImageView iv_right_flag;
	ArrayList<String> provinces = null;
	HashMap<String, ArrayList<String>> citys = null;
	/**
	 * Last province picked in showPopupWindow; when it is non-empty it becomes the picker's
	 * initial selection the next time the picker opens, and city_text works the same way for the
	 * city wheel.
	 */
	private String province_text = "";
	private String city_text = "";

	private View view_title;
	private TextView tv_activity_title;
	private TextView tv_activity_date;
	private TextView tv_activity_time;
	private TextView tv_activity_address;
	private TextView send_username;
	private LinearLayout layout_addremarks;
	private LinearLayout layout_btns_jia1;
	private LinearLayout layout_btns_jia2;
	private LinearLayout layout_btns_yi1;
	private LinearLayout layout_btns_yi2;
	private LinearLayout layout_btns_yi3;
	private LinearLayout layout_btns_normal1;
	private LinearLayout layout_btns_new;

	/**
	 * Static flag cleared on every onResume; the detail reload in onResume runs whether or not it
	 * was set.
	 */
	public static boolean IsRefresh = false;

	private TextView tv_manager;
	private TextView tv_send_msg;
	private TextView tv_collect;
	private TextView tv_add_addremark;
	private TextView tv_dealy_signup;
	private TextView tv_delete_notice;
	private TextView tv_delete;
	private TextView tv_cancle_signup;
	private TextView tv_refuse_inview;
	private TextView tv_accept_inview;
	private TextView tv_judge;
	private ImageView img_notice_flag;

	/**
	 * Response wrapper from getNoticeDetail; LoadGetNoticeDetailThread sets it to null before each
	 * request, so a failed call is seen as null in OnTaskDone and the screen closes.
	 */
	private NoticeSingleModel dataModel = null;
	/**
	 * Starts as the "Notice" intent extra and is replaced by the data of each successful detail
	 * response; almost every listener reads it when clicked rather than capturing it, so they act
	 * on the latest copy.
	 */
	private NoticeBaseModel noticeModel = null;
	/**
	 * Notice id sent to getNoticeDetail and, in the contact flow, to LookContactBean; it comes
	 * from the "NoticeId" extra or from noticeModel's id.
	 */
	private String noticeId;
	/**
	 * Announcement state taken from the intent's model; after each reload the fresh state is
	 * compared against it and, when they differ, the new model is posted on EventBus.
	 */
	private String noticeState = "";

	private LinearLayout layout_main;
	private View view_empty;

	/**
	 * Set in updataUI from the notice type: "PT" makes it true and "USER" makes it false, while
	 * any other type keeps the previous value. Until the first load it is false, which is why
	 * initViews hides the contact button.
	 */
	private boolean IsPT = false;

	private TextView tv_activity_publisher;
	private TextView tv_activity_enddate;
	private TextView tv_activity_enddate_;
	private TextView tv_activity_enddata_title;
	private TextView tv_publish_type;
	private TextView tv_official;
	private TextView tv_publish_time;

	private CircleImageView send_headimage;
	private ImageView img_add_v;

	private OptionBaseModel optionBaseModel;
	private OptionModel optionModel;

	/***************** 以下为关于权限判断的变量 *******************/
	private boolean IsPublisher = false;
	/**
	 * Mirrors the server's collect flag after showBtns and is flipped only when a collect request
	 * succeeds; LoadNoticeCollectThread reads it to choose between the collect and the
	 * cancel-collect request.
	 */
	private boolean IsCollect = false;
	/**
	 * Chooses between the sign-up and already-signed-up paths in updataUI and gates which request
	 * the sign-up tasks send.
	 */
	private boolean IsSignup = false;
	/**
	 * Client tag sent with every member-status request (sign-up, cancel, interview answers,
	 * confirmation, refusals).
	 */
	private String fromTo = "ANDROID";
	/**
	 * pId and price are copied from the tapped position's tag just before
	 * LoadNoticeSignUpCheckThread runs and are forwarded to NoticeSignUpEditActivity.
	 */
	private String pId = "";
	private String price = "";
	/**
	 * Maps five-digit status codes to button labels; it is filled once in onCreate, and doClick
	 * dispatches on the code kept in handerStatus.
	 */
	private HashMap<String, String> btnStatusValue = null;
	/**
	 * Status code that doClick dispatches on and LoadNoticeUserManage sends together with
	 * noticeStatus; while it is empty doClick falls through to LoadNoticeUserManage.
	 */
	private String handerStatus = "";
	private String noticeStatus = "";
	/**
	 * Recomputed per position in updataUI's not-signed-up branch from whether the price is "-1";
	 * the last position handled decides the value that later chooses whether the self-quote card
	 * is shown.
	 */
	private boolean IsSelfPrice = false;
	private boolean showContact = false;// 是否显示联系方式
	private LinearLayout layout_contacts;// 联系相关
	private RelativeLayout tv_show_contact_cancle;// 联系相关
	private boolean isApplied = false;// 是否已经报名过其他职位
	private TextView tv_show_bean;
	private TextView send_user_authentication;

	private TextView tv_activity_special_desc;
	private LinearLayout ll_apply_special_desc;

	private TextView tv_activity_mark;
	private LinearLayout layout_mark;

	private TextView tv_activity_update;

	private RoundImageView riv_publisher;

	/***************** 以下也为关于报名的变量 *******************/
	private LinearLayout lv_zhaomu;

	private LinearLayout layout_recontract;

	/**
	 * Single task runner created in onCreate; RunWithMsg shows a progress message while a task
	 * runs, and RunWithoutDialog is used for the contact-bean request.
	 */
	private ThreadWithDialogTask task;

	private LinearLayout layout_contacts_;

	private MyScrollView view_scroll_;

	private LinearLayout linear_enddate;

	// 报名需要的数据
	EditText et_special_des;
	TextView tv_special_text_count;
	TextView tv_special_text_total;

	/**
	 * headurl, iscontact, sendusername and memberState are copied from noticeModel at the start of
	 * updataUI; iscontact equal to "1" hides the bean hint and lets the contact button open the
	 * popup without the LookContactBean request.
	 */
	private String headurl = "";
	private String iscontact = "";
	private String sendusername = "";
	private String memberState = "";

	/**
	 * Value of the "publish_key" extra; when it equals "1", initViews hides the contact button and
	 * both contact layouts.
	 */
	private String _key = "";

	// 报名的时候使用,记录当前选中的资料卡
	private DataCardNewModel currentDataCard = null;
	/**
	 * Maps each data card id to its checkbox so a tap can uncheck every other card; cards sharing
	 * an id would overwrite each other's entry.
	 */
	private HashMap<String, View> datacardView;
	/**
	 * Card list response written by GetMyDataCardTask.TaskMain and read in its OnTaskDone.
	 */
	private DataCardNetModel model;
	/**
	 * Starts empty and is replaced by the fetched card list; showApplyDialog fetches again only
	 * while it is empty.
	 */
	private ArrayList<DataCardNewModel> mDataCardList = new ArrayList<DataCardNewModel>();
	/**
	 * mDataCard is not read or written anywhere in the shown code.
	 */
	private DataCardNewModel mDataCard = null;

	// 用户的基本信息
	LoginBaseModel loginBaseModel = CustomApplication.app.loginBaseModel;

	// 管理URL
	private String managerUrl = "";

	private String temp = "";
	/**
	 * baseObj and beanbasemodel hold the GetUserNoticeBean response, and baseDataObject holds the
	 * LookContactBean response.
	 */
	private NoticeContactBean baseObj = null;
	private NoticeAndBean beanbasemodel = null;
	private BaseDataObject baseDataObject;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which looks up every view from it.
		setContentView(R.layout.activity_notice_detail);
		context = this;
		// The runner and request helper are created before initViews wires listeners and before
		// onResume starts the first detail load that needs them.
		task = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);

		mImageSize = new ImageSize(200, 200);
		// Loading, empty-URL and failed images all fall back to the launcher icon; RGB_565
		// decoding uses two bytes per pixel instead of four, halving memory for avatars that need
		// no alpha.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher) // 加载过程中显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 图片连接为空
																// 时
																// 显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 加载失败的时候
															// 显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成

		// Read before initViews because initViews branches on it to decide the contact-layout
		// visibility.
		_key = this.getIntent().getStringExtra("publish_key");

		/**** 和返回值有关的状态 ********************************************/
		btnStatusValue = new HashMap<String, String>();
		btnStatusValue.put("10001", "取消报名");
		btnStatusValue.put("10002", "删除");
		btnStatusValue.put("10003", "取消待定");
		btnStatusValue.put("10004", "同意面试");
		btnStatusValue.put("10005", "拒绝面试");
		btnStatusValue.put("10006", "删除待定");
		btnStatusValue.put("10007", "确认通告");
		btnStatusValue.put("10008", "拒绝确认通告");
		btnStatusValue.put("10009", "取消面试");
		btnStatusValue.put("10010", "删除面试");
		btnStatusValue.put("10011", "评价");
		btnStatusValue.put("10012", "发消息");
		btnStatusValue.put("10013", "收藏通告");
		btnStatusValue.put("10014", "取消收藏通告");
		btnStatusValue.put("10030", "补充说明");
		btnStatusValue.put("10031", "通告管理");
		btnStatusValue.put("10032", "已取消报名");
		btnStatusValue.put("10000", "报名");
		/**** 和返回值有关的状态 ********************************************/

		initViews();
		// The picker data is recreated empty here, after initViews.
		provinces = new ArrayList<String>();
		citys = new HashMap<String, ArrayList<String>>();

	}

	@SuppressLint("NewApi")
	public void initViews() {
		// The "Notice" extra may be absent when the screen is opened by id only, so isApplied and
		// noticeState are taken from it only when it is present.
		noticeModel = (NoticeBaseModel) this.getIntent().getSerializableExtra(
				"Notice");
		if (noticeModel != null) {
			isApplied = noticeModel.isApply();
			noticeState = noticeModel.getAnnState();

		}
		noticeId = this.getIntent().getStringExtra("NoticeId");
		// With neither a model nor an id there is nothing to load, so the screen closes.
		if (noticeModel == null && noticeId == null) {
			this.finish();
		} else {
			// A non-empty "NoticeId" extra wins; otherwise the model's id is used. For example an
			// extra of "" with a model whose id is "42" loads notice "42".
			if (noticeId == null || noticeId.equals("")) {
				noticeId = noticeModel.getId();
			}

			view_title = findViewById(R.id.view_title);
			tv_title = (TextView) view_title.findViewById(R.id.tv_title);

			tv_title_left = (TextView) view_title
					.findViewById(R.id.tv_title_left);
			tv_title_right = (TextView) view_title
					.findViewById(R.id.tv_title_right);
			iv_title_left = (ImageView) view_title
					.findViewById(R.id.iv_title_left);
			iv_title_right = (ImageView) view_title
					.findViewById(R.id.iv_title_right);
			iv_right_flag = (ImageView) view_title
					.findViewById(R.id.iv_right_flag);

			// 关于权限的图片
			img_add_v = (ImageView) findViewById(R.id.img_add_v);
			send_user_authentication = (TextView) findViewById(R.id.send_user_authentication);
			// 关于发布人头像
			send_headimage = (CircleImageView) findViewById(R.id.send_headimage);

			// The title bar keeps only the back image on the left and the right image; both text
			// buttons are hidden.
			tv_title_right.setVisibility(View.GONE);
			iv_title_left.setVisibility(View.VISIBLE);
			tv_title_left.setVisibility(View.GONE);
			iv_title_left.setImageResource(R.drawable.img_back1);
			iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

			view_scroll_ = (MyScrollView) findViewById(R.id.view_scroll_);

			iv_title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NoticeDetailActivity.this.finish();
				}
			});

			// The collect flag starts hidden; showBtns shows it for viewers who are not acting as
			// publisher.
			iv_right_flag.setImageResource(R.drawable.img_notic_collect_p);
			iv_right_flag.setVisibility(View.GONE);

			iv_title_right.setVisibility(View.VISIBLE);
			iv_title_right.setImageResource(R.drawable.img_notice_bg_);
			iv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
			// The right title icon acts on login and role at click time: logged-out users go to
			// the login screen with login=0 and isLogout=false, the publisher gets the
			// add-comments popup, and everyone else gets the report sheet; IsPublisher comes from
			// the last updataUI.
			iv_title_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CustomApplication.app.isLogin) {
						if (IsPublisher) {
							showAddCommentsDialog();
						} else {
							showJuBaoPopupWindow();
						}
					} else {
						Intent intent = new Intent(NoticeDetailActivity.this,
								WXEntryActivity.class);
						intent.putExtra("login", 0);
						intent.putExtra("isLogout", false);
						startActivity(intent);
					}
				}
			});

			view_empty = findViewById(R.id.view_empty);
			layout_main = (LinearLayout) findViewById(R.id.layout_main);
			// The main content stays hidden until the first successful detail load makes it
			// visible.
			layout_main.setVisibility(View.GONE);

			tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);

			tv_activity_date = (TextView) findViewById(R.id.tv_activity_date);
			tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
			// The time row stays hidden even though updataUI still fills its text.
			tv_activity_time.setVisibility(View.GONE);
			tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
			tv_activity_address = (TextView) findViewById(R.id.tv_activity_address);
			send_username = (TextView) findViewById(R.id.send_username);
			layout_mark = (LinearLayout) findViewById(R.id.layout_mark);
			tv_activity_mark = (TextView) findViewById(R.id.tv_activity_mark);
			tv_activity_update = (TextView) findViewById(R.id.tv_activity_update);
			tv_activity_publisher = (TextView) findViewById(R.id.tv_activity_publisher);
			riv_publisher = (RoundImageView) findViewById(R.id.riv_publisher);
			img_notice_flag = (ImageView) findViewById(R.id.img_notice_flag);
			tv_activity_enddata_title = (TextView) findViewById(R.id.tv_activity_enddata_title);
			tv_activity_enddate = (TextView) findViewById(R.id.tv_activity_enddate);
			tv_publish_type = (TextView) findViewById(R.id.tv_publish_type);
			tv_official = (TextView) findViewById(R.id.tv_official);

			lv_zhaomu = (LinearLayout) findViewById(R.id.lv_zhaomu);
			layout_addremarks = (LinearLayout) findViewById(R.id.layout_addremarks);

			layout_btns_jia1 = (LinearLayout) findViewById(R.id.layout_btns_jia1);
			tv_manager = (TextView) findViewById(R.id.tv_manager);
			// The publisher buttons start hidden; showBtns reveals the ones that fit the notice
			// state.
			tv_manager.setVisibility(View.GONE);
			layout_btns_jia1.setVisibility(View.GONE);

			layout_btns_new = (LinearLayout) findViewById(R.id.layout_btns_new);
			tv_add_addremark = (TextView) findViewById(R.id.tv_add_addremark);
			tv_dealy_signup = (TextView) findViewById(R.id.tv_dealy_signup);
			tv_delete_notice = (TextView) findViewById(R.id.tv_delete_notice);
			tv_add_addremark.setVisibility(View.GONE);
			tv_dealy_signup.setVisibility(View.GONE);
			tv_delete_notice.setVisibility(View.GONE);

			// Tints the title bar once the publisher name scrolls up under it. The name's
			// on-screen y is compared with 50dp in pixels: at density 2 the limit is 100, so y=90
			// gives 95 < 100 and sets the background, while y=100 clears it.
			view_scroll_.setScrollViewListener(new ScrollViewListener() {
				@Override
				public void onScrollChanged(int l, int y, int oldl, int oldy) {
					int xy[] = new int[2];
					send_username.getLocationOnScreen(xy);
					int x = xy[0];
					// The scroll offset passed in is overwritten; only the on-screen position of
					// the name decides the tint.
					y = xy[1];

					int dip = dip2px(NoticeDetailActivity.this, 50);

					// 发布人名称滚动到标题栏下方时给标题栏加背景
					if (y + 5 < dip) {
						view_title.setBackgroundResource(R.color.light_gange_title);
					} else {
						view_title.setBackground(null);
					}
				}
			});

			// Edit button: after the login check, an update count of 3 or more blocks editing
			// first, then a canupdate value of "1" blocks it; otherwise the model is posted on
			// EventBus and also passed to ModifyReportNoticeActivity as the "noticeModel" extra.
			tv_dealy_signup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CustomApplication.app.isLogin) {
						String udpateCount = noticeModel.getUpdateCount();
						// The count is a string; "3" fails the check while "2" or an empty value
						// lets it pass to the canupdate check.
						if (!TextUtils.isEmpty(udpateCount)
								&& Integer.parseInt(udpateCount) >= 3) {
							UiUtil.showToast(context, "此通告最多修改3次");
						} else {

							if (!TextUtils.isEmpty(noticeModel.getCanupdate())
									&& "1".equalsIgnoreCase(noticeModel
											.getCanupdate())) {
								UiUtil.showToast(context, "此通告已不能修改");
							} else {
								Intent intent = new Intent();
								intent.setClass(NoticeDetailActivity.this,
										ModifyReportNoticeActivity.class);
								// The post happens before startActivity, so only subscribers
								// already registered at this point receive it.
								EventBus.getDefault().post(noticeModel);
								intent.putExtra("noticeModel", noticeModel);
								startActivity(intent);
							}

						}
					} else {
						// 先去登录
						Intent intent = new Intent(NoticeDetailActivity.this,
								WXEntryActivity.class);
						intent.putExtra("login", 0);
						intent.putExtra("isLogout", false);
						startActivity(intent);
					}
				}
			});
			// Close-sign-up button: only a notice whose annState is "报名中" gets the confirmation
			// dialog, and confirming runs LoadNoticeDeleteThread; in any other state the toast
			// just shows the current annState text.
			tv_delete_notice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CustomApplication.app.isLogin) {
						if ("报名中".equalsIgnoreCase(noticeModel.getAnnState())) {
							final MyDialog dialog = new MyDialog(
									NoticeDetailActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("你确定要关闭报名吗？关闭状态后将不能改变");
							dialog.setOnButtonGroupClick("取消",
									new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
										}
									}, "确定", new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
											task.RunWithMsg(
													NoticeDetailActivity.this,
													new LoadNoticeDeleteThread(),
													"加载中…");
										}
									});
							dialog.show();
						} else {

							UiUtil.showToast(context, ""
									+ noticeModel.getAnnState());
						}
					} else {
						Intent intent = new Intent(NoticeDetailActivity.this,
								WXEntryActivity.class);
						intent.putExtra("login", 0);
						intent.putExtra("isLogout", false);
						startActivity(intent);
					}
				}
			});

			layout_btns_jia2 = (LinearLayout) findViewById(R.id.layout_btns_jia2);
			layout_btns_jia2.setVisibility(View.GONE);
			tv_delete = (TextView) findViewById(R.id.tv_delete);
			layout_btns_yi1 = (LinearLayout) findViewById(R.id.layout_btns_yi1);
			layout_btns_yi1.setVisibility(View.GONE);
			tv_cancle_signup = (TextView) findViewById(R.id.tv_cancle_signup);
			layout_btns_yi2 = (LinearLayout) findViewById(R.id.layout_btns_yi2);
			layout_btns_yi2.setVisibility(View.GONE);
			tv_refuse_inview = (TextView) findViewById(R.id.tv_refuse_inview);
			tv_accept_inview = (TextView) findViewById(R.id.tv_accept_inview);
			layout_btns_yi3 = (LinearLayout) findViewById(R.id.layout_btns_yi3);
			layout_btns_yi3.setVisibility(View.GONE);
			tv_judge = (TextView) findViewById(R.id.tv_judge);

			layout_btns_normal1 = (LinearLayout) findViewById(R.id.layout_btns_normal1);
			layout_btns_normal1.setVisibility(View.GONE);
			tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
			tv_collect = (TextView) findViewById(R.id.tv_collect);

			tv_title.setText("通告详情");

			riv_publisher.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});

			// Opens the publisher's chat profile with the account and remark name, but updataUI
			// calls setEnabled(false) on this view after each load, and a disabled view does not
			// deliver clicks.
			tv_activity_publisher.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (noticeModel != null) {
						Intent intent = new Intent();
						intent.setClass(NoticeDetailActivity.this,
								ChatPersonDetailActivity.class);
						intent.putExtra("userId", noticeModel.getAccount());
						intent.putExtra("userName",
								noticeModel.getRemarkName());
						startActivity(intent);
					}
				}
			});

			tv_activity_enddate_ = (TextView) findViewById(R.id.tv_activity_enddate_);
			layout_contacts = (LinearLayout) findViewById(R.id.layout_contacts);
			linear_enddate = (LinearLayout) findViewById(R.id.linear_enddate);

			ll_apply_special_desc = (LinearLayout) findViewById(R.id.ll_apply_special_desc);
			tv_activity_special_desc = (TextView) findViewById(R.id.tv_activity_special_desc);

			layout_recontract = (LinearLayout) findViewById(R.id.layout_recontract);
			tv_show_contact_cancle = (RelativeLayout) findViewById(R.id.tv_show_contact_cancle);
			tv_show_bean = (TextView) findViewById(R.id.tv_show_bean);

			// IsPT is still false here because no data has loaded, so outside the "1" key case the
			// contact button starts hidden; updataUI sets its real visibility.
			if ("1".equals(_key)) {

				tv_show_contact_cancle.setVisibility(View.GONE);
				layout_contacts.setVisibility(View.GONE);
				layout_recontract.setVisibility(View.GONE);
				tv_title.setText("通告详情");
			} else {
				if (IsPT) {
					tv_show_contact_cancle.setVisibility(View.VISIBLE);
				} else {
					LogUtils.e("2");
					tv_show_contact_cancle.setVisibility(View.GONE);
				}
				layout_contacts.setVisibility(View.GONE);
				layout_recontract.setVisibility(View.GONE);
			}

			if (isApplied)// 已经报名过了
			{
				layout_contacts.setVisibility(View.GONE);
				layout_recontract.setVisibility(View.GONE);
			} else {
				layout_contacts.setVisibility(View.GONE);
				layout_recontract.setVisibility(View.GONE);
			}

			// Contact button: a closed notice (state "9") blocks non-publishers with a toast. For
			// states "0", "1" and "9", a viewer whose iscontact is "1" sees the popup at once,
			// while others first run LookContactBean, which opens the popup on success; any other
			// state opens the popup directly. The step runs only while the inline contact list is
			// hidden.
			tv_show_contact_cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CustomApplication.app.isLogin) {
						if ("9".equals(noticeModel.getState())
								&& !IsPublisher) {
							UiUtil.showToast(NoticeDetailActivity.this, "通告已截止 ");
						} else if (layout_contacts.getVisibility() == View.GONE) {
							if ("0".equals(noticeModel.getState())
									|| "1".equals(noticeModel.getState())
									|| "9".equals(noticeModel.getState())) {
								if ("1".equals(iscontact)) {
									showPickPhotoPopupWindow();

								} else {
									// The notice id is passed as the task's constructor argument,
									// which the task stores in its msgType field and sends to
									// getContactBean.
									task.RunWithoutDialog(
											NoticeDetailActivity.this,
											new LookContactBean(noticeId),
											false);
								}
							} else {

								showPickPhotoPopupWindow();
							}
						}
					} else {
						Intent intent = new Intent(NoticeDetailActivity.this,
								WXEntryActivity.class);
						intent.putExtra("login", 0);
						intent.putExtra("isLogout", false);
						startActivity(intent);
					}

				}
			});

		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The model is replaced by the new intent's extra, so it becomes null when the extra is
		// missing; noticeState keeps its earlier value.
		noticeModel = (NoticeBaseModel) intent.getSerializableExtra("Notice");
		if (noticeModel != null) {
			isApplied = noticeModel.isApply();
		}
		// A model-less intent without an id keeps the previous noticeId, so onResume reloads the
		// notice already shown.
		if (noticeModel == null && noticeId == null) {
			this.finish();
		} else {
			// Unlike initViews, the model's id takes precedence over the "NoticeId" extra here.
			if (noticeModel != null) {
				noticeId = noticeModel.getId();
			} else if (intent.getStringExtra("NoticeId") != null) {
				noticeId = intent.getStringExtra("NoticeId");
			}
			// Scrolls back to the top and clears the title tint so the screen looks freshly opened
			// for the new notice.
			view_scroll_.scrollTo(0, 0);
			view_title.setBackground(null);
		}
	}

	private void async(ImageView headimage) {
		// The URL is read from the view's tag, so callers must set the tag before calling this.
		String remoteUrl = (String) headimage.getTag();
		ImageUtils.display(headimage, remoteUrl, options);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (IsRefresh) {
			IsRefresh = false;
		}
		// The detail is reloaded on every resume, so returning from the edit, remark, sign-up or
		// evaluation screens shows the server's current data.
		task.RunWithMsg(this, new LoadGetNoticeDetailThread(), "加载中…");
	}

	@SuppressLint("NewApi")
	public void updataUI() {
		isApplied = noticeModel.isApply();

		// All button groups are hidden first so buttons from an earlier state do not remain after
		// a reload; showBtns turns the right ones back on.
		layout_btns_jia1.setVisibility(View.GONE);
		layout_btns_jia2.setVisibility(View.GONE);
		layout_btns_yi1.setVisibility(View.GONE);
		layout_btns_yi2.setVisibility(View.GONE);
		layout_btns_yi3.setVisibility(View.GONE);
		layout_btns_normal1.setVisibility(View.GONE);
		layout_btns_new.setVisibility(View.GONE);
		// 设置权限图片显示
		if (noticeModel != null) {
			headurl = noticeModel.getHeadImageUrl();
			iscontact = noticeModel.getIsContact();
			sendusername = noticeModel.getRemarkName();
			memberState = noticeModel.getMemberState();
		}
		// The avatar URL is a fixed prefix joined with the relative headurl, and the tag carries
		// it to async.
		String tag = "http://notice.example/app" + headurl;
		if (headurl != null) {
			send_headimage.setTag(tag);
			async(send_headimage);
		}
		// An iscontact of "1" hides the bean hint; any other value, including null, shows it.
		if ("1".equals(iscontact)) {
			tv_show_bean.setVisibility(View.GONE);
		} else {
			tv_show_bean.setVisibility(View.VISIBLE);
		}

		send_username.setText(sendusername);

		// Only the two verification labels show text; img_add_v ends hidden in all three branches.
		if ("个人认证".equals(memberState)) {
			img_add_v.setVisibility(View.GONE);
			send_user_authentication.setVisibility(View.VISIBLE);
			send_user_authentication.setText("个人认证");

		} else if ("机构认证".equals(memberState)) {
			img_add_v.setVisibility(View.GONE);
			send_user_authentication.setVisibility(View.VISIBLE);
			send_user_authentication.setText("机构认证");

		} else {
			img_add_v.setVisibility(View.GONE);
		}

		// The notice type drives the role flags: "PT" sets IsPT, while "USER" clears it and sets
		// IsPublisher when mark is 0. For a "PT" notice IsPublisher keeps whatever value it had.
		if (noticeModel.getType().equals("PT")) {
			IsPT = true;
		} else if (noticeModel.getType().equals("USER")) {
			IsPT = false;

			if (noticeModel.getMark() == 0) {
				IsPublisher = true;
			} else {
				IsPublisher = false;
			}
		}

		String date_ = "";
		tv_activity_title.setText(noticeModel.getName());

		// Start and end dates arrive as epoch-millisecond strings and are shown as one range in
		// yyyy.MM.dd form joined by a dash, formatted in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		date_ = new StringBuilder().append(
				sdf.format(new Date(Long.parseLong(noticeModel.getStartDate()))))
				.append("—")
				.append(sdf.format(new Date(Long.parseLong(noticeModel
						.getEndDate())))).toString();

		tv_activity_date.setText(date_);

		// Empty when either time is missing; otherwise the first five characters of each are kept,
		// so "09:30:00" and "18:00:00" become "09:30—18:00".
		String timeString = (noticeModel.getStartTime() == null
				|| noticeModel.getStartTime().length() == 0
				|| noticeModel.getEndTime() == null || noticeModel.getEndTime()
				.length() == 0) ? ""
				: (noticeModel.getStartTime().substring(0, 5) + "—" + noticeModel
						.getEndTime().substring(0, 5));
		tv_activity_time.setText(timeString);

		tv_activity_address.setText(noticeModel.getCity());

		// mark
		if (noticeModel.getRemark() != null
				&& noticeModel.getRemark().length() > 0) {
			layout_mark.setVisibility(View.VISIBLE);
		} else {
			layout_mark.setVisibility(View.GONE);
		}
		tv_activity_mark.setText(noticeModel.getRemark());

		// A non-empty update time becomes a sentence saying the notice was modified at that
		// yyyy-MM-dd HH:mm time; otherwise the row is hidden.
		if (!TextUtils.isEmpty(noticeModel.getUpdateTime())) {
			tv_activity_update.setVisibility(View.VISIBLE);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String time_ = sdf1.format(new Date(Long.parseLong(noticeModel
					.getUpdateTime())));
			time_ = "该通告已于" + time_ + "进行修改";
			tv_activity_update.setText(time_);
		} else {
			tv_activity_update.setVisibility(View.GONE);
		}

		tv_activity_publisher.setText("发布人：" + noticeModel.getCreatePerson());
		tv_activity_publisher.setEnabled(false);

		// Both publisher buttons are reset to black text on the white background before the state
		// decides whether they stay clickable.
		tv_add_addremark.setTextColor(getResources().getColor(R.color.black));
		tv_dealy_signup.setTextColor(getResources().getColor(R.color.black));
		tv_add_addremark.setBackgroundResource(R.drawable.btn_white_bg_p);
		tv_dealy_signup.setBackgroundResource(R.drawable.btn_white_bg_p);

		// State "9" makes the add-remark and close buttons unclickable, while every other state
		// re-enables them and sets the time_out flag image; both branches show the
		// stop-registration time in yyyy-MM-dd HH:mm form.
		if ("9".equals(noticeModel.getState())) {
			// 状态9：已截止
			tv_add_addremark.setClickable(false);
			tv_delete_notice.setClickable(false);

			// 结束报名的一些UI样式
			tv_activity_enddata_title.setTextColor(getResources().getColor(
					R.color.black));
			tv_activity_enddate
					.setTextColor(getResources().getColor(R.color.black));
			tv_activity_enddate_.setVisibility(View.GONE);
			// 关于报名结束日期
			tv_activity_enddate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(Long.parseLong(noticeModel.getStopReg()))));
		} else {

			tv_add_addremark.setClickable(true);
			tv_delete_notice.setClickable(true);

			// 没有截止
			img_notice_flag.setBackground(context.getResources().getDrawable(
					R.drawable.time_out));
			// 关于前面字体的样式
			tv_activity_enddata_title.setTextColor(getResources().getColor(
					R.color.black));
			// 关于结束日期
			tv_activity_enddate
					.setTextColor(getResources().getColor(R.color.black));
			tv_activity_enddate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(Long.parseLong(noticeModel.getStopReg()))));
			tv_activity_enddate_.setVisibility(View.GONE);

		}

		DateUtil.longToString(
				Long.parseLong(noticeModel.getCreateDate()), "yyyy-MM-dd HH:mm");
		// Publish time is shown in yyyy.MM.dd HH:mm form, built from the create-date millisecond
		// string.
		tv_publish_time.setText(""
				+ new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(Long
						.parseLong(noticeModel.getCreateDate()))));
		// IsPT shows the spacer, the contact button and the official badge; tv_publish_type ends
		// hidden either way because the following statement hides it unconditionally.
		if (IsPT) {
			view_empty.setVisibility(View.VISIBLE);
			tv_show_contact_cancle.setVisibility(View.VISIBLE);
			tv_publish_type.setVisibility(View.VISIBLE);
			tv_official.setVisibility(View.VISIBLE);
		} else {
			view_empty.setVisibility(View.GONE);
			LogUtils.e("3");
			tv_show_contact_cancle.setVisibility(View.GONE);
			tv_publish_type.setVisibility(View.GONE);
			tv_official.setVisibility(View.GONE);
		}
		tv_publish_type.setVisibility(View.GONE);

		if (CustomApplication.app.isLogin) {
		}

		// Runs after IsPT and IsPublisher have been set from this response, because the button
		// groups it shows depend on them.
		showBtns();

		// 报名职位
		if (noticeModel.getPositons() != null) {

			lv_zhaomu.removeAllViews();
			lv_zhaomu.setVisibility(View.VISIBLE);
			// The viewer's own application record; a position whose id matches its position id
			// (case-insensitively) is marked as applied.
			final AnnounceMentApply applys = noticeModel.getAnnAnnouncementApply();
			for (int i = 0; i < noticeModel.getPositons().size(); i++) {
				View view_item_position = LayoutInflater.from(this).inflate(
						R.layout.layout_zhaomu_item, null);
				TextView tv_position_des = (TextView) view_item_position
						.findViewById(R.id.tv_position_des);
				TextView tv_position_title = (TextView) view_item_position
						.findViewById(R.id.tv_position_title);
				TextView iv_position_flag = (TextView) view_item_position
						.findViewById(R.id.iv_position_flag);
				iv_position_flag.setVisibility(View.VISIBLE);
				TextView tv_position_gander = (TextView) view_item_position
						.findViewById(R.id.tv_position_gander);
				TextView tv_position_count = (TextView) view_item_position
						.findViewById(R.id.tv_position_count);
				TextView tv_position_height = (TextView) view_item_position
						.findViewById(R.id.tv_position_height);
				TextView tv_signup_status = (TextView) view_item_position
						.findViewById(R.id.tv_signup_status);
				TextView tv_content = (TextView) view_item_position
						.findViewById(R.id.tv_content);
				TextView tv_position_price = (TextView) view_item_position
						.findViewById(R.id.tv_position_price);
				TextView tv_position_detail = (TextView) view_item_position
						.findViewById(R.id.tv_position_detail);
				TextView tv_position_baoming = (TextView) view_item_position
						.findViewById(R.id.tv_position_baoming);
				tv_position_baoming.setVisibility(View.GONE);

				LinearLayout layout_timeaddress = (LinearLayout) view_item_position
						.findViewById(R.id.layout_timeaddress);
				TextView tv_position_time = (TextView) view_item_position
						.findViewById(R.id.tv_position_time);
				TextView tv_position_address = (TextView) view_item_position
						.findViewById(R.id.tv_position_address);

				// 人数
				LinearLayout layout_signup_nums = (LinearLayout) view_item_position
						.findViewById(R.id.layout_signup_nums);
				TextView tv_num_signed = (TextView) view_item_position
						.findViewById(R.id.tv_num_signed);
				TextView tv_num_waited = (TextView) view_item_position
						.findViewById(R.id.tv_num_waited);
				TextView tv_need_interview = (TextView) view_item_position
						.findViewById(R.id.tv_need_interview);
				TextView tv_num_confirmed = (TextView) view_item_position
						.findViewById(R.id.tv_num_confirmed);

				// 职位描述
				RelativeLayout rel_position_detail = (RelativeLayout) view_item_position
						.findViewById(R.id.rel_position_detail);

				// 绘制报名部分的逻辑
				final LinearLayout layout_position_apply = (LinearLayout) view_item_position
						.findViewById(R.id.layout_position_apply);
				final TextView tv_apply_text = (TextView) view_item_position
						.findViewById(R.id.tv_apply_text);
				final LinearLayout ll_apply_dou = (LinearLayout) view_item_position
						.findViewById(R.id.ll_apply_dou);
				TextView tv_apply_dou_count = (TextView) view_item_position
						.findViewById(R.id.tv_apply_dou_count);
				final PositionBaseModel positionModel = (PositionBaseModel) noticeModel
						.getPositons().get(i);
				// Apply-button state in order of precedence: the publisher gets "报名管理", a closed
				// notice shows "已截止" and is disabled for others, and everyone else gets "报名" with
				// the bean cost from contactTgd. The two application checks below may then
				// override this with "已报名".
				if (positionModel != null) {

					if (IsPublisher) {
						// 如果是发布方
						tv_apply_text.setText("报名管理");
						ll_apply_dou.setVisibility(View.GONE);
						tv_apply_text.setTextColor(getResources().getColor(
								R.color.color_anhong));
						layout_position_apply.setEnabled(true);
					} else if ("9".equals(noticeModel.getState())
							&& !IsPublisher) {
						tv_apply_text.setText("已截止");
						ll_apply_dou.setVisibility(View.GONE);
						tv_apply_text.setTextColor(Color.GRAY);
						layout_position_apply.setEnabled(false);
					} else {
						// 如果不是发布方
						tv_apply_text.setText("报名");
						ll_apply_dou.setVisibility(View.VISIBLE);
						tv_apply_text.setTextColor(getResources().getColor(
								R.color.color_anhong));
						tv_apply_dou_count.setText(""
								+ noticeModel.getContactTgd());
						layout_position_apply.setEnabled(true);

					}

					/**** 报名记录中的职位就是该职位 ******/
					if (applys != null
							&& applys.getPostionId().equalsIgnoreCase(
									positionModel.getId())) {
						isApplied = true;
						ll_apply_dou.setVisibility(View.GONE);
						tv_apply_text.setTextColor(Color.GRAY);
						layout_position_apply.setEnabled(false);
						tv_apply_text.setText("已报名");
						layout_contacts.setVisibility(View.GONE);
						layout_recontract.setVisibility(View.GONE);

						if (!TextUtils.isEmpty(applys.getSpecial())) {
							ll_apply_special_desc.setVisibility(View.VISIBLE);
							tv_activity_special_desc.setText(""
									+ applys.getSpecial());

						} else {
							ll_apply_special_desc.setVisibility(View.GONE);
						}

					}

					/**** 如果该职位已经报名过了 ******/
					if (positionModel.isApply()) {
						ll_apply_dou.setVisibility(View.GONE);
						tv_apply_text.setTextColor(Color.GRAY);
						layout_position_apply.setEnabled(false);
						tv_apply_text.setText("已报名");
						layout_contacts.setVisibility(View.GONE);
						layout_recontract.setVisibility(View.GONE);

						if (applys != null
								&& !TextUtils.isEmpty(applys.getSpecial())) {
							ll_apply_special_desc.setVisibility(View.VISIBLE);
							tv_activity_special_desc.setText(""
									+ applys.getSpecial());

						} else {
							ll_apply_special_desc.setVisibility(View.GONE);
						}

					}

					// Rows are numbered from 1, so the third position is labelled with
					// UiUtil.numToString(3) inside "职位…描述".
					String number = UiUtil.numToString(i + 1);
					tv_position_des.setText("职位" + number + "描述");
					tv_position_title.setText(positionModel.getName());
					iv_position_flag.setText(positionModel.getNum());
					tv_position_gander.setText("" + positionModel.getSex());
					// 身高
					if ("不限".equalsIgnoreCase(positionModel.getHeight())) {
						tv_position_height.setText("不限");
					} else {
						tv_position_height.setText(""
								+ (positionModel.getHeight() + "cm"));
					}

					tv_content.setVisibility(View.VISIBLE);
					// The two price constants map to the self-quote and private-price labels; any
					// other value gets "元" appended, so "500" shows as "500元".
					if (positionModel.getPrice() != null
							&& positionModel.getPrice().equals(
									AppConstants.PRICE_ZBJ)) {
						tv_position_price.setText("自报价");
					} else if (positionModel.getPrice() != null
							&& positionModel.getPrice().equals(
									AppConstants.PRICE_JGSL)) {
						tv_position_price.setText("价格私聊");
					} else {
						tv_position_price.setText(""
								+ positionModel.getPrice() + "元");
					}

					if (TextUtils.isEmpty(positionModel.getRemark())) {
						rel_position_detail.setVisibility(View.GONE);
					} else {
						rel_position_detail.setVisibility(View.VISIBLE);
						tv_position_detail.setText(positionModel.getRemark());
					}

					if ("是"
							.equals(noticeModel.getPositons().get(i)
									.getIsInterview())) {
						tv_need_interview.setVisibility(View.VISIBLE);
					} else {
						tv_need_interview.setVisibility(View.GONE);
					}
					tv_need_interview.setVisibility(View.GONE);

					if (IsPublisher) {
						tv_num_signed.setText("已报名：" + positionModel.getSignupNum());
						tv_num_waited.setText("待定：" + positionModel
								.getUndeterminedNum());
						tv_num_confirmed.setText("确认："
								+ positionModel.getConfirmNum());
						layout_signup_nums.setVisibility(View.GONE);
						tv_position_count.setVisibility(View.GONE);
						tv_position_baoming.setVisibility(View.GONE);
					} else {
						tv_position_count.setText("已报名："
								+ positionModel.getSignupNum());
						tv_position_count.setVisibility(View.GONE);
						layout_signup_nums.setVisibility(View.GONE);

						// The per-position sign-up button appears only for non-publishers when
						// annStatus equals "1000".
						if (noticeModel.getAnnStatus() != null
								&& noticeModel.getAnnStatus().equals("1000")) {
							tv_position_baoming.setVisibility(View.VISIBLE);
						}
						// When IsSignup is true the button carries its position as a tag, and a
						// click copies that position's id and price into pId and price before
						// LoadNoticeSignUpCheckThread runs.
						if (IsSignup) {
							tv_position_baoming
									.setText("报名");
							tv_position_baoming
									.setTag(noticeModel.getPositons().get(i));
							tv_position_baoming
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											PositionBaseModel tempModel = (PositionBaseModel) v
													.getTag();
											pId = tempModel.getId();
											price = tempModel.getPrice();
											task.RunWithMsg(
													NoticeDetailActivity.this,
													new LoadNoticeSignUpCheckThread(),
													"加载中…");
										}
									});
						} else {
							if (noticeModel.getShowWord() != null
									&& noticeModel.getShowWord().length() > 0) {
								tv_signup_status.setVisibility(View.VISIBLE);
								tv_signup_status.setText(noticeModel
										.getShowWord());
							} else {
								tv_signup_status.setVisibility(View.GONE);
								tv_signup_status.setText("");
							}
							// Overwritten on each iteration, so the last position decides: prices
							// "-1" then "300" leave IsSelfPrice false.
							if ("-1"
									.equals(noticeModel.getPositons().get(i)
											.getPrice())) {
								IsSelfPrice = true;
							} else {
								IsSelfPrice = false;
							}
							tv_position_baoming.setText("已报名");
							tv_position_baoming
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Toast.makeText(
													NoticeDetailActivity.this,
													"已报名该通告", Toast.LENGTH_SHORT)
													.show();
										}
									});

						}
					}

					// 隐藏时间和地点
					tv_position_time.setText("");
					tv_position_address.setText("");
					layout_timeaddress.setVisibility(View.GONE);

					// Row click: the publisher opens ReportManageActivity with the manager URL, or
					// gets a data-error toast when the model or manager data is missing; other
					// logged-in users pass the profile and bean checks before the apply dialog,
					// and logged-out users go to login.
					layout_position_apply.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 如果是作为发布者的角色
							if (IsPublisher) {
								Intent intent = new Intent(context,
										ReportManageActivity.class);
								if (noticeModel != null) {
									if (noticeModel.getAnnManager() != null) {
										managerUrl = noticeModel
												.getAnnManager().getLongUrl();
										intent.putExtra("url", managerUrl);

										intent.putExtra("title", "报名管理");
										startActivity(intent);

									} else {
										UiUtil.showToast(context, "数据异常...");
									}
								} else {
									UiUtil.showToast(context, "数据异常...");
								}

							} else {

								// 先判断用户是否补充了基本信息
								LoginBaseModel baseLoginModel = CustomApplication.app.loginBaseModel;

								if (CustomApplication.app.isLogin) {
									MemberInfoModel memberInfo = baseLoginModel
											.getAnnMember();

									if (memberInfo != null) {

										// 需填写手机号、邮箱、微信号、身高，且至少一个擅长的职业填了价格区间

										String mobileString = memberInfo
												.getMobile();
										String emailString = memberInfo
												.getEmail();
										String weChatNoString = memberInfo
												.getWeChatNo();
										String heightString = memberInfo
												.getHeight();

										boolean isPriceMatch = false;
										boolean isPositionMatch = true;

										baseLoginModel = CustomApplication.app.loginBaseModel;
										ArrayList<MemberOccBaseModel> memberOccModels = baseLoginModel
												.getAnnMemberOcc();

										if (memberOccModels != null
												&& memberOccModels.size() != 0) {
											for (int j = 0; j < memberOccModels
													.size(); j++) {
												MemberOccBaseModel model = memberOccModels
														.get(j);
												if (model == null) {
													continue;
												}
												String occType = model
														.getValue();// 是否擅长
												model.getName();

												if ("否"
														.equals(occType)) {
													continue;
												}

												MemberOccPriceBaseModel memberOccPriceBaseModel = model
														.getMemberOccPriceBaseModel();
												if (memberOccPriceBaseModel == null) {

													continue;
												}
												String strStartPrice = memberOccPriceBaseModel
														.getStartPrice();
												String strEndPrice = memberOccPriceBaseModel
														.getEndPrice();
												if (!TextUtils
														.isEmpty(strStartPrice)
														&& !TextUtils
																.isEmpty(strEndPrice)

												) {
													isPriceMatch = true;
													break;
												}
											}

										} else {
											isPositionMatch = false;
										}

										if (TextUtils.isEmpty(mobileString)
												|| TextUtils
														.isEmpty(emailString)
												|| TextUtils
														.isEmpty(weChatNoString)
												|| TextUtils
														.isEmpty(heightString)
												|| !isPriceMatch
												|| !isPositionMatch) {
											showModifyPersonalDataDialog();
											return;

										} else {
											// 检查通告豆余额
											bean_sum = SharedPreferencesUtil
													.getInstance(context)
													.getValue(
															AppConstants.CONSTANT_BEAN_COUNT,
															"-1");

											if ("-1".equals(bean_sum)) {
												task.RunWithMsg(
														context,
														new GetUserNoticeBean(
																layout_position_apply,
																tv_apply_text,
																ll_apply_dou,
																positionModel),
														"加载中...");
												return;
											} else {
												// The cached value must be a plain integer string
												// for this parse to succeed.
												int sum = Integer
														.parseInt(bean_sum);

												if (sum <= 0) {
													showPayBeanDataDialog();
													return;
												}
											}

											// 是否已报名该职位的逻辑
											if (isApplied) {
												UiUtil.showToast(context,
														"每个通告只能报名一个职位");
											} else {
												showApplyDialog(
														layout_position_apply,
														tv_apply_text,
														ll_apply_dou,
														positionModel);
											}

										}
									} else {
										// 是否已报名该职位的逻辑
										if (isApplied) {
											UiUtil.showToast(context,
													"每个通告只能报名一个职位");
										} else {
											showApplyDialog(
													layout_position_apply,
													tv_apply_text,
													ll_apply_dou,
													positionModel);
										}
									}
								} else {
									Intent intent = new Intent(
											NoticeDetailActivity.this,
											WXEntryActivity.class);
									intent.putExtra("login", 0);
									intent.putExtra("isLogout", false);
									startActivity(intent);
								}

							}
						}
					});

					// 如果是平台就仅显示通告详情
					if (IsPT) {
						layout_position_apply.setVisibility(View.GONE);
					} else {
						layout_position_apply.setVisibility(View.VISIBLE);
					}

					lv_zhaomu.addView(view_item_position);
				}
			}
		}

		// 补充说明
		layout_addremarks.removeAllViews();
		layout_addremarks.setVisibility(View.GONE);
		if (noticeModel.getExplains() != null
				&& noticeModel.getExplains().size() > 0) {
			layout_addremarks.setVisibility(View.VISIBLE);
			for (int i = 0; i < noticeModel.getExplains().size(); i++) {
				View view_item_addremark = LayoutInflater.from(this).inflate(
						R.layout.layout_addremark_item, null);
				// 时间
				TextView tv_buchong_date = (TextView) view_item_addremark
						.findViewById(R.id.tv_buchong_date);
				// 备注说明
				TextView tv_buchong_desc = (TextView) view_item_addremark
						.findViewById(R.id.tv_buchong_desc);

				tv_buchong_date
						.setText(noticeModel.getExplains() != null ? new SimpleDateFormat(
								"yyyy-MM-dd HH:mm").format(new Date(
								Long.parseLong(noticeModel.getExplains()
										.get(i).get("createDate")))) : "");

				tv_buchong_desc
						.setText(noticeModel.getExplains() != null ? noticeModel
								.getExplains().get(i).get("remark") : "");

				layout_addremarks.addView(view_item_addremark);
			}
		}

		/***************************** 混合各种情况 ***************************************************/
		// 添加对面试应答等情况的显示

		if (!IsPublisher && !IsSignup) {// 非发布者且未报名时显示

			// The self-quote card shows the member's own price in red through an HTML font tag.
			if (IsSelfPrice) {
				if (noticeModel.getAnnAnnouncementMember() != null) {
					layout_addremarks.setVisibility(View.VISIBLE);
					View view_itemprice_inview = LayoutInflater.from(this)
							.inflate(R.layout.layout_addremark_item2, null);
					TextView tv_priceitem_title = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_title);
					TextView tv_priceitem_title2 = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_title2);
					LinearLayout layout_priceitem_content1 = (LinearLayout) view_itemprice_inview
							.findViewById(R.id.layout_item_content1);
					TextView tv_priceitem_content1l = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_content1l);
					TextView tv_priceitem_content1r = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_content1r);
					TextView tv_priceitem_content2 = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_content2);
					TextView tv_priceitem_content3 = (TextView) view_itemprice_inview
							.findViewById(R.id.tv_item_content3);
					tv_priceitem_title.setText(Html
							.fromHtml("我的自报价：<font color='red'>"
									+ noticeModel
											.getAnnAnnouncementMember()
											.getPrice() + "</font>"));
					tv_priceitem_title2.setText("");
					tv_priceitem_title2.setVisibility(View.GONE);

					layout_priceitem_content1.setVisibility(View.GONE);
					tv_priceitem_content1l.setText("");
					tv_priceitem_content1r.setText("");
					tv_priceitem_content2.setText("");
					tv_priceitem_content3.setText("");

					tv_priceitem_content2.setVisibility(View.GONE);
					tv_priceitem_content3.setVisibility(View.GONE);
					layout_addremarks.addView(view_itemprice_inview);
				}
			}

			// showMark equal to "面试信息" adds the interview card with the member record's interview
			// time, place and remark.
			if (noticeModel.getShowMark() != null
					&& "面试信息".equals(noticeModel.getShowMark())) {
				if (noticeModel.getAnnAnnouncementMember() != null) {
					layout_addremarks.setVisibility(View.VISIBLE);

					View view_item_inview = LayoutInflater.from(this).inflate(
							R.layout.layout_addremark_item2, null);
					TextView tv_inviewitem_title = (TextView) view_item_inview
							.findViewById(R.id.tv_item_title);
					TextView tv_inviewitem_title2 = (TextView) view_item_inview
							.findViewById(R.id.tv_item_title2);
					LinearLayout layout_inviewitem_content1 = (LinearLayout) view_item_inview
							.findViewById(R.id.layout_item_content1);
					TextView tv_inviewitem_content1l = (TextView) view_item_inview
							.findViewById(R.id.tv_item_content1l);
					TextView tv_inviewitem_content1r = (TextView) view_item_inview
							.findViewById(R.id.tv_item_content1r);
					TextView tv_inviewitem_content2 = (TextView) view_item_inview
							.findViewById(R.id.tv_item_content2);
					TextView tv_inviewitem_content3 = (TextView) view_item_inview
							.findViewById(R.id.tv_item_content3);
					tv_inviewitem_title.setText("面试信息：");
					tv_inviewitem_title2.setText("");
					tv_inviewitem_title2.setVisibility(View.GONE);
					layout_inviewitem_content1.setVisibility(View.VISIBLE);
					tv_inviewitem_content1l.setText("面试时间："
							+ noticeModel.getAnnAnnouncementMember()
									.getInterviewTime());// 面试时间
					tv_inviewitem_content1r.setText("");
					tv_inviewitem_content2.setText("面试地点："
							+ noticeModel.getAnnAnnouncementMember()
									.getInterviewPlace());// 面试地点
					tv_inviewitem_content3.setText("备注："
							+ noticeModel.getAnnAnnouncementMember()
									.getInterviewRemark());// 备注：
					layout_addremarks.addView(view_item_inview);
				}
			}

			// showMark equal to "通告确认信息" adds the confirmation card, which shows the interview
			// place as the activity place and the activity date as its time.
			if (noticeModel.getShowMark() != null
					&& "通告确认信息".equals(noticeModel.getShowMark())) {
				if (noticeModel.getAnnAnnouncementMember() != null) {
					layout_addremarks.setVisibility(View.VISIBLE);
					View view_item_confirm = LayoutInflater.from(this).inflate(
							R.layout.layout_addremark_item2, null);
					TextView tv_item_title = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_title);
					TextView tv_item_title2 = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_title2);
					LinearLayout layout_item_content1 = (LinearLayout) view_item_confirm
							.findViewById(R.id.layout_item_content1);
					TextView tv_item_content1l = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_content1l);
					TextView tv_item_content1r = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_content1r);
					TextView tv_item_content2 = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_content2);
					TextView tv_item_content3 = (TextView) view_item_confirm
							.findViewById(R.id.tv_item_content3);
					tv_item_title.setText("通告确认信息：");
					tv_item_title2.setText("");
					tv_item_title2.setVisibility(View.GONE);
					layout_item_content1.setVisibility(View.GONE);
					tv_item_content1l.setText("");
					tv_item_content1r.setText("");
					tv_item_content2.setText("活动地点："
							+ noticeModel.getAnnAnnouncementMember()
									.getInterviewPlace());
					tv_item_content3.setText("活动时间："
							+ noticeModel.getAnnAnnouncementMember()
									.getActivityDate());
					layout_addremarks.addView(view_item_confirm);
				}
			}

			// 发布方付款信息
			if (noticeModel.getPayPrice() != null
					&& noticeModel.getPayPrice().trim().length() > 0
					&& !noticeModel.getPayPrice().toLowerCase().equals("null")
					&& !noticeModel.getPayPrice().toLowerCase().equals("-1")) {
				layout_addremarks.setVisibility(View.VISIBLE);

				View view_payitem_a = LayoutInflater.from(this).inflate(
						R.layout.layout_addremark_item2, null);
				TextView tv_payitem_title = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_title);
				TextView tv_payitem_title2 = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_title2);
				LinearLayout layout_payitem_content1 = (LinearLayout) view_payitem_a
						.findViewById(R.id.layout_item_content1);
				TextView tv_payitem_content1l = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_content1l);
				TextView tv_payitem_content1r = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_content1r);
				TextView tv_payitem_content2 = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_content2);
				TextView tv_payitem_content3 = (TextView) view_payitem_a
						.findViewById(R.id.tv_item_content3);
				tv_payitem_title.setText("发布方付款信息：");
				tv_payitem_title2.setText("");
				tv_payitem_title2.setVisibility(View.GONE);

				layout_payitem_content1.setVisibility(View.VISIBLE);
				tv_payitem_content1l.setText("付款金额：" + noticeModel.getPayPrice());
				tv_payitem_content1r.setText("付款方式：线下");
				tv_payitem_content2.setText("说明：" + noticeModel.getPayRemark());

				// An empty pay time leaves the field blank; otherwise the millisecond string is
				// shown as yyyy-MM-dd HH:mm:ss.
				String time = "付款时间："
						+ (UiUtil.IsValueEmpty(noticeModel.getPayTime()) ? ""
								: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
										.format(new Date(Long
												.parseLong(noticeModel
														.getPayTime()))));
				tv_payitem_content3.setText(time);

				layout_addremarks.addView(view_payitem_a);
			}

			// The publisher's evaluation of the viewer: "evaluated" equal to "1" is shown as 差评,
			// "3" as 中评, and any other value, including a missing key, as 好评.
			if (noticeModel.getEvaluationA() != null) {
				View view_item_a = LayoutInflater.from(this).inflate(
						R.layout.layout_addremark_item2, null);
				layout_addremarks.setVisibility(View.VISIBLE);
				TextView tv_aitem_title = (TextView) view_item_a
						.findViewById(R.id.tv_item_title);
				TextView tv_aitem_title2 = (TextView) view_item_a
						.findViewById(R.id.tv_item_title2);
				LinearLayout layout_aitem_content1 = (LinearLayout) view_item_a
						.findViewById(R.id.layout_item_content1);
				TextView tv_aitem_content1l = (TextView) view_item_a
						.findViewById(R.id.tv_item_content1l);
				TextView tv_aitem_content1r = (TextView) view_item_a
						.findViewById(R.id.tv_item_content1r);
				TextView tv_aitem_content2 = (TextView) view_item_a
						.findViewById(R.id.tv_item_content2);
				TextView tv_aitem_content3 = (TextView) view_item_a
						.findViewById(R.id.tv_item_content3);
				tv_aitem_title.setText("发布方评价内容：");
				if ("1".equals(noticeModel.getEvaluationA().get("evaluated"))) {
					tv_aitem_title2.setText("差评");
				} else if ("3".equals(noticeModel.getEvaluationA().get(
						"evaluated"))) {
					tv_aitem_title2.setText("中评");
				} else {
					tv_aitem_title2.setText("好评");
				}

				layout_aitem_content1.setVisibility(View.GONE);
				tv_aitem_content1l.setText("");
				tv_aitem_content1r.setText("");
				tv_aitem_content2.setText("说明："
						+ noticeModel.getEvaluationA().get("evaluatedContent"));

				String time = "评价时间："
						+ (UiUtil.IsValueEmpty(noticeModel.getEvaluationA().get(
								"createDate")) ? "" : new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date(Long
								.parseLong(noticeModel.getEvaluationA().get(
										"createDate")))));
				tv_aitem_content3.setText(time);

				layout_addremarks.addView(view_item_a);
			}

			// The viewer's own evaluation, mapped with the same "1" and "3" rules and the same
			// time format as the publisher's card.
			if (noticeModel.getEvaluationB() != null) {
				View view_item_b = LayoutInflater.from(this).inflate(
						R.layout.layout_addremark_item2, null);
				layout_addremarks.setVisibility(View.VISIBLE);
				TextView tv_bitem_title = (TextView) view_item_b
						.findViewById(R.id.tv_item_title);
				TextView tv_bitem_title2 = (TextView) view_item_b
						.findViewById(R.id.tv_item_title2);
				LinearLayout layout_bitem_content1 = (LinearLayout) view_item_b
						.findViewById(R.id.layout_item_content1);
				TextView tv_bitem_content1l = (TextView) view_item_b
						.findViewById(R.id.tv_item_content1l);
				TextView tv_bitem_content1r = (TextView) view_item_b
						.findViewById(R.id.tv_item_content1r);
				TextView tv_bitem_content2 = (TextView) view_item_b
						.findViewById(R.id.tv_item_content2);
				TextView tv_bitem_content3 = (TextView) view_item_b
						.findViewById(R.id.tv_item_content3);
				tv_bitem_title.setText("我的评价内容：");
				if ("1".equals(noticeModel.getEvaluationB().get("evaluated"))) {
					tv_bitem_title2.setText("差评");
				} else if ("3".equals(noticeModel.getEvaluationB().get(
						"evaluated"))) {
					tv_bitem_title2.setText("中评");
				} else {
					tv_bitem_title2.setText("好评");
				}

				layout_bitem_content1.setVisibility(View.GONE);
				tv_bitem_content1l.setText("");
				tv_bitem_content1r.setText("");
				tv_bitem_content2.setText("说明："
						+ noticeModel.getEvaluationB().get("evaluatedContent"));

				String time = "评价时间："
						+ (UiUtil.IsValueEmpty(noticeModel.getEvaluationB().get(
								"createDate")) ? "" : new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date(Long
								.parseLong(noticeModel.getEvaluationB().get(
										"createDate")))));
				tv_bitem_content3.setText(time);

				layout_addremarks.addView(view_item_b);
			}
		}

		/**** 关于查看联系信息的处理 *********************/
		ArrayList<AnnouncementContactBaseModel> contactData = noticeModel
				.getAnnAnnouncementContacts();
		if (contactData == null || contactData.size() == 0) {
			return;
		}

		layout_contacts.removeAllViews();


		for (int i = 0; i < contactData.size(); i++) {
			final AnnouncementContactBaseModel model = contactData.get(i);
			if (model == null) {
				continue;
			}

			final String showWord = model.getShowWord();
			final String propertyValue = model.getPropertyValue();

			// 对于空值就不进行显示
			if ("".equals(propertyValue) || propertyValue == null) {
				continue;
			}

			View view = LayoutInflater.from(context).inflate(
					R.layout.layout_contact_item, null);

			LinearLayout layout_contact_item = (LinearLayout) view
					.findViewById(R.id.layout_contact_item);
			ImageView iv_contact_flag = (ImageView) view
					.findViewById(R.id.iv_contact_flag);
			TextView text_show_word = (TextView) view
					.findViewById(R.id.text_show_word);
			iv_contact_flag.setVisibility(View.INVISIBLE);

			TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
			tv_value.setText("" + propertyValue);
			Button btn_c = (Button) view.findViewById(R.id.btn_c);

			// The publisher sees contact values without the call or copy button.
			if (IsPublisher) {
				// 如果是发布方
				btn_c.setVisibility(View.GONE);

			} else {
				btn_c.setVisibility(View.VISIBLE);
			}

			// Known kinds get a padded label and an icon, which stays invisible in this list; a
			// kind outside the list keeps the layout's default label and only gets the copy
			// button.
			if ("电话".equals(showWord)) {
				iv_contact_flag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.img_contact_flag1));
				btn_c.setText("拨打");
				text_show_word.setText("电      话");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));
				btn_c.setPadding(5, 3, 5, 3);
			} else if ("手机".equals(showWord)) {
				iv_contact_flag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.img_contact_flag1));
				btn_c.setText("拨打");
				text_show_word.setText("手      机");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			} else if ("邮箱".equals(showWord)) {
				iv_contact_flag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.img_contact_flag2));
				btn_c.setText("复制");
				text_show_word.setText("邮      箱");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			} else if ("微信".equals(showWord)) {
				iv_contact_flag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.img_contact_flag3));
				btn_c.setText("复制");
				text_show_word.setText("微      信");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			} else if ("QQ".equals(showWord)) {
				iv_contact_flag.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.img_contact_flag4));
				btn_c.setText("复制");
				text_show_word.setText("Q       Q");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			} else if ("其他".equals(showWord)) {

				btn_c.setText("复制");
				text_show_word.setText("其      他");

				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			} else {
				btn_c.setText("复制");
				btn_c.setBackground(context.getResources().getDrawable(
						R.drawable.btn_title_selector4));
				btn_c.setTextColor(context.getResources().getColor(
						R.color.orange_gold1));

				btn_c.setPadding(5, 3, 5, 3);
			}

			layout_contact_item
					.setBackgroundResource(R.drawable.btn_selector_btnnogrey);

			// 电话、手机确认后拨打，其他方式直接复制
			btn_c.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String msgTitle = showWord;
					if ("电话".equals(showWord)) {
						msgTitle = "拨打" + showWord + "\n" + propertyValue;

						MyDialog dialog = new MyDialog(NoticeDetailActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("确定" + msgTitle + "？");
						dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
							}
						}, "确定", new MyDialogListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
								if ("电话".equals(showWord)
										|| "手机".equals(showWord)) {
									Intent callIntent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"
															+ propertyValue));
									startActivity(callIntent);
								} else {
									UiUtil.copy(propertyValue, context);
									String content = UiUtil.paste(context);
									Log.d("..", "复制的内容：" + content);
									UiUtil.showToast(context, showWord
											+ "已复制");
								}
							}
						});
						dialog.show();
						return;

					} else if ("手机".equals(showWord)) {
						msgTitle = "拨打" + showWord + "\n" + propertyValue;

						MyDialog dialog = new MyDialog(NoticeDetailActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage("确定" + msgTitle + "？");
						dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
							}
						}, "确定", new MyDialogListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
								if ("电话".equals(showWord)
										|| "手机".equals(showWord)) {
									Intent callIntent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"
															+ propertyValue));
									startActivity(callIntent);
								} else {
									UiUtil.copy(propertyValue, context);
									String content = UiUtil.paste(context);
									Log.d("..", "复制的内容：" + content);
									UiUtil.showToast(context, showWord
											+ "已复制");
								}
							}
						});
						dialog.show();
					} else {
						if ("微信".equals(showWord)) {
							msgTitle = showWord + "号";

						} else if ("QQ".equals(showWord)) {
							msgTitle = showWord + "号";

						} else {
							msgTitle = showWord;

						}
						UiUtil.copy(propertyValue, context);
						String content = UiUtil.paste(context);
						Log.d("..", "复制的内容：" + content);
						UiUtil.showToast(context, msgTitle
								+ "已复制");
					}
				}
			});

			layout_contacts.addView(view);
		}
	}


	/**
	 * Fetches the viewer's data cards only while none are held; an account with no cards fetches
	 * again on each tap, after which showApplyDialogAfter offers to add one.
	 */
	private void showApplyDialog(final LinearLayout layout_position_apply,
			final TextView tv_apply_text, final LinearLayout ll_apply_dou,
			final PositionBaseModel positionModel) {
		if (mDataCardList.size() <= 0) {
			task.RunWithMsg(context, new GetMyDataCardTask(
					layout_position_apply, tv_apply_text, ll_apply_dou,
					positionModel), "加载中");
		} else {
			showApplyDialogAfter(layout_position_apply, tv_apply_text,
					ll_apply_dou, positionModel);
		}

	}

	/**
	 * Carries the tapped row's views and position through the card fetch so the dialog, and later
	 * SendDataCardTask, can mark that row as applied.
	 */
	private class GetMyDataCardTask implements ThreadWithDialogListener {
		private TextView tv_apply_text;
		private LinearLayout layout_position_apply;
		private LinearLayout ll_apply_dou;
		private PositionBaseModel positionModel;

		public GetMyDataCardTask(LinearLayout layout_position_apply,
				TextView tv_apply_text, LinearLayout ll_apply_dou,
				PositionBaseModel positionModel) {
			super();
			this.tv_apply_text = tv_apply_text;
			this.layout_position_apply = layout_position_apply;
			this.ll_apply_dou = ll_apply_dou;
			this.positionModel = positionModel;
		}

		@Override
		public boolean TaskMain() {
			// Logged-in users fetch the card list; otherwise the login screen is started and model
			// is left as it was, because it is not cleared first.
			if (CustomApplication.app.isLogin)
				model = interfaces.getDataCards(AppConstants.DATA_CARD_LIST,
						null);
			else {
				// 先去登录
				Intent intent = new Intent(NoticeDetailActivity.this,
						WXEntryActivity.class);
				intent.putExtra("login", 0);
				intent.putExtra("isLogout", false);
				startActivity(intent);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A non-null response replaces the whole card list and goes straight on to the apply
			// dialog; a null response only shows an error toast.
			if (model != null) {
				mDataCardList = model.getData();
				showApplyDialogAfter(layout_position_apply, tv_apply_text,
						ll_apply_dou, positionModel);
			} else {
				UiUtil.showToast(context, "资料卡获取异常...");
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	/**
	 * Last known bean balance as a string, taken from SharedPreferences or from GetUserNoticeBean.
	 */
	String bean_sum = "";

	/**
	 * Shown when the profile check fails; "现在就去" opens PersonalDataActivity, and the apply flow
	 * stops either way.
	 */
	private void showModifyPersonalDataDialog() {

		final MyDialog dialog = new MyDialog(this);
		dialog.setTitle("提示:");
		dialog.setMessage("报名前请先完善个人资料");
		dialog.setOnButtonGroupClick("稍后", new MyDialogListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
			}
		}, "现在就去", new MyDialogListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
				Intent intent = new Intent(NoticeDetailActivity.this,
						PersonalDataActivity.class);
				startActivity(intent);
			}
		});
		dialog.setDialogTextColor(Color.GRAY);
		dialog.show();
	}

	/**
	 * Shown when the balance is 0 or less; "马上充值" opens WXPayEntryActivity.
	 */
	private void showPayBeanDataDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setMessage("您的通告豆余额不足");
		dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
			}
		}, "马上充值", new MyDialogListener() {
			@Override
			public void onClick() {
				dialog.dismiss();
				Intent intent = new Intent(NoticeDetailActivity.this,
						WXPayEntryActivity.class);
				startActivity(intent);
			}
		});
		dialog.setDialogTextColor(Color.GRAY);
		dialog.show();
	}

	/**
	 * Decides the title-bar and publisher buttons from IsPT, IsPublisher, the login state and the
	 * notice state; it expects updataUI to have hidden every button group first.
	 */
	public void showBtns() {
		int count = 0;

		if (noticeModel.getHandle_list() != null) {
			count = noticeModel.getHandle_list().size();
		}

		// 发布者查看自己发布的通告
		if (CustomApplication.app.isLogin && !IsPT && IsPublisher) {
			if (IsPublisher) {
				if (CustomApplication.app.isLogin) {
					if ("0".equals(noticeModel.getState())
							|| "1".equals(noticeModel.getState())
							|| "9".equals(noticeModel.getState())) {
						layout_btns_new.setVisibility(View.VISIBLE);
						tv_show_bean.setVisibility(View.GONE);
					} else if ("7".equals(noticeModel.getState())
							|| "8".equals(noticeModel.getState())) {
						layout_btns_new.setVisibility(View.GONE);
						tv_show_bean.setVisibility(View.VISIBLE);
					}
					tv_dealy_signup.setVisibility(View.VISIBLE);
					tv_delete_notice.setVisibility(View.VISIBLE);
					LogUtils.e("4");
					tv_show_contact_cancle.setVisibility(View.GONE);
					layout_contacts.setVisibility(View.GONE);
					layout_recontract.setVisibility(View.GONE);
				} else {
					layout_btns_new.setVisibility(View.GONE);
					tv_add_addremark.setVisibility(View.GONE);
					tv_dealy_signup.setVisibility(View.GONE);
					tv_delete_notice.setVisibility(View.GONE);
					LogUtils.e("5");
					tv_show_contact_cancle.setVisibility(View.GONE);
					layout_contacts.setVisibility(View.GONE);
					layout_recontract.setVisibility(View.GONE);
				}
			}

		} else {
			// 其他情况显示收藏等功能
			iv_right_flag.setVisibility(View.VISIBLE);
			// isCollect is an int: 0 means not collected and any other value means collected, and
			// IsCollect is synced to match.
			if (noticeModel.getIsCollect() == 0) {
				iv_right_flag.setImageResource(R.drawable.img_notic_collect_p); // 未收藏
				IsCollect = false;
			} else {
				iv_right_flag.setImageResource(R.drawable.btn_selector_collect);// 已收藏
				IsCollect = true;
			}

			tv_send_msg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			tv_send_msg.setVisibility(View.GONE);

			// Collecting needs a login; the clicked icon is handed to the task so its image can be
			// swapped when the toggle succeeds.
			iv_right_flag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CustomApplication.app.isLogin) {
						task.RunWithMsg(NoticeDetailActivity.this,
								new LoadNoticeCollectThread((ImageView) v),
								"加载中…");
					} else {
						// 先去登录
						Intent intent = new Intent(NoticeDetailActivity.this,
								WXEntryActivity.class);
						intent.putExtra("login", 0);
						intent.putExtra("isLogout", false);
						startActivity(intent);
					}
				}
			});
			if (!IsPublisher || !CustomApplication.app.isLogin) {
				iv_title_right.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * Dispatches on handerStatus, which callers must set first: "10030" opens AddRemarksActivity
	 * with the "NoticeModel" extra, "10031" does nothing, "10011" opens EvaluateClientActivity
	 * with the "Notice" extra, and any other code is sent to the server through
	 * LoadNoticeUserManage.
	 */
	public void doClick(TextView tv_btn) {
		if (handerStatus.equals("10030")) {
			Intent intent = new Intent();
			intent.setClass(this, AddRemarksActivity.class);
			intent.putExtra("NoticeModel", noticeModel);
			startActivity(intent);

		} else if (handerStatus.equals("10031")) {

		} else if (handerStatus.equals("10011")) {
			Intent intent = new Intent();
			intent.putExtra("Notice", noticeModel);
			intent.setClass(this, EvaluateClientActivity.class);
			startActivity(intent);
		} else {
			task.RunWithMsg(this, new LoadNoticeUserManage(), "加载中…");
		}
	}

	// 省市选择
	@SuppressWarnings("unused")
	private void showPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_address_select, null);
		final PickerView pv_province = (PickerView) pview
				.findViewById(R.id.pv_province);
		final PickerView pv_city = (PickerView) pview
				.findViewById(R.id.pv_city);

		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		if (provinces != null && citys != null) {
			pv_province.setData(provinces);
			// The city wheel starts with the cities of the first province in the list.
			pv_city.setData(citys.get(provinces.get(0)));
		}

		pv_province.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				province_text = text;
				pv_city.setData(citys.get(province_text));
			}
		});

		pv_city.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text) {
				city_text = text;
			}
		});

		if (province_text != null && province_text.length() > 0) {
			pv_province.setSelected(province_text);
		}

		if (city_text != null && city_text.length() > 0) {
			pv_city.setSelected(city_text);
		}

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1, 0.4f, 1);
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

			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	// 显示菜单
	public void showPopupWindowMenu() {
		// inflate the popwindow layout
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_title_menu1, null);
		LinearLayout layout_menu01 = (LinearLayout) view
				.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout) view
				.findViewById(R.id.layout_menu02);
		layout_menu02.setVisibility(View.GONE);
		LinearLayout layout_menu03 = (LinearLayout) view
				.findViewById(R.id.layout_menu03);
		LinearLayout layout_menu04 = (LinearLayout) view
				.findViewById(R.id.layout_menu04);
		ImageView iv_menu01 = (ImageView) view.findViewById(R.id.iv_menu01);
		TextView tv_menu01 = (TextView) view.findViewById(R.id.tv_menu01);
		ImageView iv_menu02 = (ImageView) view.findViewById(R.id.iv_menu02);
		TextView tv_menu02 = (TextView) view.findViewById(R.id.tv_menu02);
		ImageView iv_menu03 = (ImageView) view.findViewById(R.id.iv_menu03);
		TextView tv_menu03 = (TextView) view.findViewById(R.id.tv_menu03);
		ImageView iv_menu04 = (ImageView) view.findViewById(R.id.iv_menu04);
		TextView tv_menu04 = (TextView) view.findViewById(R.id.tv_menu04);

		iv_menu01.setVisibility(View.GONE);
		iv_menu02.setVisibility(View.GONE);
		iv_menu03.setVisibility(View.GONE);
		iv_menu04.setVisibility(View.GONE);

		tv_menu01.setText("推迟报名截止");
		tv_menu02.setText("关闭报名");
		tv_menu03.setText("撤销整个通告");
		tv_menu04.setText("举报");
		tv_menu04.setTextColor(getResources().getColor(R.color.dark_grey));

		int width = CustomApplication.app.displayMetrics.widthPixels;

		// The true focusable flag lets the popup take focus, and together with the background
		// drawable set below this makes touches outside dismiss it.
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		layout_menu01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NoticeDetailActivity.this,
						DelayDeadLineActivity.class);
				intent.putExtra("NoticeModel", noticeModel);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		layout_menu02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NoticeDetailActivity.this,
						CloseSignupActivity.class);
				intent.putExtra("NoticeModel", noticeModel);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		layout_menu03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				task.RunWithMsg(NoticeDetailActivity.this,
						new LoadNoticeDeleteThread(), "加载中…");
				popupWindow.dismiss();
			}
		});
		layout_menu04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CustomApplication.app.isLogin) {
					showJuBaoPopupWindow();
				} else {
					// 先去登录
					Intent intent = new Intent(NoticeDetailActivity.this,
							WXEntryActivity.class);
					intent.putExtra("login", 0);
					intent.putExtra("isLogout", false);
					startActivity(intent);
				}
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false logs the touch without consuming it, so the popup's own handling still
		// runs.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popup", "onTouch : ");
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.img_popu_bg));

		layout_menu01.setVisibility(View.GONE);
		layout_menu02.setVisibility(View.GONE);
		layout_menu03.setVisibility(View.GONE);
		layout_menu04.setVisibility(View.VISIBLE);
		layout_menu04.setBackgroundResource(0);

		// 设置好参数之后再show
		popupWindow.showAsDropDown(iv_title_right, 0, 3);
	}

	// 举报
	private void showJuBaoPopupWindow() {

		View pview = LayoutInflater.from(this).inflate(
				R.layout.layout_popup_view1, null);

		TextView view = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview
				.findViewById(R.id.tv_pick_from_dicm);

		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1f, 0.216f, 1f);

		builder.show();
		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_pick_from_dicm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent webAboutIntent = new Intent();
				String tipUrl = AppConstants.URL_NOTICE_ReportPre;
				webAboutIntent.putExtra("url", tipUrl);
				webAboutIntent.putExtra("title", "举报");
				webAboutIntent.putExtra("type", "tip");
				webAboutIntent.putExtra("param", noticeModel.getId());
				webAboutIntent.setClass(NoticeDetailActivity.this,
						MainWebActivity.class);
				startActivity(webAboutIntent);
				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}

	// 显示提示信息，关闭后结束页面
	public void showMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog reminderDialog = builder.setCancelable(false)
				.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_delete_conv2, null);
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		Button ok = (Button) view.findViewById(R.id.commit_btn);

		title.setText(msg);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reminderDialog.dismiss();
			}
		});
		// The custom layout is set after show() so it replaces the window content the AlertDialog
		// builds when it is shown.
		reminderDialog.show();
		reminderDialog.setContentView(view);
		reminderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				NoticeDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Loads the notice detail and drives the whole screen refresh; it is started from onResume and
	 * again after each successful sign-up, cancel or delete task.
	 */
	public class LoadGetNoticeDetailThread implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			LogUtils.i("NoticeDetail", "noticeId--" + noticeId);
			dataModel = interfaces.getNoticeDetail(noticeId);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null response closes the screen; the returned false is the only place where this
			// task does not return true.
			if (dataModel == null) {
				NoticeDetailActivity.this.finish();
				return false;
			} else {
				// HTTP-style error codes only add a toast; the success check below still runs on
				// the same response.
				if ("404".equals(dataModel.getStatusCode())
						|| "500".equals(dataModel.getStatusCode())
						|| "502".equals(dataModel.getStatusCode())) {
					UiUtil.showToast(NoticeDetailActivity.this, "服务器异常");
				}
				if (dataModel != null && dataModel.getStatus().equals("success")) {
					if (dataModel.getData() == null) {
						UiUtil.showToast(NoticeDetailActivity.this, "请重试！");
						NoticeDetailActivity.this.finish();
						return false;
					}
					noticeModel = dataModel.getData();

					// When the fresh annState differs from the one passed in the intent, the new
					// model is posted so subscribers can update their copy; noticeState itself is
					// left unchanged.
					if (noticeModel != null
							&& noticeModel.getAnnState() != null
							&& noticeState != null
							&& !noticeState.equalsIgnoreCase(noticeModel
									.getAnnState())) {
						EventBus.getDefault().post(noticeModel);

					}

					// The views are rebuilt before the main layout is revealed, so the first frame
					// shown already carries the loaded data.
					updataUI();
					layout_main.setVisibility(View.VISIBLE);

				} else {
					if (dataModel != null) {
						layout_main.setVisibility(View.GONE);
						// A non-success answer hides the content and shows the server message in
						// showMsg, which finishes the screen once it is dismissed.
						showMsg(dataModel.getMessage());
					} else {
						UiUtil.showToast(NoticeDetailActivity.this,
								"服务器异常");
						NoticeDetailActivity.this.finish();
					}
					return true;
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
	 * Sends a sign-up for position pId using the notice's member ids and fromTo, but only while
	 * IsSignup is false; on success it shows the server message and reloads the detail.
	 */
	public class LoadSignUpThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			if (!IsSignup) {
				dataModel = interfaces.getNoticeSignUp(pId,
						noticeModel.getAnnMemberId(), "videoLink", "price", "remark", noticeModel.getMemberId(), fromTo);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
				task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(),
						"正在刷新…");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends a delete for the viewer's sign-up record only while IsSignup is true, then reloads the
	 * detail on success.
	 */
	public class LoadSignUpDeleteThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			if (IsSignup) {
				dataModel = interfaces.getSignUpDelete(
						noticeModel.getAnnMemberId(), fromTo);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
				task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(),
						"正在刷新…");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Cancels the viewer's sign-up only while IsSignup is true, and reloads the detail on success.
	 */
	public class LoadSignUpCancleThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			if (IsSignup) {
				dataModel = interfaces.getSignUpCancle(
						noticeModel.getAnnMemberId(), fromTo);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
				task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(),
						"正在刷新…");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the agree-to-interview request for the viewer's record identified by annMemberId and
	 * tagged with fromTo.
	 */
	public class LoadInviewAgreeThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getInViewAgree(noticeModel.getAnnMemberId(), fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the refuse-interview request for the viewer's record identified by annMemberId and
	 * tagged with fromTo.
	 */
	public class LoadInviewRefuseThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getInViewRefuse(noticeModel.getAnnMemberId(), fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the notice-confirmation request for the viewer's record identified by annMemberId and
	 * tagged with fromTo.
	 */
	public class LoadNoticeConfirmThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getNoticeConfirm(noticeModel.getAnnMemberId(), fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the cancel-undetermined request for the viewer's record identified by annMemberId and
	 * tagged with fromTo.
	 */
	public class LoadWaitCancleThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getUndeterminedCancle(noticeModel.getAnnMemberId(),
					fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Checks whether position pId can be signed up for; on success the returned membership id is
	 * passed with the model, pId and price to NoticeSignUpEditActivity, otherwise the server
	 * message or a generic error is shown.
	 */
	public class LoadNoticeSignUpCheckThread implements
			ThreadWithDialogListener {
		BaseResultObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			dataModel = interfaces.getNoticeSignUpCheck(pId);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				String annAnnoMembId = dataModel.getData();
				Intent intent = new Intent();
				intent.setClass(NoticeDetailActivity.this,
						NoticeSignUpEditActivity.class);
				intent.putExtra("NoticeModel", noticeModel);
				intent.putExtra("annAnnoMembId", annAnnoMembId);
				intent.putExtra("pId", pId);
				intent.putExtra("price", price);
				startActivity(intent);
			} else if (dataModel != null) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
			} else {
				UiUtil.showToast(NoticeDetailActivity.this, "服务器异常");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Toggles the collect state of this notice: IsCollect chooses the cancel or the collect
	 * request, and the icon passed in is updated when the request succeeds.
	 */
	public class LoadNoticeCollectThread implements ThreadWithDialogListener {
		ImageView iv_collect = null;
		BaseDataObject dataModel = null;

		public LoadNoticeCollectThread(ImageView iv_collect) {
			this.iv_collect = iv_collect;
		}

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			if (IsCollect) {
				dataModel = interfaces.getNoticeCollectCancle(noticeModel
						.getId());
			} else {
				dataModel = interfaces.getNoticeCollect(noticeModel.getId());
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null) {
				if ("404".equals(dataModel.getStatusCode())
						|| "500".equals(dataModel.getStatusCode())
						|| "502".equals(dataModel.getStatusCode())) {
					UiUtil.showToast(NoticeDetailActivity.this, "服务器异常");
				}
				if (dataModel.getStatus().equals("success")) {
					// The flag flips only after a successful answer, so it stays in step with the
					// server, and NoticeFragment.IsRefresh is raised so the list screen refreshes.
					IsCollect = !IsCollect;
					if (IsCollect) {
						if (iv_collect != null) {
							iv_collect
									.setImageResource(R.drawable.btn_selector_collect);
						}
						UiUtil.showToast(NoticeDetailActivity.this, "收藏成功");
					} else {
						if (iv_collect != null) {
							iv_collect
									.setImageResource(R.drawable.img_notic_collect_p);
						}
						UiUtil.showToast(NoticeDetailActivity.this, "已取消收藏");
					}
					NoticeFragment.IsRefresh = true;
				}
			} else {
				UiUtil.showToast(NoticeDetailActivity.this, "服务器异常");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the action code in handerStatus with noticeStatus for the viewer's record; on success
	 * it raises the refresh flags on NoticeFragment and NoticeSignUpActivity and closes this
	 * screen.
	 */
	public class LoadNoticeUserManage implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			dataModel = interfaces.getNoticeUserManage(handerStatus,
					noticeStatus, noticeModel.getAnnMemberId());
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				NoticeFragment.IsRefresh = true;
				NoticeSignUpActivity.IsRefresh = true;
				UiUtil.showToast(NoticeDetailActivity.this, "成功！");
				NoticeDetailActivity.this.finish();
			} else if (dataModel != null) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
			} else {
				UiUtil.showToast(NoticeDetailActivity.this, "失败");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the delete request that the close-sign-up button and the menu use; on success it marks
	 * the local model "已关闭", raises the refresh flags, posts the changed model on EventBus and
	 * closes the screen.
	 */
	public class LoadNoticeDeleteThread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			dataModel = interfaces.getNoticeDelete(noticeModel.getId());
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				NoticeFragment.IsRefresh = true;
				NoticeSignUpActivity.IsRefresh = true;
				UiUtil.showToast(NoticeDetailActivity.this, "已关闭报名！");
				noticeModel.setAnnState("已关闭");
				EventBus.getDefault().post(noticeModel);
				NoticeDetailActivity.this.finish();
			} else if (dataModel != null) {
				UiUtil.showToast(NoticeDetailActivity.this, dataModel.getMessage());
			} else {
				UiUtil.showToast(NoticeDetailActivity.this, "请求失败");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the first refusal request for the viewer's record identified by annMemberId and tagged
	 * with fromTo.
	 */
	public class LoadNoticeRefuse1Thread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getNoticeRefuse1(noticeModel.getAnnMemberId(), fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Sends the second refusal request for the viewer's record identified by annMemberId and
	 * tagged with fromTo.
	 */
	public class LoadNoticeRefuse2Thread implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;

		@Override
		public boolean TaskMain() {
			dataModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(NoticeDetailActivity.this);
			interfaces.getNoticeRefuse2(noticeModel.getAnnMemberId(), fromTo);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	/**
	 * Requests access to the notice's contacts; the constructor argument, the notice id, is kept
	 * in msgType, and string concatenation turns a null value into "null" before it is sent.
	 */
	private class LookContactBean implements ThreadWithDialogListener {
		String msgType;

		public LookContactBean(String msgType) {
			this.msgType = msgType;
		}

		@Override
		public boolean TaskMain() {
			baseDataObject = interfaces.getContactBean(msgType + "");
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			// Only a "200" status code with a "success" status opens the contact popup and hides
			// the bean hint; a "200" failure shows the server message, and anything else shows a
			// server-error toast.
			if (baseDataObject != null
					&& baseDataObject.getStatusCode().equals("200")) {
				if (baseDataObject.getStatus().equals("success")) {
					showPickPhotoPopupWindow();

					tv_show_bean.setVisibility(View.GONE);
				} else {
					UiUtil.showToast(getApplicationContext(),
							baseDataObject.getMessage());
				}

			} else {
				UiUtil.showToast(getApplicationContext(), "服务器异常");
			}
			return true;
		}

	}

	// 弹出联系方式窗口
	@SuppressLint("NewApi")
	private void showPickPhotoPopupWindow() {
		View pview = LayoutInflater.from(this).inflate(
				R.layout.contact_style, null);

		layout_contacts_ = (LinearLayout) pview
				.findViewById(R.id.layout_contacts_);

		PopupWindow popUp = new PopupWindow(pview, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(false);
		// A translucent black background with alpha 0xb0, about 69% opaque, behind the contact
		// list.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popUp.setBackgroundDrawable(dw);

		ArrayList<AnnouncementContactBaseModel> contactData = noticeModel
				.getAnnAnnouncementContacts();
		if (contactData == null || contactData.size() == 0) {
		} else {
			layout_contacts_.removeAllViews();

			for (int i = 0; i < contactData.size(); i++) {
				final AnnouncementContactBaseModel model = contactData.get(i);
				if (model == null) {
					continue;
				}

				final String showWord = model.getShowWord();
				final String propertyValue = model.getPropertyValue();

				// 对于空值就不进行显示
				if ("".equals(propertyValue) || propertyValue == null) {
					continue;
				}

				View view = LayoutInflater.from(context).inflate(
						R.layout.layout_contact_item, null);

				LinearLayout layout_contact_item = (LinearLayout) view
						.findViewById(R.id.layout_contact_item);
				ImageView iv_contact_flag = (ImageView) view
						.findViewById(R.id.iv_contact_flag);
				iv_contact_flag.setVisibility(View.VISIBLE);

				TextView text_show_word = (TextView) view
						.findViewById(R.id.text_show_word);
				// Labels here use the raw kind followed by "："; a kind outside the known list is
				// relabelled "其他：" with the add_contact icon.
				text_show_word.setText(showWord + "：");

				TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
				tv_value.setText(propertyValue + "");
				Button btn_c = (Button) view.findViewById(R.id.btn_c);
				btn_c.setVisibility(View.VISIBLE);

				if ("电话".equals(showWord)) {
					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_contact_flag1));
					btn_c.setText("拨打");

					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);
				} else if ("手机".equals(showWord)) {
					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_contact_flag1));
					btn_c.setText("拨打");

					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);
				} else if ("邮箱".equals(showWord)) {
					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_contact_flag2));
					btn_c.setText("复制");
					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);
				} else if ("微信".equals(showWord)) {
					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_contact_flag3));
					btn_c.setText("复制");
					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);

				} else if ("QQ".equals(showWord)) {
					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.img_contact_flag4));
					btn_c.setText("复制");

					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);
				} else {

					btn_c.setText("复制");
					text_show_word.setText("其他：");

					iv_contact_flag.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.add_contact));
					btn_c.setBackground(context.getResources().getDrawable(
							R.drawable.btn_title_selector4));
					btn_c.setTextColor(context.getResources().getColor(
							R.color.orange_gold1));

					btn_c.setPadding(5, 3, 5, 3);

				}

				layout_contact_item
						.setBackgroundResource(R.drawable.btn_selector_btnnogrey);

				// As in the inline list, phone and mobile confirm and then call through
				// ACTION_CALL, while every other kind is copied at once and confirmed with a
				// toast.
				btn_c.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						String msgTitle = showWord;
						if ("电话".equals(showWord)) {
							msgTitle = "拨打" + showWord + "\n" + propertyValue;
							MyDialog dialog = new MyDialog(
									NoticeDetailActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("确定" + msgTitle + "？");
							dialog.setOnButtonGroupClick("取消",
									new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
										}
									}, "确定", new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
											if ("电话".equals(showWord)) {
												Intent callIntent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:"
																+ propertyValue));
												startActivity(callIntent);
											} else if ("手机".equals(showWord)) {
												Intent callIntent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:"
																+ propertyValue));
												startActivity(callIntent);
											} else {
												UiUtil.copy(propertyValue,
														context);
												String content = UiUtil
														.paste(context);
												Log.d("..", "复制的内容：" + content);
												UiUtil.showToast(context,
														showWord + "已复制");
											}
										}
									});
							dialog.show();
						} else if ("手机".equals(showWord)) {
							msgTitle = "拨打" + showWord + "\n" + propertyValue;
							MyDialog dialog = new MyDialog(
									NoticeDetailActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("确定" + msgTitle + "？");
							dialog.setOnButtonGroupClick("取消",
									new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
										}
									}, "确定", new MyDialogListener() {
										@Override
										public void onClick() {
											dialog.dismiss();
											if ("电话".equals(showWord)) {
												Intent callIntent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:"
																+ propertyValue));
												startActivity(callIntent);
											} else if ("手机".equals(showWord)) {
												Intent callIntent = new Intent(
														Intent.ACTION_CALL,
														Uri.parse("tel:"
																+ propertyValue));
												startActivity(callIntent);
											} else {
												UiUtil.copy(propertyValue,
														context);
												String content = UiUtil
														.paste(context);
												Log.d("..", "复制的内容：" + content);
												UiUtil.showToast(context,
														showWord + "已复制");
											}
										}
									});
							dialog.show();
						} else {
							if ("微信".equals(showWord)) {
								msgTitle = showWord;

							} else if ("QQ".equals(showWord)) {
								msgTitle = showWord;

							} else {
								msgTitle = showWord;

							}
							UiUtil.copy(propertyValue, context);
							String content = UiUtil.paste(context);
							Log.d("..", "复制的内容：" + content);
							UiUtil.showToast(context, msgTitle + "已复制");
						}

					}

				});

				layout_contacts_.addView(view);

			}
		}

		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);

		// The window is dimmed before the popup appears, and the dismiss listener below restores
		// full opacity.
		backgroundAlpha(0.5f);
		popUp.showAtLocation(view_title, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);

		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUp.dismiss();
			}
		});

		tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popUp.dismiss();
			}
		});

		popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Sets the alpha of the whole activity window, from 0 for fully transparent to 1 for opaque;
	 * the popups pass 0.5 to dim it and 1 to restore it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Converts dp to pixels by multiplying by the display density and adding 0.5 before
	 * truncating, which rounds positive values to the nearest pixel: 50dp at density 2.75 gives
	 * 137.5 + 0.5 = 138.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// 发布者的补充说明菜单
	private void showAddCommentsDialog() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_notice_report_add_comment, null);
		PopupWindow popUp = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popUp.setFocusable(true);
		popUp.setOutsideTouchable(true);
		// An empty BitmapDrawable background is given so that outside touches and the back key can
		// dismiss the popup.
		popUp.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);

		LinearLayout layout_add_comments = (LinearLayout) view
				.findViewById(R.id.layout_add_comments);

		layout_add_comments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is dismissed before the checks run; a closed notice (state "9") only
				// shows a toast, and otherwise AddRemarksActivity opens with the "NoticeModel"
				// extra.
				popUp.dismiss();
				if (CustomApplication.app.isLogin) {

					if ("9".equals(noticeModel.getState())) {
						UiUtil.showToast(NoticeDetailActivity.this, "通告已截止" );
					}else {
						Intent intent = new Intent();
						intent.setClass(NoticeDetailActivity.this,
								AddRemarksActivity.class);
						intent.putExtra("NoticeModel", noticeModel);
						startActivity(intent);
					}
				} else {
					// 先去登录
					Intent intent = new Intent(NoticeDetailActivity.this,
							WXEntryActivity.class);
					intent.putExtra("login", 0);
					intent.putExtra("isLogout", false);
					startActivity(intent);
				}
			}
		});

		int[] location = new int[2];
		iv_title_right.getLocationOnScreen(location);
		popUp.showAsDropDown(iv_title_right, 0, 0);

		popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	// 报名的逻辑
	private void showApplyDialogAfter(
			final LinearLayout layout_position_apply,
			final TextView tv_apply_text, final LinearLayout ll_apply_dou,
			final PositionBaseModel positionModel) {
		final MyDialog dialog = new MyDialog(this);
		if (mDataCardList.size() == 0) {
			dialog.setMessage("报名需要添加资料卡\n现在就去添加?");
			dialog.setOnButtonGroupClick("以后再说", new MyDialogListener() {
				@Override
				public void onClick() {
					dialog.dismiss();
				}
			}, "立即添加", new MyDialogListener() {
				@Override
				public void onClick() {
					dialog.dismiss();
					Intent intent = new Intent(NoticeDetailActivity.this,
							DataCardDetailActivity.class);
					startActivity(intent);
				}
			});
		} else {
			datacardView = new HashMap<String, View>();

			View datacardContentView = View.inflate(this,
					R.layout.dialog_apply_position, null);
			LinearLayout layout_datacard = (LinearLayout) datacardContentView
					.findViewById(R.id.layout_datacard);
			et_special_des = (EditText) datacardContentView
					.findViewById(R.id.et_special_des);
			tv_special_text_count = (TextView) datacardContentView
					.findViewById(R.id.tv_special_text_count);
			tv_special_text_total = (TextView) datacardContentView
					.findViewById(R.id.tv_special_text_total);
			layout_datacard.removeAllViews();

			// Keeps the count label equal to the length of the text after each change and shows
			// "0" in gray when the text is empty; the confirm button reads its limit from this
			// label.
			et_special_des.addTextChangedListener(new TextWatcher() {

				private int selectionStart;
				private int selectionEnd;
				private CharSequence temp;

				@Override
				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					temp = arg0;
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {
					selectionStart = et_special_des.getSelectionStart();
					selectionEnd = et_special_des.getSelectionEnd();
					if (!TextUtils.isEmpty(temp)) {
						tv_special_text_count.setTextColor(Color.RED);
						tv_special_text_count.setText(temp.length() + "");
					} else {
						tv_special_text_count.setTextColor(Color.GRAY);
						tv_special_text_count.setText("0");
					}
					tv_special_text_total.setText("/20");
				}
			});
			if (mDataCardList.size() > 0) {
				for (int i = 0; i < mDataCardList.size(); i++) {
					View datacardItem = View.inflate(context,
							R.layout.dialog_apply_datacard_item, null);
					final CheckBox cb_datacard_title = (CheckBox) datacardItem
							.findViewById(R.id.cb_datacard_title);
					cb_datacard_title.setTag(mDataCardList.get(i));
					cb_datacard_title.setText(mDataCardList.get(i).getTitle());
					// Acts as a single-choice group: a tap stores its card in currentDataCard,
					// unchecks and grays every card through datacardView, and then checks the
					// tapped one.
					cb_datacard_title.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							currentDataCard = (DataCardNewModel) cb_datacard_title
									.getTag();
							for (int i = 0; i < mDataCardList.size(); i++) {
								CheckBox view = (CheckBox) datacardView
										.get(mDataCardList.get(i).getId());
								view.setChecked(false);
								view.setTextColor(Color.GRAY);
							}
							cb_datacard_title.setChecked(true);
							cb_datacard_title.setTextColor(Color.BLACK);
						}
					});
					// The first card is selected by default, so currentDataCard is set before the
					// user taps anything.
					if (i == 0) {
						currentDataCard = (DataCardNewModel) cb_datacard_title
								.getTag();
						cb_datacard_title.setChecked(true);
						cb_datacard_title.setTextColor(Color.BLACK);
					}
					datacardView.put(mDataCardList.get(i).getId(),
							cb_datacard_title);
					layout_datacard.addView(datacardItem);
				}
			}

			dialog.setContentView(datacardContentView);
			// The height value passed grows by 0.03 per card from a base of 0.21, so three cards
			// give 0.30, with 0.85 as the width value.
			dialog.setDialogSize(0.85f, (mDataCardList.size() * 0.03f) + 0.21f,
					Gravity.CENTER);
			dialog.setOnButtonGroupClick("取消", new MyDialogListener() {
				@Override
				public void onClick() {
					dialog.dismiss();
				}
			}, "确定", new MyDialogListener() {
				@Override
				public void onClick() {
					// The count label must hold a plain number; 21 characters give a toast and the
					// dialog stays open, while 20 or fewer close it and submit.
					int tv_special_text_num = Integer
							.parseInt(tv_special_text_count.getText()
									.toString());
					if (tv_special_text_num > 20) {
						UiUtil.showToast(NoticeDetailActivity.this,
								"输入字数超出限制");
					} else {
						dialog.dismiss();

						task.RunWithMsg(context, new SendDataCardTask(
								layout_position_apply, tv_apply_text,
								ll_apply_dou, positionModel,
								et_special_des.getText().toString()),
								"正在发送...");
					}
				}
			});
		}
		dialog.setDialogTextColor(Color.GRAY);
		dialog.show();
	}

	// 提交报名
	public class SendDataCardTask implements ThreadWithDialogListener {
		BaseDataObject dataModel = null;
		private LinearLayout layout_position_apply;
		private TextView tv_apply_text;
		private LinearLayout ll_apply_dou;
		private PositionBaseModel positionModel;
		private String special;

		public SendDataCardTask(LinearLayout layout_position_apply,
				TextView tv_apply_text, LinearLayout ll_apply_dou,
				PositionBaseModel positionModel, String special) {
			super();
			this.layout_position_apply = layout_position_apply;
			this.tv_apply_text = tv_apply_text;
			this.ll_apply_dou = ll_apply_dou;
			this.positionModel = positionModel;
			this.special = special;
		}

		@Override
		public boolean TaskMain() {
			// An empty or null description is sent as "".
			if (TextUtils.isEmpty(special)) {
				special = "";
			}
			// Needs currentDataCard, which showApplyDialogAfter sets to the first card when it
			// builds the dialog.
			dataModel = interfaces.applyPosition(currentDataCard.getId(),
					positionModel.getId(), noticeModel.getId(), special);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (dataModel != null && dataModel.getStatus().equals("success")) {
				UiUtil.showToastLong(context, "报名已提交!");
				// isApplied is set so any further tap on another position shows the one-position
				// toast; the description shown is read again, trimmed, from the dialog's EditText.
				isApplied = true;

				if (!TextUtils.isEmpty(et_special_des.getText().toString()
						.trim())) {
					ll_apply_special_desc.setVisibility(View.VISIBLE);
					tv_activity_special_desc.setText(""
							+ et_special_des.getText().toString().trim());

				} else {
					ll_apply_special_desc.setVisibility(View.GONE);
				}

				ll_apply_dou.setVisibility(View.GONE);
				tv_apply_text.setTextColor(Color.GRAY);
				layout_position_apply.setEnabled(false);
				tv_apply_text.setText("已报名");
				layout_contacts.setVisibility(View.GONE);
				layout_recontract.setVisibility(View.GONE);
			} else if (dataModel != null) {
				UiUtil.showToast(context, dataModel.getMessage() + "");
			} else {
				UiUtil.showToast(context, "报名失败，请重试");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}

	// 判断职位是否在当前用户的职业中
	private boolean isPositionMatch(String positionName) {
		boolean isPositionMatch = false;

		ArrayList<MemberOccBaseModel> memberOccModels = loginBaseModel
				.getAnnMemberOcc();

		if (memberOccModels == null || memberOccModels.size() == 0) {

			return isPositionMatch;
		} else {

			for (int i = 0; i < memberOccModels.size(); i++) {
				MemberOccBaseModel model = memberOccModels.get(i);
				String professionName = model.getName();
				if (positionName.equalsIgnoreCase(professionName)) {
					return true;
				}
			}

		}

		return isPositionMatch;
	}

	// 获取通告豆余额
	private class GetUserNoticeBean implements ThreadWithDialogListener {
		LinearLayout layout_position_apply;
		TextView tv_apply_text;
		LinearLayout ll_apply_dou;
		PositionBaseModel positionModel;

		public GetUserNoticeBean(LinearLayout layout_position_apply,
				TextView tv_apply_text, LinearLayout ll_apply_dou,
				PositionBaseModel positionModel) {

			this.layout_position_apply = layout_position_apply;
			this.tv_apply_text = tv_apply_text;
			this.ll_apply_dou = ll_apply_dou;
			this.positionModel = positionModel;
		}

		@Override
		public boolean TaskMain() {
			baseObj = interfaces.getUserMsg();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (baseObj != null) {

				if ("404".equals(baseObj.getStatusCode())
						|| "500".equals(baseObj.getStatusCode())
						|| "502".equals(baseObj.getStatusCode())) {
					UiUtil.showToast(NoticeDetailActivity.this, "服务器异常");
				}
				if (baseObj.getStatus().equals("success")) {
					beanbasemodel = baseObj.getMap_android();
					if (beanbasemodel != null) {

						// The balance string is stored in bean_sum and parsed; 0 or less opens the
						// recharge dialog, an earlier application shows the one-position toast,
						// and otherwise showApplyDialog continues.
						bean_sum = beanbasemodel.getJinbi();
						int sum = Integer.parseInt(bean_sum);
						if (sum <= 0) {
							showPayBeanDataDialog();
						} else if (isApplied) {
							UiUtil.showToast(context, "每个通告只能报名一个职位");
						} else {
							showApplyDialog(layout_position_apply,
									tv_apply_text, ll_apply_dou, positionModel);

						}
					}
				} else {
					// A non-success status shows a retry-later toast; a null response shows
					// nothing at all.
					UiUtil.showToast(NoticeDetailActivity.this, "服务器异常，请稍后再试");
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
