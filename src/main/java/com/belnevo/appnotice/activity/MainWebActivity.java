/*
 * Hosts server H5 pages in a WebView. onCreate reads url, title, type and param from the intent
 * and finishes when url is empty; otherwise initWebView sets up the title bar, copies the
 * RestClient cookie store into the WebView cookie manager, appends memberId, fromTo and a
 * type-specific id to the address, and loads it. The page calls back through the methods exposed
 * under the JS name mzywxappjs_notice, several of which post to the main looper before touching
 * views. Photo picking runs through request codes 1 (camera), 2 (gallery) and 3 (crop) and ends in
 * an upload whose result is pushed back into the page through showImg. A connectivity receiver,
 * registered in onCreate and unregistered in onDestroy, reloads the page or asks the user to open
 * network settings, and the password pages can start a LoginOut task that clears the shared login
 * state.
 */
package com.belnevo.appnotice.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.UploadImgModel;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.LogUtils;
import com.util.tool.ShareUtil;
import com.util.tool.SystemHelper;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.cookie.Cookie;

/**
 * 加载h5页面的容器
 */
public class MainWebActivity extends BaseActivity {
	/**
	 * Output Uri handed to the crop intent in startPhotoZoom and read back in onActivityResult
	 * case 3, so it must stay set between the two calls; imgName is the matching file name in the
	 * upload cache directory.
	 */
	Uri uritempFile;//截取图片
	String imgName;//图片名字
	/**
	 * Created lazily in createSetNetworkDialog and reused on every later connectivity loss, so
	 * each loss reconfigures and reshows the same instance.
	 */
	MyDialog dialog;
	Activity context;
	WebView wv;
	private ProgressBar mProgressBar;


	private ImageView iv_title_left;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_right;
	private TextView tv_title_right;
	private View view_title;
	View contentView;
	/**
	 * Filled from the intent only when type contains "tip", then appended to the address in
	 * initWebView as annId or beInformantsId.
	 */
	private String param = "";
	public static final String DEFAULT_URL = "";
	public static String COOKIE_STRING = null;
	
	/**
	 * Created after initWebView in onCreate; it is used only from later callbacks (onJsAlert,
	 * closeWindow, handler1), so those callbacks find it already set.
	 */
	private ThreadWithDialogTask tdt;
	private HttpInterfaces interfaces;
	/**
	 * Written by LoginOut.TaskMain and read by LoginOut.OnTaskDone; it is the only hand-off
	 * between the two steps.
	 */
	private SimpleModel simpleModel;
	/**
	 * Set by showPickPhotoPopupWindow and sent as businessId in SendUserPhoto; it stays the empty
	 * string if an upload starts before the page has supplied an id.
	 */
	private String bussId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		CustomApplication.app.addActivity(this);//加入内存进行管理
		contentView = LayoutInflater.from(context).inflate(R.layout.activity_main_web, null);
		setContentView(contentView);
		address = getIntent().getStringExtra("url");
		title  = getIntent().getStringExtra("title");
		type  = getIntent().getStringExtra("type");
		
		//若是点击举报人进入详情页，则需要入参：“param”
		if (type!=null&&type.contains("tip")) {
			param = getIntent().getStringExtra("param");
		}
		if(address!=null&&address.length()>0) {
			initWebView();	
		} else {
			// finish() does not return, so the rest of onCreate still runs after it: tdt is
			// created and the receiver is registered, and onDestroy later unregisters it.
			finish();
		}
		tdt = new ThreadWithDialogTask();
		interfaces = new HttpInterfaces(this);
		CustomApplication.app.addActivity(this);
		//注册网络监听广播
		registerNetReceiver();
	}

	/*********************************网络监听**********************************/
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Events are ignored until wv exists; wv is assigned only in initWebView, which is
			// skipped when the intent carries no url.
			if (wv!=null&&intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Same test as loadWebsit: connected and a network type other than -1. On success
				// the page is reloaded from address, which by then already carries its query
				// parameters.
				if (SystemHelper.isConnected(MainWebActivity.this)&&(SystemHelper.getNetworkType(MainWebActivity.this)!= -1)) {
					CustomApplication.app.isNetConnect = true;
					//联了网就加载
					loadWebsit();
				} else {
					CustomApplication.app.isNetConnect = false;
					//没网络，就弹出框设置网络连接
					createSetNetworkDialog();
				}
			}
		}
	}
	private MyReceiver receiverNet = null;
	private void registerNetReceiver() {
		receiverNet = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.setPriority(1000);
		registerReceiver(receiverNet, intentFilter);
		System.out.println("主页--【网络监听】广播已经注册");
	}

	/********************************生命周期************************************/
	//生命周期
	protected void onResume() {
		super.onResume();
	}
	protected void onStop() {
		super.onStop();
	}
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen leaves the foreground, so it does not stay
		// over the next screen.
		closeWindowSoftInput();
	}
	protected void onDestroy() {
		super.onDestroy();
		closeWindowSoftInput();
		// receiverNet is assigned unconditionally in onCreate, so the else branch is reached only
		// if registration never ran.
		if(receiverNet!=null) {
			unregisterReceiver(receiverNet);//注销网络状态监听
		} else {
			Log.e(TAG, "onDestroy(),网络监听注销失败");
		}
	}

	/*****************************webView处理方法********************************/
	public static void synCookies(Context context, String url, String cookies) {

		// cookies holds one cookie per line, as built in initWebView. Session cookies are removed
		// first, then each line is set against url. For example, "A=1; domain=d; path=/\nB=2;
		// domain=d; path=/" gives two setCookie calls; an empty string still gives one call with
		// an empty value.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();// 移除
		for (String c : cookies.split("\n")) {
			cookieManager.setCookie(url, c);
		}
		CookieSyncManager.getInstance().sync();
	}
	private void removeCookie(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every cookie, persistent ones included, unlike synCookies, which removes only
		// session cookies.
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	/**
	 * 有特殊逻辑的，会调用到的js方法。
	 */
	@JavascriptInterface
	public void finishActivity() {
		finish();//直接结束本页
	}
	
	@JavascriptInterface
	public void showMessage(final String msg) {
		// JavascriptInterface methods run on a WebView background thread, so the toast is posted
		// to the main looper.
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable(){           
			@Override
			public void run() {
				// Appending "" turns a null message into the text "null" rather than passing null
				// to the toast.
				UiUtil.showToast(MainWebActivity.this, msg+"");
				Log.d("showMessage", msg);
			}
		}); 
	}
	@JavascriptInterface
	public void getpasteboard(final String msg) {
		// Unlike showMessage, this works with the clipboard and shows the toast directly on the
		// bridge thread, without posting to the main looper.
		UiUtil.copy(msg, context);
		Log.d("..", "复制的内容："+UiUtil.paste(context));
		UiUtil.showToast(context, "已复制");
	}
	@JavascriptInterface
	public void updatePsw(final String newPsw,String message) {
		// Stores the new password, then only on the change-password page sends message 1 to
		// handler1, which runs LoginOut on the main thread.
		CustomApplication.app.preferencesUtil.setValue("Login_Pwd", newPsw);//保存新密码
		UiUtil.showToast(this, message);
		//修改密码后直接退出登录
		if(address.contains("/ann/front/modify/modifypwd/pre")) {
			CustomApplication.app.preferencesUtil.setValue("Login_Pwd",newPsw);//再替换一次新密码
			Log.d(TAG, "newPsw saved");
			//退出登录
			handler1.sendEmptyMessage(1);
		}
	}
	private String TAG = "-MainWebActivity-";
	public void onBackPressed() {  
		// Back walks the WebView history first and closes the screen only when no earlier page is
		// left.
		if (wv.canGoBack()) {  
			wv.goBack();//后退
		} else {  
			finish();  
		}  
	}
	/***************************各种工具方法**********************************/
	/**
	 * 收键盘
	 */
	private void closeWindowSoftInput() {
		InputMethodManager imm =(InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		// isActive() with no argument reports whether any view is currently attached to the input
		// method.
		boolean isSoftActive = imm.isActive();
		Log.d("-MianWebActivity-", "isSoftActive："+isSoftActive);
		if(isSoftActive && wv!=null){
			//强制隐藏键盘
			imm.hideSoftInputFromWindow(wv.getApplicationWindowToken(), 0);
			Log.d(TAG, "强制隐藏键盘");
		}
	}
	private String cookieKeys = "";
	String address = null;
	String title = null;
	private String memberId = "";
	private String type = "";

	@JavascriptInterface
	public void setTitleName(final String titleName, final String btnText) {
		// A null or empty titleName leaves the title unchanged. title is assigned only inside the
		// posted runnable, so the log line below can still print the old title.
		if(titleName!=null&&titleName.length()>0) {
			Handler handler = new Handler(getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					title = titleName;
					tv_title.setText(title);
					// An empty or null btnText keeps whatever text initWebView gave the right
					// button.
					if (btnText!=null&&(!(btnText.length()==0))) {
						tv_title_right.setText(btnText);
					}
				}
			});
			Log.d("initWebView()", "title:"+title);
		}
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" }) 
	protected void initWebView() {
		//2.设置（包括防止返回本页后标题恢复默认值的问题）
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		// A default title is set synchronously; setTitleName then overrides it on a later
		// main-loop turn when the intent supplied a title.
		tv_title.setText("有通告");
		setTitleName(title, "");

		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left); 
		tv_title_left.setVisibility(View.GONE);

		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		//意见反馈
		tv_title_right.setVisibility(View.GONE);
		//有提交功能的页面：反馈，修改密码，忘记密码，举报
		if(address.contains("/ann/front/announcement/ann/feedback")||
			address.contains("/ann/front/announcement/ann/feedback/pre")||
			address.contains("/ann/front/modify/modifypwd/pre")||
			address.contains("/ann/front/modify/reset/loginPassword")||
			address.contains("/ann/front/announcement/bInform")||address.contains("/ann/front/modify/sendMsg")||address.contains("/ann/front/modify/forgotpwd/pre")
			||address.contains("/ann/front/modify/reset/pwd/pre")||address.contains("/ann/front/announcement/report/pre")||address.contains("/ann/front/modify/find/loginPassword")) {
			tv_title_right.setVisibility(View.VISIBLE);
		}
		if (address.contains("/ann/front/announcement/report/pre")) {
			tv_title_right.setText("确认");
		}else {
			if(address.contains("/ann/front/modify/modifypwd/pre")) {
				tv_title_right.setText("确定");
			} else {
				if(address.contains("/ann/front/modify/forgotpwd/pre")) {
					tv_title_right.setText("下一步");
				} else {
					tv_title_right.setText("提交");
				}
			}
		}
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isclick blocks repeat taps for 2000 ms. All four submit functions are called and
				// whichever the page defines runs; each loadUrl is a separate evaluation, so an
				// undefined function does not stop the others.
				if (!isclick) {
					isclick = true;
					wv.loadUrl("javascript:mySubmit();");
					wv.loadUrl("javascript:submitFeedBack()");
					wv.loadUrl("javascript:submitReport()");
					wv.loadUrl("javascript:nextStep()");
					new Timer().schedule(new TimerTask() {
						
						@Override
						public void run() {
							// Runs on the Timer thread, which clears the flag that the click
							// handler checks on the main thread.
							isclick = false;
						}
					}, 2000);
				}
			
			}
		});

		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.GONE);
		
		wv = (WebView) findViewById(R.id.tutorialView);
		mProgressBar = (ProgressBar) findViewById(R.id.pb);
		WebSettings websetting = wv.getSettings();
		// DOM storage and an app cache under the private "cache" directory let pages keep state
		// between loads.
		websetting.setDomStorageEnabled(true);
		//加上如下两行配置,启用应用缓存
		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		websetting.setAppCachePath(appCacheDir);
		websetting.setAllowFileAccess(true);
		websetting.setAppCacheEnabled(true);
		websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 设置支持Javascript脚本
		websetting.setJavaScriptEnabled(true);
		// Software layer rendering for this WebView.
		wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// On API 16 and above, pages loaded from file URLs may not read other file or
			// cross-origin content, even though general file access is allowed above.
			websetting.setAllowUniversalAccessFromFileURLs(false);
			websetting.setAllowFileAccessFromFileURLs(false);
		}
		//设置Client
		wv.setWebViewClient(new webViewClient());
		// 设置WebChromeClient类（如果在webView中js需要执行使用alert，必须有该设置）
		wv.setWebChromeClient(new MyWebChromeClient());
		// 设置供JS调用的接口类（如果在webView中js需要调用android端，必须有该设置）
		wv.addJavascriptInterface(this, "mzywxappjs_notice");
		
		// Member id fallback: getMemberId, then annMember.userId, then annMember.id, each tried
		// only when the previous value is exactly "". A null from getMemberId skips the fallback
		// and is appended as "null".
		LoginBaseModel loginBaseModel = CustomApplication.app.loginBaseModel;
		if(loginBaseModel!=null) {
			memberId = loginBaseModel.getMemberId();
			if("".equals(memberId)){
				MemberInfoModel memberInfo = loginBaseModel.getAnnMember();
				if(memberInfo!=null) {
					memberId = memberInfo.getUserId();
					if("".equals(memberId)) {
						memberId = memberInfo.getId();
					}
				}
			}
		}else {
			Log.e(TAG, "loginBaseModel==null");
		}
		
		String cookieStr = "";
		// Joins every stored cookie into one string, one per line, in the form name=value;
		// domain=...; path=..., which synCookies later splits on newlines.
		if (RestClient.cookieStore!=null) {
			List<Cookie> cookies = RestClient.cookieStore.getCookies();
			if(!cookies.isEmpty()){
				for (Cookie cookie : cookies) {
					cookieStr += (cookieStr.length()>0?"\n":"")+cookie.getName()+"="+cookie.getValue()+"; domain="
							+cookie.getDomain()+"; path="+cookie.getPath();
				}
			}
			// This second pass only logs names and stops at SHAREJSESSIONID; it does not change
			// cookieStr.
			if(!cookies.isEmpty()){
				for (Cookie cookie : cookies) {
					String name = cookie.getName();
					Log.d("==-cookie-==", name);
					if(name.equals("SHAREJSESSIONID")){
						
						Log.d("==-cookie-==", name);
						break;
					}
				}
			}
		}
		// Cookies are bound to address before memberId and the other query parameters are
		// appended.
		synCookies(getBaseContext() , address,  cookieStr);//更新Cookie
		Log.d("cookieStr==", ""+cookieStr.length());
		LogUtils.i("address"+address);
		if(address.contains("?")){//说明本身就含有入参
			address += "&memberId="+memberId+"&fromTo=ANDROID";
		}else{//否则加入入参
			address += "?memberId="+memberId+"&fromTo=ANDROID";
		}
		// Exact matches here, unlike the contains check in onCreate: with type "tip" and param "7"
		// the address gains "&annId=7", "tip_persion" adds beInformantsId, and "feedback" adds
		// nothing.
		if (type!=null&&type.equals("tip")) {
			address+="&annId="+param;
		}else if(type!=null&&type.equals("tip_persion")) {
			address+="&beInformantsId="+param;
		} else if (type!=null&&type.equals("feedback")) {
			address+="";
		}
		LogUtils.d("webView address=="+address);
		loadWebsit();		


	}
	
	private void loadWebsit() {
		// Also updates the application-wide isNetConnect flag that other screens can read.
		if(SystemHelper.isConnected(this)&&(SystemHelper.getNetworkType(this)!= -1)) {
			CustomApplication.app.isNetConnect = true;
			LogUtils.i("webView load address--"+address);
			wv.loadUrl(address);
		} else {
			CustomApplication.app.isNetConnect = false;
			createSetNetworkDialog();
		}
	}
	
	public void createSetNetworkDialog() {
		if(dialog==null) {
			dialog = new MyDialog(this);
		}
		dialog.setTitle("请打开网络连接");
		dialog.setMessage("网络连接不可用，立即设置？");
		dialog.setOnButtonGroupClick("取消", new MyDialog.MyDialogListener() {
			@Override
			public void onClick() {
				// Cancel closes this screen through the application's activity list rather than
				// calling finish() directly.
				CustomApplication.app.finishActivity(MainWebActivity.this);
				dialog.dismiss();
			}
		}, "设置", new MyDialog.MyDialogListener() {

			@Override
			public void onClick() {
				//进入无线网络配置界面
				startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS),0);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/***************************webViewClient*******************************/
	class webViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.i("aijie1", "loadUrl--"+url);
			if (url.startsWith("tel:")) {//是否拨打电话
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				startActivity(callIntent);
			} else if (url.startsWith(AppConstants.BASE_URL)) {//本站页面在本页打开
				view.loadUrl(url);
			} else {//其他网站交给浏览器，不带本页的JS接口
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			url.startsWith("");
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);		
		}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	/*************************WebChromeClient**********************************/
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
			boolean flg = false;
			if (address.contains("/ann/front/announcement/ann/feedback")||
				address.contains("/ann/front/announcement/ann/feedback/pre")||
				address.contains("/ann/front/announcement/show/aboutYtg")||
				address.contains("/ann/front/modify/modifypwd/pre")||
				address.contains("/ann/front/modify/reset/loginPassword")||
				address.contains("/ann/front/announcement/report/pre")||
				address.contains("/ann/front/announcement/bInform")||address.contains("/ann/front/modify/sendMsg")
				||address.contains("/ann/front/modify/forgotpwd/pre")||address.contains("/ann/front/modify/reset/pwd/pre")
				||address.contains("/ann/front/modify/find/loginPassword")||address.contains("/ann/front/announcement/show/tagreement")) {
					if (message.contains("成功")) {
						UiUtil.showToast(MainWebActivity.this, message);
						result.confirm();
						if (address.contains("/ann/front/modify/modifypwd/pre")) {
							//退出登录
							tdt.RunWithMsg(MainWebActivity.this, new LoginOut(), "");
						} else {
							finish();	
						}
					} else {
						// The key listener consumes every key, back included, so this dialog is
						// closed through its 确定 button.
						new AlertDialog.Builder(view.getContext())
						.setTitle("提示")
								.setMessage(message)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										if (message.contains("成功")) {
											finish();
										}
									}
								})
								.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface arg0, int arg1,
											KeyEvent arg2) {
										LogUtils.v("onJsAlert", "keyCode==" + arg1 + "event="+arg2);
										return true;
									}
								})
								.setCancelable(true)
								.create()
								.show();
						// The JS result is confirmed right away, so the page script continues
						// without waiting for the user to close the dialog.
						result.confirm();
					}
					flg = true;
					
			} else {
				flg = super.onJsAlert(view, url, message, result);
			}
			return flg;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			

		}

	}
	/********************************各种各样的方法(与js交互)**********************************/
	public String ReadData() {
		// Reads the asset one byte at a time, appending each byte as a char, and returns the text
		// after its first 17 characters.
		StringBuffer sb = null;
		try {
			InputStream in = getResources().getAssets().open("project_address.txt");
			sb = new StringBuffer();
			while(true) {
				int temp = in.read();
				if(temp==-1) {
					in.close();
					break;
				}
				sb.append((char)temp);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString().substring(17);
	}
	public void createSDCardDir() {
		// Creates an mp3 directory under external storage when it is missing and reports the
		// outcome through the activity title.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			String path = sdcardDir.getPath()+"/mp3";
			File path1 = new File(path);
			if (!path1.exists()) {
				path1.mkdirs();
				setTitle("paht ok,path:"+path);
			}
		} else {
			setTitle("false");
		}
	}
	//拍照后返回的路径
	private String camera_fileName;
	
	
	/**
	 * The camera app may cause this activity to be recreated, so the pending photo path is saved
	 * here and restored below for onActivityResult case 1.
	 */
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("save_camera_fileName", camera_fileName);
		isBundleSaved = true;
		super.onSaveInstanceState(outState);
	};
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if(savedInstanceState.containsKey("save_camera_fileName")) {
			camera_fileName = savedInstanceState.getString("save_camera_fileName");
		}
		super.onRestoreInstanceState(savedInstanceState);
	};

	//分享功能
	@JavascriptInterface
	public void doshare(final String url, final String title_text,final String content) {
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				new ShareUtil(MainWebActivity.this,"",title_text,content,url).doShare();
			}
		});
	}
	@JavascriptInterface
	public void closeWindow(final String message) {
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// On the change-password page the message is stored as the new password and a
				// logout starts; in both branches the screen is then finished.
				if(address.contains("/ann/front/modify/modifypwd/pre")) {
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd",message);
					//退出登录
					tdt.RunWithMsg(MainWebActivity.this, new LoginOut(), "");
				} else {
					UiUtil.showToast(MainWebActivity.this, message);
				}
				finish();
			}
		});
	}

	//显示选择照片的弹框
	//如果succ，则把图片id存在javascript中，然后在你们的编辑页面显示图片的图标
	@JavascriptInterface
	public void showPickPhotoPopupWindow(String bussId) {
		// Stored on the bridge thread before posting; the posted step opens the gallery chooser
		// directly and does not show the camera/gallery popup.
		this.bussId = bussId;
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				selectPic();
			}
		});
	}
	//通告、投诉、举报页面中的上传图片功能
	public void pickPhotoPopupWindow() {
		// Bottom dialog offering camera, gallery and cancel; the fourth option is hidden. Each
		// choice dismisses the dialog after starting its intent.
		View pview = LayoutInflater.from(context).inflate(R.layout.layout_pick_photo_select, null);
		TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
		TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_pick_from_self = (TextView) pview.findViewById(R.id.tv_pick_from_self);
		final CustomDialog builder = new CustomDialog(context,R.style.my_dialog).create(pview,true,1f,0.4f,1f);
        builder.show();

		//添加选择监听事件
        tv_show_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
        tv_pick_from_take.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
				builder.dismiss();
			}
		});
        tv_pick_from_dicm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPic();
				builder.dismiss();
			}
		});
		tv_pick_from_self.setVisibility(View.GONE);
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				
			}
		});
	}
	//截取图片
	public void startPhotoZoom(Uri uri) {
	    // Requests a 1:1 crop scaled to 400x400, written as JPEG to a millisecond-named file in
	    // the upload cache directory, with result code 3.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 400);
	    intent.putExtra("outputY", 400);
	    imgName = System.currentTimeMillis()+".jpg";
	    uritempFile = Uri.parse("file:///"+AppFinal.CACHE_DIR_UPLOADING_IMG+"/"+imgName);
	    intent.putExtra("output", uritempFile);
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    startActivityForResult(intent, 3);
	}
	//拍照 选取照片 截取照片
	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if(resultCode==RESULT_OK) {
			switch (requestCode) {
			case 1:
				//拍照获取相片
				Uri uri =Uri.fromFile(new File(camera_fileName)); //获取拍照后照片存储的路径
				this.startPhotoZoom(uri);
				break;
			case 2:
				//选择相册上传图片并获取相片
				String filePath = AppFinal.getPath(MainWebActivity.this, data.getData());
				Uri uri1 = Uri.fromFile(new File(filePath));
				this.startPhotoZoom(uri1);
				break;
			//截取照片
			case 3:
				try {
					// Decodes the crop output and writes it back to the same cache path, creating
					// the directory first; the upload starts only if that file exists afterwards.
					InputStream in = getContentResolver().openInputStream(uritempFile);
					Bitmap avatars = BitmapFactory.decodeStream(in);
					in.close();
					String imgPath = AppFinal.CACHE_DIR_UPLOADING_IMG+"/"+imgName;
					File dirFile = new File(AppFinal.CACHE_DIR_UPLOADING_IMG);
	        	    if (!dirFile.exists()) {

	        	    	dirFile.mkdirs();
	        	    }
					ImageHelper.write(avatars, imgPath);
					if(new File(imgPath).exists()) {
						SendUserPhoto(imgName);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
	//上传图片
	@JavascriptInterface
	public void SendUserPhoto(String imgPath) {
		// Builds a multipart POST with imgType=PHOTO, businessId=bussId and the file under key
		// file2. A null reply or a status other than "success" shows the failure toast. On
		// success, showImg is called in the page only for "tip" types and "feedback"; other types
		// get just the toast.
		showProgressDialog();
       HashMap<String, String> map = new HashMap<String, String>();
       map.put("imgType", "PHOTO");
       map.put("businessId", bussId);
       HashMap<String, String> mapFile = new HashMap<String, String>();
       mapFile.put("file2", imgPath);
       UpLoadImgParser jsonParser = new UpLoadImgParser();
       RequestVo reqVo = new RequestVo();
       reqVo.requestDataMap = map;
       reqVo.jsonParser = jsonParser;
       reqVo.requestFileMap = mapFile;
       reqVo.fullUrl = AppConstants.URL_POST_IMG;
       reqVo.useFullUrl = true;
       reqVo.showDlg = true;
       super.getDataByPost(reqVo, new DataCallback<UploadImgModel>(){

           @Override
           public void processData(final UploadImgModel vo, boolean paramBoolean){
           	if(vo==null){
                  UiUtil.showToast(MainWebActivity.this, "图像上传失败！");
                  return;
              }
               if("success".equals(vo.getStatus())){
                   UiUtil.showToast(MainWebActivity.this, "图像上传成功！");
                   final ImageBaseModel imageBaseModel = vo.getData();
                   Log.d("-------", "javascript:showImg('"+imageBaseModel.getId()+"','"+imageBaseModel.getSmallImgUrl()+"','"+vo.getStatus()+"','success','"+vo.getMessage()+"');");
                   Handler handler = new Handler(getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
		                   //把上传的图片交给页面显示
		                   if (type!=null&&type.contains("tip")) {
		                	   // showImg receives the image id, small image URL, status, the
		                	   // literal 'success' and the message, each wrapped in single quotes.
		                	   wv.loadUrl("javascript:showImg('"+imageBaseModel.getId()+"','"+imageBaseModel.getSmallImgUrl()+"','"+vo.getStatus()+"','success','"+vo.getMessage()+"');");
		                   } else if("feedback".equals(type)){
		                	   wv.loadUrl("javascript:showImg('"+imageBaseModel.getId()+"','"+imageBaseModel.getSmallImgUrl()+"','"+vo.getStatus()+"','success','"+vo.getMessage()+"');");
		                   }
		               }
					});
               }else{
                   UiUtil.showToast(MainWebActivity.this, "图像上传失败！");
               }
           }
       });
	}
	boolean isclick = false;
	Boolean isBundleSaved = false;
	/**
	 * Created while the activity is constructed, so it runs on the main thread: what 0 re-applies
	 * title to the title bar, and what 1 starts the LoginOut task.
	 */
	Handler handler1 = new Handler(){
		public void handleMessage(Message msg) {
			if(!Thread.currentThread().isInterrupted()){
				switch (msg.what) {
				case 0://设置导航条标题
					tv_title.setText(title);
					break;
				case 1:
					tdt.RunWithMsg(MainWebActivity.this, new LoginOut(), "");
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	/**拍照**/
	public void takePhoto() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo goes to CACHE_DIR_IMAGE as nc_<millis>.jpg; its path is remembered before the
		// camera starts because the camera returns no file path to case 1.
		File out = new File(AppFinal.CACHE_DIR_IMAGE, "nc_"+System.currentTimeMillis() + ".jpg");
		Uri uri = Uri.fromFile(out);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		camera_fileName = out.getAbsolutePath();
		startActivityForResult(cameraIntent,1);
	}
	/**从相册中选择**/
	public void selectPic() {
		Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
		localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
		// Request code 2, handled by the gallery branch of onActivityResult.
		startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);
	}
	public class LoginOut implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// TaskMain keeps the reply in simpleModel and always reports true; OnTaskDone decides
			// the outcome from that field.
			simpleModel = interfaces.loginout();
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if(simpleModel==null){
				UiUtil.showToast(getApplicationContext(), "退出登录失败！");
				return false;
			} else {
				if("success".equals(simpleModel.getStatus())){
					UiUtil.showToast(getApplicationContext(), "退出登录成功！");
					// On success the login model, flags, open id, nickname and stored password are
					// cleared before leaving.
					CustomApplication.app.loginBaseModel = null;
					CustomApplication.app.isLogin = false;
					CustomApplication.app.openId = "";
					CustomApplication.app.weChatNickName = "";
					CustomApplication.app.preferencesUtil.setValue("Login_Pwd", "");
					Intent intent = new Intent();
					intent.setClass(MainWebActivity.this, WXEntryActivity.class);
					intent.putExtra("logout", false);
					intent.putExtra("login", -1);
					startActivity(intent);
					// The login screen is started first; then every activity registered through
					// addActivity is finished, and the main screen is switched to button 0.
					CustomApplication.app.finishAllActivity();
					MainActivity.mainActivity.performClickBtn(0);
				} else {
					UiUtil.showToast(getApplicationContext(), "退出登录失败！");
				}
			}
			return true;
		}
		
	}
}
