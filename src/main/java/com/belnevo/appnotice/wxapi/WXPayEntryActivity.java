/*
 * Runs a top-up screen for 通告豆 that pays through WeChat. On creation it binds the views, starts
 * two background loads (the amount options and the payment methods) and registers itself as the
 * handler for WeChat API intents. Tapping the amount grid records checkPosition, and confirming
 * runs payByWeiXin, which checks the client and then starts GetWxPayInfoTask to fetch order data
 * for WxPayUtils. WeChat delivers the result back through onNewIntent and onResp, where a success
 * opens a dialog showing the checked option's bean count. Paying reads checkPosition, mPayTypes
 * and mPayWX, so both loads must have finished first.
 */
package com.belnevo.appnotice.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.adapter.PayNoticeBeanAdapter;
import com.belnevo.appnotice.model.NoticeBeanPayType;
import com.belnevo.appnotice.model.PayNoticeBeanType;
import com.belnevo.appnotice.model.PayNoticeBeanTypeModel;
import com.belnevo.appnotice.model.WxPayModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.DisplayUtil;
import com.util.tool.LogUtils;
import com.util.tool.UiUtil;
import com.util.wxpay.WxPayInfoModel;
import com.util.wxpay.WxPayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告豆充值
 *
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	/**
	 * Holds this activity; it is used as the Context for tasks, toasts, the adapter and the
	 * success dialog.
	 */
	private Activity context;
	private IWXAPI mWeixinAPI;
	private ThreadWithDialogTask task ;
	private Dialog successDialog;
	private final String TAG_WX = "TAG_WX";
	private final String TAG_ZFB = "TAG_ZFB";
	/**
	 * Only the value 1 is ever assigned, and tv_pay_confirm starts a payment only when it equals
	 * 1.
	 */
	private int pay_type = 1;//1微信
	/**
	 * Picks the tip text in init and is handed to the adapter along with the amount list.
	 */
	private boolean isFirstPay = false;
	/**
	 * Indexes mPayTypes; the grid click handler writes it, and the order request and success
	 * dialog read it.
	 */
	private int checkPosition = -1;//-1 表示尚未选择
	/**
	 * Written by GetWxPayInfoTask in TaskMain off the UI thread and read back in its OnTaskDone.
	 */
	private WxPayModel mwPayModel ;
	private GridView pay_item_gridView;//金钱选项
	private PayNoticeBeanAdapter mAdapter;
	private LinearLayout ll_pay_weixin ,ll_pay_zhifubao,ll_wx_pay_confirm;
	private TextView tv_pay_confirm , tv_title_right ,tv_title , tv_title_left , tv_pay_tip;
	private ImageView iv_title_left , iv_pay_weixin , iv_pay_zhifubao;
	/**
	 * Payment methods returned by the server; the loop in GetPayType_PayTask picks mPayAlipay and
	 * mPayWX out of it.
	 */
	private ArrayList<NoticeBeanPayType.PayTypeItem> mBeanPayTypes = new ArrayList<NoticeBeanPayType.PayTypeItem>();
	private NoticeBeanPayType.PayTypeItem mPayAlipay = null;//通告豆支付方式：支付宝
	private NoticeBeanPayType.PayTypeItem mPayWX = null;//通告豆支付方式：微信支付

	/**
	 * Amount options shown in the grid; replaced wholesale when GetPayTypeTask succeeds, after
	 * which getPayType rebuilds the adapter around the new list.
	 */
	private List<PayNoticeBeanTypeModel> mPayTypes = new ArrayList<PayNoticeBeanTypeModel>();
	HttpInterfaces interfaces = null;
	private boolean isAlipaySuccess = false;
	private boolean isWXpaySuccess = false;

	public WXPayEntryActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_notice_bean_pay);
		init();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
		CustomApplication.app.addActivity(this);
	}

	/**
	 * Creates the task runner and HTTP client lazily so a repeat call reuses them, and wires every
	 * clickable view to the shared onClickListener.
	 */
	public void init(){
		if(task== null){
			task = new ThreadWithDialogTask();
		}
		if(interfaces == null){
			interfaces = new HttpInterfaces(context);	
		}

		tv_title = (TextView)findViewById(R.id.tv_title);//标题

		tv_title_left = (TextView)findViewById(R.id.tv_title_left);//返回
		tv_title_left.setVisibility(View.GONE);

		tv_title_right = (TextView)findViewById(R.id.tv_title_right);//说明
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));


		tv_title.setText("通告豆充值");

		iv_title_left = (ImageView)findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(onClickListener);

		tv_title_right.setText("说明");
		tv_title_right.setOnClickListener(onClickListener);

		tv_pay_tip = (TextView)findViewById(R.id.tv_pay_tip);

		pay_item_gridView = (GridView)findViewById(R.id.pay_item_gridView);

		ll_pay_weixin = (LinearLayout)findViewById(R.id.ll_pay_weixin);//微信
		ll_pay_zhifubao = (LinearLayout)findViewById(R.id.ll_pay_zhifubao);//支付宝

		iv_pay_weixin = (ImageView)findViewById(R.id.iv_pay_weixin);//微信
		iv_pay_zhifubao = (ImageView)findViewById(R.id.iv_pay_zhifubao);//支付宝

		tv_pay_confirm = (TextView)findViewById(R.id.tv_pay_confirm);//支付确定

		ll_wx_pay_confirm = (LinearLayout)findViewById(R.id.ll_wx_pay_confirm);//微信支付

		ll_pay_weixin.setOnClickListener(onClickListener);
		ll_pay_zhifubao.setOnClickListener(onClickListener);
		tv_pay_confirm.setOnClickListener(onClickListener);
		ll_wx_pay_confirm.setOnClickListener(onClickListener);

		// WeChat is the default method, so its icon starts selected to match pay_type 1.
		iv_pay_weixin.setSelected(true);

		// Both loads go through the same ThreadWithDialogTask, and their results are applied in
		// each listener's OnTaskDone rather than here.
		task.RunWithMsg(context, new GetPayTypeTask(), "加载中...");
		task.RunWithMsg(context, new GetPayType_PayTask(), "加载中...");
		
		if(isFirstPay){
			tv_pay_tip.setText("充值金额：首次充值，双倍奖励");
		}else{
			tv_pay_tip.setText("充值金额");
		}

		// Binds an adapter over the still-empty mPayTypes so the grid exists before GetPayTypeTask
		// returns; that task calls getPayType again with the loaded list.
		getPayType();
		mWeixinAPI =  WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
		// handleIntent passes any WeChat response carried by the launch intent to onReq or onResp
		// of this activity.
		mWeixinAPI.handleIntent(getIntent(), this);
	}

	/**
	 * 获取充值类别
	 */
	private void getPayType(){
		// A new adapter is made on each call because mPayTypes may now point to a different list
		// than the one the previous adapter holds.
		mAdapter = new PayNoticeBeanAdapter(context , mPayTypes , isFirstPay);
		pay_item_gridView.setAdapter(mAdapter);
		pay_item_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stored both here, for payment and the success dialog, and on the adapter, which
				// uses it to draw the selection.
				checkPosition = position;

				mAdapter.checkPosition = position;
				mAdapter.notifyDataSetChanged();
			}

		});

		// Runs after setAdapter because the height is computed from the adapter's item views.
		getTotalHeightOfGridView(pay_item_gridView);
		mAdapter.notifyDataSetChanged();

	}

	private void payByWeiXin(){
		if(!mWeixinAPI.isWXAppInstalled()){
			UiUtil.showToast(context, "没有安装微信客户端");
		}else if(mWeixinAPI.getWXAppSupportAPI()<570425345){
			UiUtil.showToast(context, "该微信版本不支持支付功能");
		}else{
			// Registration happens only after both client checks pass, right before the order
			// request.
			mWeixinAPI.registerApp("YOUR_WX_APP_ID");
			task.RunWithMsg(context , new GetWxPayInfoTask() , "加载中...");
		}

	}

	/**
	 * 显示支付成功对话框
	 */
	private void showPaySuccessDialog(){
		successDialog = new Dialog(context);
		successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		successDialog.setContentView(R.layout.dialog_pay_success); 

		TextView tv_get_bean_count_0 = (TextView) successDialog.findViewById(R.id.tv_get_bean_count_0);
		TextView tv_get_bean_count_1 = (TextView) successDialog.findViewById(R.id.tv_get_bean_count_1);

		LinearLayout ll_pay_success_confirm = (LinearLayout)successDialog.findViewById(R.id.ll_pay_success_confirm);//支付成功，确定

		// Reads the option chosen before paying; both confirm handlers refuse payment while
		// checkPosition is still -1.
		PayNoticeBeanTypeModel beanTypeModel = mPayTypes.get(checkPosition);

		String beanCount = beanTypeModel.getBeanCount();
		tv_get_bean_count_0.setText(beanCount);
		tv_get_bean_count_1.setText(beanCount);

		// Confirming closes the dialog, opens MainActivity with reason paySuccess and finishes
		// this screen, so back does not return to the top-up page.
		ll_pay_success_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				successDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(context, MainActivity.class);
				intent.putExtra("reason", "paySuccess");
				startActivity(intent);
				finish();
			}
		});

		successDialog.show();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest WeChat callback intent before it is
		// handled.
		setIntent(intent);
		mWeixinAPI.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.i(TAG_WX,"微信支付请求"+req);
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5 为微信支付回调
		if(resp.getType()==5){
			String result = "";
			// Only errCode 0 opens the success dialog; -2, -1, -4 and every other code each show
			// their own toast text.
			switch (resp.errCode) {
			case 0:
				showPaySuccessDialog();
				break;
			case -2:
				result = "支付失败，订单已取消";
				UiUtil.showToast(context, result);
				break;
			case -1:
				result = "签名错误";
				UiUtil.showToast(context, result);
				break;
			case -4:
				result = "支付被拒绝";
				UiUtil.showToast(context, result);
				break;
			default:
				result = "发送返回";
				UiUtil.showToast(context, result);
				break;
			}
			LogUtils.d(TAG_WX, "onPayFinish,errCode=" + resp.errCode);
		}
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_pay_weixin:
				iv_pay_weixin.setSelected(true);
				pay_type = 1;
				break;
			case R.id.ll_wx_pay_confirm: //微信支付，确定
				// Both confirm buttons refuse to pay until a grid item has been tapped.
				if(checkPosition < 0){
					UiUtil.showToast(context, "请先选择需要充值的金额");
				}else{
					payByWeiXin();
				}
				break;
			case R.id.tv_pay_confirm: //支付，确定
				if(checkPosition < 0){
					UiUtil.showToast(context, "请先选择需要充值的金额");
				}else{
					if(pay_type == 1){
						payByWeiXin();
					}							
				}
				break;
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.tv_title_right://说明
				Intent intent = new Intent();
				String url = AppConstants.URL_NOTICEBEAN_EXPLAIN;
				// MainWebActivity receives the explanation page URL and the title as extras.
				intent.putExtra("url", url);
				intent.putExtra("title", "通告豆充值说明");
				intent.setClass(WXPayEntryActivity.this, MainWebActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/** 加载通告豆充值列表金额选择 */
	private class GetPayTypeTask implements ThreadWithDialogListener{
		/**
		 * Filled in TaskMain off the UI thread and consumed in OnTaskDone.
		 */
		PayNoticeBeanType result = null;

		@Override
		public boolean TaskMain() {
			result = interfaces.getBeanPayType();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(result != null){
				// A 404, 500 or 502 status code shows a toast, and the status field is still
				// checked afterwards.
				if("404".equals(result.getStatusCode()) || "500".equals(result.getStatusCode()) || "502".equals(
						result.getStatusCode())){
					UiUtil.showToast(context , "服务器异常");
				}
				if(result.getStatus().equals("success")){	
					mPayTypes = result.getData();
					LogUtils.i("size--"+(mPayTypes == null ? 0 : mPayTypes.size()));
					// Rebinds the grid only for a non-empty list; a null or empty list leaves the
					// previous adapter in place.
					if(null != mPayTypes && mPayTypes.size() >0){
						getPayType();
					}
				}else{
					UiUtil.showToast(context, "服务器异常，请稍后再试");
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	/** 加载通告豆充值列表支付选择*/
	private class GetPayType_PayTask implements ThreadWithDialogListener{
		NoticeBeanPayType result = null;

		@Override
		public boolean TaskMain() {
			result = interfaces.getPayType();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(result != null){
				if("404".equals(result.getStatusCode()) || "500".equals(result.getStatusCode()) || "502".equals(
						result.getStatusCode())){
					UiUtil.showToast(context , "服务器异常");
				}
				if(result.getStatus().equals("success")){	
					mBeanPayTypes = result.getData();
					if(null != mBeanPayTypes && mBeanPayTypes.size() > 0){
						// A later item with the same code overwrites an earlier one; items with
						// other codes are ignored.
						for (int i = 0; i < mBeanPayTypes.size(); i++) {
							NoticeBeanPayType.PayTypeItem payType =  mBeanPayTypes.get(i);
							if("2003".equals(payType.getPayType())){
								mPayAlipay = payType;							
							}else if("1003".equals(payType.getPayType())){
								mPayWX = payType;
							}
						}
					}
				}else{
					UiUtil.showToast(context, "服务器异常，请稍后再试");
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}

	/** 微信支付*/
	private class GetWxPayInfoTask implements ThreadWithDialogListener{
		WxPayInfoModel mWxPayInfoModel = null;
		@Override
		public boolean TaskMain() {
			// Without the WeChat method from GetPayType_PayTask there is no payId to send, so the
			// task returns false and no request is made.
			if(mPayWX != null){
				JsonObject mJsonObject = new JsonObject();
				// The request body is JSON of the form {"tgdRechargeId": id of the checked amount,
				// "payId": id of the WeChat method}.
				mJsonObject.addProperty("tgdRechargeId", mPayTypes.get(checkPosition).getId());
				mJsonObject.addProperty("payId", mPayWX.getId());
				String data = mJsonObject.toString();
				mwPayModel = interfaces.pay_by_wx(data);		
				return true;
			}else{
				UiUtil.showToast(context, "获取支付信息失败,请稍后重试");
				return false;
			}

		}

		@Override
		public boolean OnTaskDone() {
			if(null != mwPayModel){
				if("404".equals(mwPayModel.getStatusCode()) || "500".equals(mwPayModel.getStatusCode())|| "502".equals(
						mwPayModel.getStatusCode())){
					UiUtil.showToast(context , "服务器异常");
					// Returning false on these status codes keeps the payment from starting.
					return false;
				}
				if(mwPayModel.getStatus().equals("success")){
					mWxPayInfoModel = mwPayModel.getData();
					if(mWxPayInfoModel != null){
						WxPayUtils mPayUtils = WxPayUtils.getInstance(context);
						// WxPayUtils receives the server-supplied order data; the payment result
						// comes back later through onResp.
						mPayUtils.pay(mWxPayInfoModel);
					}else{
						UiUtil.showToast(context, "数据异常...");
					}
				}else{
					UiUtil.showToast(context, "服务器异常，请稍后再试");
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
	 * 根据子项手动计算并设置GridView的高度（最多4项，每行两项）
	 */
	private void getTotalHeightOfGridView(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Example: four items each 60px tall give dip2px(10) plus rows 0 and 2, so 120px plus the
		// padding; three items give 60 + 60 = 120 with no padding; six are capped at four.
		int totalHeight = 0;
		int count = adapter.getCount();

		if(count >= 4){
			count = 4;
			totalHeight += DisplayUtil.dip2px(context, 10.0F);
		}
		for (int i = 0; i < count; i++) {

			View view = adapter.getView(i, null, gridView); // 把layout变为一个View

			// Explicit WRAP_CONTENT params let measure work on a view that is not attached to the
			// grid.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

			// WRAP_CONTENT 自适应大小
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));

			// Only even indices count because two items share a row, so an odd count's last item
			// still adds its own row.
			if(i % 2 == 0){
				totalHeight += view.getMeasuredHeight();// 每行两项，每行只统计一次高度
			}
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();

		// The computed sum replaces whatever height the layout declared, so the grid shows at most
		// two rows without scrolling.
		params.height = totalHeight;
		gridView.setLayoutParams(params);
		gridView.requestLayout();

	}
}
