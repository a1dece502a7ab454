/*
 * Lets the user choose which of their contact channels (mobile, email, WeChat, QQ) to publish, and
 * enter one extra free-text contact. init copies the member's profile values into the shared
 * CustomApplication.app.contactData entries, then inflates one row per entry whose checkbox writes
 * code "1" or "0" back to the matching entry. The confirm button closes the screen only when some
 * entry has a code other than "0". onDestroy posts the free-text field over EventBus as an OTHERS
 * entry, so listeners receive it however the screen was closed.
 */
package com.belnevo.appnotice.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.AnnouncementContactModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShowContactInfoActivity extends BaseActivity{
	private String TAG="==ShowContactInfoActivity==";
	HttpInterfaces interfaces=null;
	private ThreadWithDialogTask tdt;
	private TextView tv_title_left;
	private TextView tv_title;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private View title_view;
	private LinearLayout lin_set;
	private Context  context;
	AnnouncementContactModel model;
	private EditText editext;//其他地址View
	/**
	 * True once the edit text has been tapped, and cleared by the IME Go action or the back key;
	 * onDestroy toggles the soft keyboard only while it is true.
	 */
	private boolean isoutInput=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_info_set);
		context=this;
		init();
	}

	
	@SuppressLint("NewApi")
	public void init(){
		if(tdt==null){
			tdt=new ThreadWithDialogTask();
		}
		if(interfaces==null){
			interfaces=new HttpInterfaces(this);
		}
		
		title_view=this.findViewById(R.id.title_view);
		tv_title=(TextView) title_view.findViewById(R.id.tv_title);
		tv_title_left=(TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left=(ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		
		tv_title_right=(TextView) title_view.findViewById(R.id.tv_title_right);
		editext=(EditText) findViewById(R.id.editext_);
		editext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isoutInput=true;
			}
		});
		editext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_GO){//收起输入法
					isoutInput=false;
				}
				
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		tv_title.setText("联系方式");
		tv_title_right.setText("确定");
		
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				otherContact=editext.getText().toString();
				String code_="";
				int sum=0;
				for(int i=0;i<CustomApplication.app.contactData.size();i++){
					AnnouncementContactBaseModel model_=CustomApplication.app.contactData.get(i);
					code_=model_.getCode();
					// Counts the entries still at code "0". If every entry is "0" (or the list is
					// empty, since 0 >= 0), a toast is shown and the screen stays open; for
					// example, 4 entries with 3 at "0" gives 3 < 4, so the screen finishes.
					if("0".equals(code_)){
						sum++;
					}
				}
				if(sum>=CustomApplication.app.contactData.size()){//没有选择联系方式
					UiUtil.showToast(ShowContactInfoActivity.this, "请选择一个联系方式");
				}else {
					ShowContactInfoActivity.this.finish();
				}
				
			}
		});
		lin_set=(LinearLayout) findViewById(R.id.lin_set);
		MemberInfoModel memberInfo= CustomApplication.app.loginBaseModel.getAnnMember();
		String mobileString="",emailString="",weChatNoString="",qqString="";
		// Profile values are copied only when member info exists; otherwise each entry keeps
		// whatever propertyValue it already held.
		if(memberInfo!=null){
			mobileString=memberInfo.getMobile();
			emailString=memberInfo.getEmail();
			weChatNoString=memberInfo.getWeChatNo();
			qqString=memberInfo.getOtherContact();
			for(int i=0;i<CustomApplication.app.contactData.size();i++){
				AnnouncementContactBaseModel model=CustomApplication.app.contactData.get(i);
				
				String propertyName_=model.getPropertyName();
				if("MOBILE".equals(propertyName_)){
					model.setPropertyValue(mobileString);
				}else if("EMAIL".equals(propertyName_)){
					model.setPropertyValue(emailString);
				}else if("WECHAT".equals(propertyName_)){
					model.setPropertyValue(weChatNoString);
				}else if("QQ".equals(propertyName_)){
					model.setPropertyValue(qqString);
				}
			}
		}
		
		
		lin_set.removeAllViews();
		for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
			final AnnouncementContactBaseModel model = CustomApplication.app.contactData.get(i);
			List<AnnouncementContactBaseModel> list = new ArrayList<AnnouncementContactBaseModel>();
			list.addAll(CustomApplication.app.contactData);
			if (model != null) {
				final String code=model.getCode();
				final String showWord=model.getShowWord();

				final String propertyValue = model.getPropertyValue();
				final String propertyName = model.getPropertyName();
				
				View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_set_item, null);
				ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
				TextView cont_name = (TextView) view.findViewById(R.id.contact_name_);
				// The property name selects both the icon and the label shown on the row.
				if ("MOBILE".equals(propertyName)) {
					img_icon.setBackground(context.getResources().getDrawable(
							R.drawable.img_user_phone));
					cont_name.setText("手机");
				} else if ("EMAIL".equals(propertyName)) {
					img_icon.setBackground(context.getResources().getDrawable(
							R.drawable.img_user_email));
					cont_name.setText("邮件");
				} else if ("WECHAT".equals(propertyName)) {
					img_icon.setBackground(context.getResources().getDrawable(
							R.drawable.img_user_wx));
					cont_name.setText("微信");
				} else if ("QQ".equals(propertyName)) {
					img_icon.setBackground(context.getResources().getDrawable(
							R.drawable.img_user_qq));
					cont_name.setText("QQ  ");
				}else {
					// A stored OTHERS value preloads the free-text field, so it can be edited
					// rather than retyped.
					if("OTHERS".equals(propertyName)){
						editext.setText(model.getPropertyValue());
					}
					// any other entry ends building the list
					return;
				}

				TextView tv_value = (TextView) view
						.findViewById(R.id.tv_value);
				tv_value.setText(propertyValue+"");

				final CheckBox ck_box = (CheckBox) view.findViewById(R.id.ck_box);
				// Any code other than "0" starts the row checked.
				if ("0".equals(code)) {
					ck_box.setChecked(false);
				} else {
					ck_box.setChecked(true);
				}
				
				// The row index is kept as the tag so the listener writes to the same contactData
				// entry; rows are added in list order, so the index matches the entry's position.
				ck_box.setTag(i);
				ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {	
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						String codeString="0";
						boolean isCheckBox=false;
						if (isChecked) {
							// Checking a channel with no value is undone: the box is unchecked
							// again, which fires this listener once more with isChecked false, and
							// code "0" is stored either way.
							if(!"".equals(propertyValue) && propertyValue!=null){
								codeString="1";
							}else {
								
								ck_box.setChecked(isCheckBox);
								UiUtil.showToast(getApplicationContext(), "无法开启，请在个人资料中填写"+showWord);
								codeString="0";
							}
							
						}
					
						// An unchecked box keeps the default codeString of "0".
						int position=(Integer) buttonView.getTag();
						CustomApplication.app.contactData.get(position).setCode(codeString);
				
					}
				});
				
				lin_set.addView(view);
			}
			
		}
		
	}
	String otherContact="";
	
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				ShowContactInfoActivity.this.finish();
				break;

			default:
				break;
			}
			
		}
	};
	@Override
	protected void onDestroy() {
		// An OTHERS entry is posted every time: code "1" with the typed text when the field is
		// non-empty, otherwise code "0" with an empty value, so listeners can clear an earlier
		// free-text contact.
		otherContact=editext.getText().toString();
		AnnouncementContactBaseModel text=new AnnouncementContactBaseModel();
		if (!otherContact.isEmpty()) {
			text.setCode("1");
			text.setPropertyValue(otherContact);
			text.setPropertyName("OTHERS");
			text.setShowWord("其他");
			EventBus.getDefault().post(text);
		}else{
			text.setCode("0");
			text.setPropertyValue("");
			text.setPropertyName("OTHERS");
			text.setShowWord("其他");
			EventBus.getDefault().post(text);
		}
		// HIDE_NOT_ALWAYS is passed so that the toggle hides a keyboard that was opened
		// implicitly.
		if (isoutInput) {
			InputMethodManager inutManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inutManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and consumes the key; clearing isoutInput first means onDestroy
		// skips the keyboard toggle.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (isoutInput) {
				isoutInput=false;
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
