/*
 * Builds the "my" tab: a header with the logged-in member's name, avatar and profession chips, and
 * a menu of rows that each open a related activity. onCreateView inflates the layout and calls
 * init, which binds views, hides several rows, registers this fragment as the click listener and
 * fills the header through setUserInfo. setUserInfo reads CustomApplication.app.loginBaseModel and
 * runs again when the tab is shown after being hidden and after any activity started for a result
 * returns. onResume can also trigger the my-notice row by code when IsGotoPublish is set and the
 * user is logged in.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.fragment.BaseFragment;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.notice.NoticeCollectedActivity;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.util.tool.ImageUtils;
import com.util.weight.RoundImageView;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root of the inflated layout. Every lookup in init goes through it, so init must run only
	 * after inflation.
	 */
	private View contentView;
	/**
	 * setUserInfo can choose a badge by member state, but it sets this view to GONE after that
	 * choice.
	 */
	private ImageView img_identification; // vip标识
	private RelativeLayout rel_noticebean;// 我的通告币
	private LinearLayout rel_personal_info; // 个人资料
	private RoundImageView img_photo; // 头像
	private TextView text_name; // 名字

	/**
	 * Each row's id has a case in onClick.
	 */
	private RelativeLayout rel_my_notice; // 我的通告
	private RelativeLayout rel_my_collection; // 我的收藏
	private RelativeLayout rel_identification; // 我的认证
	private RelativeLayout rel_my_data_card;   // 数据卡片
	private RelativeLayout rel_my_apply;  // 我报名的通告
	private RelativeLayout rel_trade_record; // 交易记录
	private RelativeLayout rel_appraise; // 我的评价
	private RelativeLayout rel_jifen; // 我的积分

	private RelativeLayout rel_set; // 设置

	/**
	 * rel_position is hidden in init. lin_position holds the profession chips, which setUserInfo
	 * rebuilds from scratch on every call.
	 */
	private RelativeLayout rel_position; // 我的职业
	private LinearLayout lin_position; // 我的职业容器
	/**
	 * Hidden in init, although rel_my_apply inside it still gets a click listener.
	 */
	private LinearLayout lin_my_apply;

	/**
	 * Configured once in init: the title is set, the left text and right text are hidden, and the
	 * left and right icons are disabled.
	 */
	private View view_title;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;

	/**
	 * The host activity, captured in onCreateView. It is used for resources and for creating chip
	 * views, and is null before onCreateView runs.
	 */
	private Context context;

	private String TAG = "==MineFragment==";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// A null parent means the root element's layout_* attributes are not applied against
		// container.
		contentView = inflater.inflate(R.layout.fragment_mine,null);
		init();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Runs only on show and hide transactions, not on first display; init fills the header the
	 * first time.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The tab is kept while members log out and in: it shows whoever is logged in now.
		if (!hidden) {
			setUserInfo();
		}
	}

    /**
     * Public flag. When it is true at onResume and the app reports a login, it is cleared and the
     * my-notice row is clicked by code.
     */
    public boolean IsGotoPublish = false;
	@Override
	public void onResume() {
		super.onResume();
		// 已登录且需要跳转时，打开发布通告
		if(CustomApplication.app.isLogin && IsGotoPublish){
			// Cleared before the click so a later resume does not open the screen a second time.
			IsGotoPublish = false;
			// Goes through onClick's rel_my_notice case, which starts NoticePublishActivity. init
			// must already have set rel_my_notice.
			rel_my_notice.performClick();
		}
	}
	
	public void init() {
		view_title = contentView.findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText("我的");
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		// The left icon is only disabled, not hidden, so it stays visible but does not respond.
		tv_title_left.setEnabled(false);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setEnabled(false);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.GONE);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		iv_title_right.setEnabled(false);

		img_identification = (ImageView) contentView.findViewById(R.id.img_vip);
		rel_personal_info = (LinearLayout) contentView.findViewById(R.id.rel_personal_info);
		img_photo = (RoundImageView) contentView.findViewById(R.id.img_photo);
		text_name = (TextView) contentView.findViewById(R.id.text_name);
		
		lin_my_apply = (LinearLayout) contentView.findViewById(R.id.lin_my_apply);
		// Its rel_my_apply row is still registered below, but it cannot be tapped while this
		// container is gone.
		lin_my_apply.setVisibility(View.GONE);

		rel_noticebean = (RelativeLayout) contentView.findViewById(R.id.rel_my_notice_bean);
		rel_my_notice = (RelativeLayout) contentView.findViewById(R.id.rel_my_notice);
		rel_my_collection = (RelativeLayout) contentView.findViewById(R.id.rel_my_collection);
		rel_my_data_card = (RelativeLayout) contentView.findViewById(R.id.rel_my_data_card);
		 
		rel_my_apply = (RelativeLayout) contentView.findViewById(R.id.rel_my_apply);
		rel_identification = (RelativeLayout) contentView.findViewById(R.id.rel_identification);
		rel_trade_record = (RelativeLayout) contentView.findViewById(R.id.rel_trade_record);
		rel_appraise = (RelativeLayout) contentView.findViewById(R.id.rel_appraise);
		rel_jifen = (RelativeLayout) contentView.findViewById(R.id.rel_jifen);
		rel_set = (RelativeLayout) contentView.findViewById(R.id.rel_set);

		rel_position = (RelativeLayout) contentView.findViewById(R.id.rel_position);
		rel_position.setVisibility(View.GONE);

		lin_position = (LinearLayout) contentView.findViewById(R.id.lin_position);
		// 暂时隐藏
		rel_trade_record.setVisibility(View.GONE);
		rel_appraise.setVisibility(View.GONE);
		rel_jifen.setVisibility(View.GONE);
		rel_personal_info.setOnClickListener(this);
		rel_my_notice.setOnClickListener(this);
		rel_my_collection.setOnClickListener(this);
		rel_identification.setOnClickListener(this);
		rel_trade_record.setOnClickListener(this);
		rel_appraise.setOnClickListener(this);
		rel_jifen.setOnClickListener(this);
		rel_set.setOnClickListener(this);

		rel_position.setOnClickListener(this);

		rel_noticebean.setOnClickListener(this);
		rel_my_data_card.setOnClickListener(this);
		
		rel_my_apply.setOnClickListener(this);
		// Runs last, after every header view has been found.
		setUserInfo();
	}
	
	/**
	 * A copy of the application's login model, re-read at the start of each setUserInfo call.
	 */
	private LoginBaseModel loginBaseModel = null;
	
	/**
	 * 更新用户信息
	 */
	private void setUserInfo(){
		// This reads shared login state. When it is null, the name, avatar and chips are
		// cleared.
		loginBaseModel = CustomApplication.app.loginBaseModel;
		if (loginBaseModel == null) {
			Log.e(TAG,"loginBaseModel == null登录信息为空");
			text_name.setText("");
			img_photo.setImageResource(R.drawable.headimage);
			lin_position.removeAllViews();
		} else {
			// The name starts as the login model's name, and member info overrides it whenever
			// member info exists, even with null or empty. For example, a login name "A" with a
			// null member name shows an empty name.
			MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
			String userName = loginBaseModel.getName();
			
			Log.d("setUserInfo()", "loginBaseModel.getName():"+userName);
			if (memberInfo != null) {
				userName = memberInfo.getName();
				Log.d("setUserInfo()", "memberInfo.getName():"+userName);
				String identificationState = memberInfo.getState();
				String userPhotoUrl = memberInfo.getHeadimgurl();
				// 显示头像
				if (userPhotoUrl != null) {
					// 显示网络图片
					img_photo.setTag("http://www.noticeserver.example/api"+ userPhotoUrl);
					// async reads the URL back from the view's tag, so setTag must come first.
					async(img_photo);
				} else {
					Log.e(TAG,"userPhotoUrl == null");
					img_photo.setImageResource(R.drawable.headimage);
				}
				// 显示vip标志
				if ("3".equals(identificationState)) {
					// 个人用户
					img_identification.setVisibility(View.VISIBLE);
					// State "3" picks the personal badge and "4" the organization badge; any other
					// state hides it. After this chain the view is set to GONE anyway.
					img_identification.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.v_personal));
				} else if ("4".equals(identificationState)) {
					// 机构用户
					img_identification.setVisibility(View.VISIBLE);
					img_identification.setBackgroundDrawable(context
							.getResources().getDrawable(R.drawable.v_orgization));
				} else {
					// 未认证用户
					img_identification.setVisibility(View.GONE);
				}
				//暂时屏蔽
				img_identification.setVisibility(View.GONE);
			} else {
				Log.e(TAG,"memberInfo == null");
			}
			// Null and empty both show as an empty name. "".equals(null) is false, so the equals
			// check is evaluated before the null test.
			if (!"".equals(userName) && userName != null) {
				text_name.setText(""+ userName);
			} else {
				text_name.setText("");
			}
			
			// 职业
			ArrayList<MemberOccBaseModel> memberOccModels = loginBaseModel.getAnnMemberOcc();
			// Old chips are removed before rebuilding, so repeated calls do not pile up
			// duplicates.
			lin_position.removeAllViews();
			if (memberOccModels != null && memberOccModels.size() != 0) {
				for (int i = 0; i < memberOccModels.size(); i++) {
					MemberOccBaseModel model = memberOccModels.get(i);
					String professionName = model.getName();
					TextView textView = new TextView(context);
					// String concatenation turns a null profession name into the text "null".
					textView.setText(""+professionName);
					textView.setTextColor(context.getResources().getColor(R.color.white));
					textView.setTextSize(11);
					textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_selector_loginwx));
					// Chips are display-only; this puts them in the not-enabled state.
					textView.setEnabled(false);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The margins and padding are raw pixels and do not scale with density, while
					// setTextSize(11) is in sp.
					lp.setMargins(15, 0, 0, 0);
					textView.setLayoutParams(lp);
					textView.setPadding(6, 3, 6, 3);
					lin_position.addView(textView);
				}
			}
		}
	}
	
	/**
	 * 异步加载图片
	 * 方案1-imageloader方式
	 * 
	 * @param imageView
	 *            要显示图片的imageView
	 */
	private void async(ImageView imageView) {
		// Options are rebuilt on each call. headimage is set for the loading, empty-URI and
		// failure states, with memory and disk caching and 2-byte RGB_565 pixels.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.headimage) //设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.headimage)//设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.headimage) //设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)//设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.build();
		// Passes the URL that setUserInfo stored in the view's tag.
		ImageUtils.display(imageView, (String) imageView.getTag(), options);
		
	}

	@Override
	public void onClick(View v) {
		// Most rows start their activity with startActivityForResult and request code 0, so
		// returning refreshes the header through onActivityResult. The notice-bean, collection and
		// my-notice rows use startActivity, so returning from those does not go through
		// onActivityResult here.
		switch (v.getId()) {
		case R.id.rel_position:
			startActivityForResult(new Intent(getActivity(), MyProfessionActivity.class),0);
			break;
		case R.id.rel_personal_info:
			startActivityForResult(new Intent(getActivity(),PersonalDataActivity.class), 0);
			break;
		case R.id.rel_identification:
			//个人认证
			startActivityForResult(new Intent(getActivity(),MyIdentificationActivity.class), 0);
			break;
		case R.id.rel_my_notice_bean:
			//我的通告币
			startActivity(new Intent(getActivity(),MyNoticeBeanActivity.class));
			break;
		case R.id.rel_my_collection:
			//我的收藏
			startActivity(new Intent(getActivity(),NoticeCollectedActivity.class));
			break;
		case R.id.rel_my_data_card:
			//我的数据卡
			startActivityForResult(new Intent(getActivity(),MyDataCardActivity.class), 0);
			break;
		case R.id.rel_my_apply:
			//我的报名通告
			startActivityForResult(new Intent(getActivity(),MyApplyPositionActivity.class), 0);
			break;	
		case R.id.rel_my_notice:
			//我的发布
			Intent in = new Intent(getActivity(), NoticePublishActivity.class);
			startActivity(in);		
			break;
		case R.id.rel_trade_record:
			//交易记录
			startActivityForResult(new Intent(getActivity(),MyTradeRecordActivity.class), 0);
			break;
		case R.id.rel_appraise:
			//我的评价
			startActivityForResult(new Intent(getActivity(),MyAppraiseActivity.class), 0);
			break;
		case R.id.rel_jifen:
			//我的积分
			startActivityForResult(new Intent(getActivity(),MyJiFenActivity.class), 0);		
			break;
		case R.id.rel_set:
			//设置
			startActivityForResult(new Intent(getActivity(),MySettingActivity.class), 0);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes on every result, whatever the request code, result code or data.
		super.onActivityResult(requestCode, resultCode, data);
		//更新用户信息
		setUserInfo();
	}

}
