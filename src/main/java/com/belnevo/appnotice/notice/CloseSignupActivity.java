/*
 * Lets the user switch registration on or off for each position of the notice passed as
 * "NoticeModel". updateUI adds one checkbox row per position and records each box's state in
 * positionStatus under the position's index: checked is stored as "0" and unchecked as "1". On
 * confirm, the position ids and their statuses are joined into two parallel comma lists and sent
 * with the notice id through getNoticeSwitchSignUp. On success it sets NoticeFragment.IsRefresh
 * and finishes. init runs before updateUI. If the extra is missing, init finishes the screen and
 * updateUI does nothing.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.HashMap;

public class CloseSignupActivity extends BaseActivity {

	private View view_title;
	HttpInterfaces interfaces;
	/**
	 * Assigned in TaskMain and read in OnTaskDone to carry the server result between the two
	 * callbacks.
	 */
	BaseDataObject dataObject;
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;

	private TextView tv_reg_enddate;
	private TextView tv_reg_endtime;

	private LinearLayout layout_positions;

	BaseDataObject object;
	private ThreadWithDialogTask tdt;
	
	private NoticeBaseModel noticeModel;
	
	/**
	 * Keyed by the position's index in the notice's position list, so each position has its own
	 * status.
	 */
	private HashMap<String,String> positionStatus;
	
	private String stopReg = "";
	private String stopDate = "";  //关闭日期
	private String stopTime = "";
	
	private String positionsStr = "";  //招聘岗位ID，不止一个，串接起来
	private String statusStr = "";   //招聘岗位对应的状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_closesignup);
		
		tdt = new ThreadWithDialogTask();
		layout_positions = (LinearLayout) findViewById(R.id.layout_positions);
		
		init();
		// finish() in init does not stop onCreate, so updateUI still runs. Its null check on
		// noticeModel is what keeps it from failing when the extra is missing.
		updateUI();
	}
	
	/*
	 * 初始化
	 */
	
	public void init(){
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("NoticeModel");
		if (noticeModel == null) {
			finish();
			return;
		}
		
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		iv_title_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_title.setText("关闭报名");
		tv_title_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//面板取值		
				
				positionsStr = "";
				statusStr = "";
				// The loop runs zero times when the positions or the map are null. The two strings
				// then stay "" and the request is still sent.
				for(int i=0;noticeModel.getPositons()!=null && positionStatus!=null && i<noticeModel.getPositons().size();i++){
					positionsStr += noticeModel.getPositons().get(i).getId()+",";
					// The status is looked up by index. An index missing from the map would add
					// "null".
					statusStr += positionStatus.get(String.valueOf(i))+",";
				}
				// Drops the trailing comma. For example, ids 11 and 12 build "11,12," and become
				// "11,12", while their statuses become a list such as "0,1" in the same order.
				if(positionsStr.length()>0){
					positionsStr = positionsStr.substring(0, positionsStr.length()-1);
				}
				if(statusStr.length()>0){
					statusStr = statusStr.substring(0, statusStr.length()-1);
				}
				
				tdt.RunWithMsg(CloseSignupActivity.this, new ThreadWithDialogListener() {
			        @Override
			        public boolean TaskMain() {
			        	dataObject = null;
			        	HttpInterfaces interfaces = new HttpInterfaces(CloseSignupActivity.this);
			        	dataObject = interfaces.getNoticeSwitchSignUp(positionsStr,statusStr,noticeModel.getId());
			            return true;
			        }

			        @SuppressWarnings("deprecation")
					@Override
			        public boolean OnTaskDone() {
			        	// There are three outcomes. A "success" status sets the refresh flag,
			        	// shows a toast and finishes. Any other status shows the server's message.
			        	// A null result shows a generic failure toast.
			        	if(dataObject != null &&
			        			dataObject.getStatus().equals("success")){
			        		NoticeFragment.IsRefresh = true;
			        		UiUtil.showToast(CloseSignupActivity.this, "修改成功！");
			        		finish();
			        	}else if(dataObject != null){
			        		UiUtil.showToast(CloseSignupActivity.this, dataObject.getMessage());
			        	}else{
			        		UiUtil.showToast(CloseSignupActivity.this, "请求失败");
			        	}
			            return true;
			        }

			        @Override
			        public boolean OnTaskDismissed() {
			            return true;
			        }
			    }, "加载中…");
			}
		});
	}
	
	/*
	 * 更新UI
	 */

	public void updateUI(){
		// The map is recreated and the old rows are removed on each call, so calling this again
		// rebuilds the list instead of adding duplicate rows.
		if(noticeModel!=null && noticeModel.getPositons()!=null){
			positionStatus = new HashMap<String,String>();
			layout_positions.removeAllViews();
			layout_positions.setVisibility(View.VISIBLE);
			for(int i=0;i<noticeModel.getPositons().size();i++){
				// With a null parent, the layout parameters of the row's root are not applied when
				// it is inflated.
				View view_item_position = LayoutInflater.from(this).inflate(R.layout.layout_positions, null);
				TextView tv_position_name = (TextView) view_item_position.findViewById(R.id.tv_position_name);
				CheckBox ck_position = (CheckBox) view_item_position.findViewById(R.id.ck_position);

				final PositionBaseModel positionModel = noticeModel.getPositons().get(i);
				// The index is captured as a final string so that each row's listener updates only
				// its own entry in the map.
				final String key = String.valueOf(i);
				tv_position_name.setText(positionModel.getName());
				
				// "1" gives an unchecked box and status "1". Any other value, such as "0" or "",
				// gives a checked box and status "0". A null value would throw here.
				if(positionModel.getIsCloseReg().equals("1")){
					// The box is set before its listener is attached, so this call fires no
					// callback. That is why the map entry is written explicitly next to it.
					ck_position.setChecked(false);
					positionStatus.put(key, "1");
				}else{
					ck_position.setChecked(true);
					positionStatus.put(key, "0");
				}
				
				// Each later toggle overwrites this row's entry, so the map always holds the
				// latest state of every box.
				ck_position.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(isChecked){
							positionStatus.put(key, "0");
						}else{
							positionStatus.put(key, "1");
						}
					}
				});
				layout_positions.addView(view_item_position);
			}
		}
	}

}
