/*
 * Edits an order price range as two optional integer fields and returns it as one comma-joined
 * string. onCreate copies the shared AppConstants.lowPrice and highPrice, init clears the
 * container and builds the title bar, and setMiddleViews then inflates and prefills the input row,
 * so init must run first because it empties lin_price. One click listener serves both the save
 * text and the back icon, dispatching on view id. Save sends the encoded range under "OptionPrice"
 * with result code 3, and the keyboard is hidden on back and on pause.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

public class ShowPriceActivity extends BaseActivity {
	private String TAG = "==ShowPriceActivity==";
	private View contextView;
	private Context context;
	private LinearLayout lin_price;
	String firstPriceLow;
	String firstPriceHigh;
	HttpInterfaces interfaces = null;
	private TextView tv_title_left, tv_title, tv_title_right;
	private View view_title;
	private ImageView iv_title_left, iv_title_right;
	private ThreadWithDialogTask tdt;
	EditText ed_price_low, et_price_high;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		contextView = LayoutInflater.from(context).inflate(
				R.layout.activity_my_price, null);
		setContentView(contextView);
		// Keeps the keyboard closed on entry even though the page holds edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Read before setMiddleViews so the fields can be prefilled; a null value leaves its field
		// empty.
		firstPriceLow=AppConstants.lowPrice;
		firstPriceHigh=AppConstants.highPrice;
		init();
		setMiddleViews();

	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}

		lin_price = (LinearLayout) findViewById(R.id.lin_price);
		// Empties the container so only the row added by setMiddleViews remains in it.
		lin_price.removeAllViews();

		// Hides the left text and shows the back icon; the save text ends up visible because
		// setTitle sets it VISIBLE after applying rightTxt.
		setTitle(View.GONE, View.VISIBLE, "接单价格", View.GONE);
	}

	public void setMiddleViews() {
		LinearLayout.LayoutParams params_layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_layout.setMargins(0, 0, 0, 0);

		View optionView = LayoutInflater.from(context).inflate(
				R.layout.layout_price_input2, null);
		optionView.setLayoutParams(params_layout);
		TextView tv_profession_name = (TextView) optionView
				.findViewById(R.id.tv_profession_name);
		tv_profession_name.setText("");
		ed_price_low = (EditText) optionView.findViewById(R.id.et_price_low);
		et_price_high = (EditText) optionView.findViewById(R.id.et_price_high);
		ed_price_low.setHint("空白表示不限");
		et_price_high.setHint("空白表示不限");
		if (firstPriceLow!=null) {
			ed_price_low.setText(""+firstPriceLow);
			// Moves the cursor to the end of the prefilled text.
			ed_price_low.setSelection(ed_price_low.getText().toString().length());
		}
		if (firstPriceHigh!=null) {
			// "-3" is what save writes for a blank upper field, so it is shown as empty again;
			// e.g. a highPrice of "-3" prefills an empty high field.
			if("-3".equals(firstPriceHigh)){
				et_price_high.setText("");
			}else{
				et_price_high.setText(""+firstPriceHigh);
			}			
				
			et_price_high.setSelection(et_price_high.getText().toString().length());
		}

		lin_price.addView(optionView);
	}

	public void setTitle(int leftTxt, int leftImg, String title, int rightTxt) {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(leftTxt);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(leftImg);
		// Both title controls share onClickListener, which tells them apart by view id.
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(rightTxt);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		tv_title_right.setVisibility(View.VISIBLE);
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_title_right:
				String price_low = ed_price_low.getText().toString();
				String price_high = et_price_high.getText().toString();
				String priceValue="";
				// This test uses raw lengths, so only two truly empty fields take the final else
				// and send "-1".
				if (!(price_low.length() == 0 && price_high.length() == 0)) {
					// Blank or zero low with a positive high sends a zero lower bound; e.g. low ""
					// or "0" with high "500" gives "0,500".
					if ((price_low.trim().length()==0 || Integer.parseInt(price_low)==0)
							&& price_high.trim().length()>0 && Integer.parseInt(price_high)>0) {
						priceValue=0+","+price_high;
						Intent intent = new Intent();
						intent.setClass(ShowPriceActivity.this, ShowOptionActivity.class);
						intent.putExtra("OptionPrice", priceValue);
						setResult(3, intent);
						finish();
					}else if( price_high.trim().length()==0 && price_low.trim().length()>0 && Integer.parseInt(price_low)>0){
						priceValue=price_low+","+"-3";
						Intent intent = new Intent();
						intent.setClass(ShowPriceActivity.this, ShowOptionActivity.class);
						intent.putExtra("OptionPrice", priceValue);
						setResult(3, intent);
						finish();
					}else if(price_low.trim().length()>0 &&  price_high.trim().length()>0 && Integer.parseInt(price_low)>=0  && Integer.parseInt(price_high)>0 ){
						if(Integer.parseInt(price_low)<Integer.parseInt(price_high) ){
							priceValue= (price_low.trim().length()>0 ? price_low:0)+","+ (price_high.trim().length()>0 ? price_high:0);
							Intent intent = new Intent();
							intent.setClass(ShowPriceActivity.this, ShowOptionActivity.class);
							intent.putExtra("OptionPrice", priceValue);
							setResult(3, intent);
							finish();
						}else{
							UiUtil.showToast(ShowPriceActivity.this, "价格范围不正确");
						}
						
					}else if(price_low.trim().length()>0 &&  price_high.trim().length()>0){
						if(Integer.parseInt(price_low)<0){
							UiUtil.showToast(ShowPriceActivity.this, "价格不能小于0");
						}else if(Integer.parseInt(price_high)==0){
							UiUtil.showToast(ShowPriceActivity.this, "价格范围不正确");
						}
					}else{
						// Reached e.g. with low "0" and an empty high: the first branch needs a
						// high value and the second needs low above 0.
						UiUtil.showToast(ShowPriceActivity.this, "价格不能为空");
					}
				}else{
					priceValue="-1";
					Intent intent = new Intent();
					intent.setClass(ShowPriceActivity.this, ShowOptionActivity.class);
					intent.putExtra("OptionPrice", priceValue);
					setResult(3, intent);
					finish();
				}
				
				
				break;
			case R.id.iv_title_left:
				// Hides the keyboard before leaving through the back icon.
				closeWindowSoftInput();
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard whenever the activity leaves the foreground, not only on back.
		closeWindowSoftInput();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 关闭软键盘
	 */
	private void closeWindowSoftInput() {
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// InputMethodManager.isActive() without arguments reports whether any view is currently
		// active in the input method.
		boolean isSoftActive = imm.isActive();
		Log.d("-MyOrderPeiceActivity-", "isSoftActive：" + isSoftActive);
		if (isSoftActive) {
			// Uses lin_price's window token, so init must have run before this is called.
			imm.hideSoftInputFromWindow(lin_price.getApplicationWindowToken(), 0);
			Log.d(TAG, "强制隐藏键盘");
		}
		// Also resets the window to the hidden keyboard state in case the activity is shown again.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

}
