/*
 * Lets the user create or edit one job position entry and hand it back to ReportFragment. The
 * "Position" intent extra picks the mode: when it is absent a new PositionBaseModel is built,
 * otherwise the passed model is prefilled into the form and changed in place. Occupation names are
 * fetched through LoadGetPositionsThread into positions, and two wheel dialogs write a pending
 * choice into position_value or gander_value that only becomes position or gander when the user
 * presses OK. The title-bar confirm button checks the fields in order (occupation, headcount,
 * gender, price), fills the model and passes it to ReportFragment.AddPositionData or
 * editPositionData before finishing.
 */
package com.belnevo.appnotice.report.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import java.util.ArrayList;

public class AddPositionActivity extends BaseActivity implements OnClickListener{

	private View view_title;
	/**
	 * Set in init from whether the "Position" extra is present, and read both for the
	 * title/delete-button setup and to pick the add or edit call on confirm.
	 */
	private boolean IsAdd = true;//区分添加新职位和修改已有职位
	
	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private EditText et_position_num;
	private LinearLayout layout_delete;
	private EditText et_position_price;
	private TextView tv_position_price;
	private TextView tv_position_title;
	private CheckBox ck_position_needprice;
	private CheckBox ck_position_needprice1;
	private CheckBox ck_position_needprice2;
	private CheckBox ck_position_needoffer;
	private EditText et_mark;
	private TextView tv_position_gander;
	private LinearLayout layout_postion_price;

	private ThreadWithDialogTask task;
	
	/**
	 * Committed occupation: set by the picker's OK button or loaded from the model in edit mode;
	 * while it is empty the confirm button stops at the occupation toast.
	 */
	private String position = "";
	/**
	 * Committed gender, starting at the first wheel option; the confirm button refuses a null or
	 * empty value.
	 */
	private String gander = "不限";
	
	/**
	 * In edit mode this same instance is filled on confirm and passed to ReportFragment, and it is
	 * also what the delete action passes.
	 */
	private PositionBaseModel positionModel;
	
	private ArrayList<String> positions;
	
	/**
	 * Set when the occupation label is tapped before the list has loaded, so OnTaskDone opens the
	 * picker once the load finishes and then clears it.
	 */
	boolean isShow = false;
	/**
	 * Pending wheel selections; they outlive each dialog, so reopening a picker starts on the last
	 * value scrolled to, even if that dialog was cancelled.
	 */
	String position_value = "";
	String gander_value = "";
	WheelView pv_gander;
	WheelView pv_position;
	String[] ganders;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_position);
		task = new ThreadWithDialogTask();
		init();
		positions = new ArrayList<String>();
		// This first load leaves isShow false, so it only fills the list and opens no dialog.
		task.RunWithMsg(this, new LoadGetPositionsThread(), "加载中…");
	}
	
	@SuppressLint("Recycle")
	public void init() {
		positionModel = (PositionBaseModel)getIntent().getSerializableExtra("Position");
		if(positionModel == null){
			IsAdd = true;
		}else{
			IsAdd = false;
		}
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView)view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(getResources().getColor(R.color.white));
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		iv_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Hides the soft keyboard from the focused view's window before finishing, so
					// it does not stay on screen over the previous screen.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(AddPositionActivity.this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					AddPositionActivity.this.finish();
			}
		});
		tv_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reusing positionModel when editing means every setter below changes the object
				// that was passed in through the intent.
				PositionBaseModel model;
				if(positionModel == null){
					model = new PositionBaseModel();
				}else{
					model = positionModel;
				}
				if(position==null || position.length()<=0){
					UiUtil.showToast(AddPositionActivity.this, "请选择职业");
				}else{
					model.setName(position);
					String num = et_position_num.getText().toString();
					// Headcount must fall in 1..999: "" shows the enter-count toast, "0" the
					// below-1 toast, "1000" the over-999 toast, and "12" passes and is stored as
					// text.
					if(num.length()<=0 || (Integer.parseInt(num)<=0) || Integer.parseInt(num) >= 1000){
						if(num.length() == 0){
							UiUtil.showToast(AddPositionActivity.this, "请输入人数");
						}else if((Integer.parseInt(num)==0)){
							UiUtil.showToast(AddPositionActivity.this, "输入人数不能小于1");
						}else{
							UiUtil.showToast(AddPositionActivity.this, "输入人数不能超过999");
						}
					}else{
						model.setNum(num);
						if(gander==null || gander.length()<=0){
							UiUtil.showToast(AddPositionActivity.this, "请选择性别");
						}else{
							model.setSex(gander);
							String price;
							// The first price checkbox, which hides the price input, or either
							// alternative stores the price as "-1" and ignores the typed amount;
							// otherwise the typed price must be a positive integer.
							if(ck_position_needprice.isChecked() || ck_position_needprice1.isChecked()){
								price = "-1";
							}else if(ck_position_needprice2.isChecked()){
								price = "-1";
							}else{
								price = et_position_price.getText().toString();
								// With neither alternative checkbox set, the typed amount must
								// parse to a positive integer: "0" or an empty field shows the
								// toast and returns, while "200" is kept.
								if(price.length() <= 0 || Integer.parseInt(price)<=0){
									Toast.makeText(AddPositionActivity.this, "请输入正确的价格", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							if(price == null || price.length() == 0){
								UiUtil.showToast(AddPositionActivity.this, "请输入价格");
								return;
							}else{
								model.setPrice(price);
								String remark = et_mark.getText().toString();
								model.setRemark(remark);
								String IsInterview;
								// The interview flag is stored as one of two literal strings, and
								// init checks for the same "是" literal when it prefills the
								// checkbox in edit mode.
								if(ck_position_needoffer.isChecked()){
									IsInterview = "是";
								}else{
									IsInterview = "否";
								}
								model.setIsInterview(IsInterview);
								// The mode decided in init chooses whether ReportFragment receives
								// the model as a new entry or as an edit.
								if(IsAdd){
									ReportFragment.AddPositionData(model);
								}else{
									ReportFragment.editPositionData(model);
								}
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(AddPositionActivity.this.getCurrentFocus().getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								AddPositionActivity.this.finish();
							}
						}
					}
				}
			}
		});
		tv_title_right.setText("确定");
		
		tv_position_title = (TextView)findViewById(R.id.tv_position_title);
		et_position_num = (EditText)findViewById(R.id.et_position_num);
		tv_position_gander = (TextView)findViewById(R.id.tv_position_gander);
		layout_postion_price = (LinearLayout)findViewById(R.id.layout_postion_price);
		et_position_price = (EditText)findViewById(R.id.et_position_price);
		tv_position_price = (TextView)findViewById(R.id.tv_position_price);
		ck_position_needprice = (CheckBox)findViewById(R.id.ck_position_needprice);
		ck_position_needoffer = (CheckBox)findViewById(R.id.ck_position_needoffer);
		et_mark = (EditText)findViewById(R.id.et_mark);
		
		et_position_num.setHint("招聘人数");
		
		et_position_price.setHint("不限");
		
		tv_position_title.setTextColor(getResources().getColor(R.color.grey));
		layout_delete = (LinearLayout)findViewById(R.id.layout_delete);
		layout_delete.setOnClickListener(this);
		
		// Checking this box hides the price input row and shows tv_position_price instead;
		// unchecking it reverses that.
		ck_position_needprice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				if(ischecked){
					layout_postion_price.setVisibility(View.GONE);
					tv_position_price.setVisibility(View.VISIBLE);
				}else{
					layout_postion_price.setVisibility(View.VISIBLE);
					tv_position_price.setVisibility(View.GONE);
				}
			}
		});
		ck_position_needprice1 = (CheckBox)findViewById(R.id.ck_position_needprice1);
		ck_position_needprice2 = (CheckBox)findViewById(R.id.ck_position_needprice2);
		// The two alternatives are mutually exclusive. Checking box 2 while box 1 is set unchecks
		// box 1, whose listener briefly shows the input row again, and then box 2's own listener
		// hides it, so the row ends up hidden.
		ck_position_needprice1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				if(ischecked){
					ck_position_needprice2.setChecked(false);
					layout_postion_price.setVisibility(View.GONE);
					tv_position_price.setVisibility(View.VISIBLE);
				}else{
					layout_postion_price.setVisibility(View.VISIBLE);
					tv_position_price.setVisibility(View.GONE);
				}
			}
		});
		ck_position_needprice2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				if(ischecked){
					ck_position_needprice1.setChecked(false);
					layout_postion_price.setVisibility(View.GONE);
					tv_position_price.setVisibility(View.VISIBLE);
				}else{
					layout_postion_price.setVisibility(View.VISIBLE);
					tv_position_price.setVisibility(View.GONE);
				}
			}
		});
		// Add mode hides the delete row and shows a prompt in light grey; edit mode shows the
		// delete row and copies every field of the model into the form.
		if(IsAdd){
			tv_title.setText("添加职位");
			
			layout_delete.setVisibility(View.GONE);
			
			tv_position_title.setText("请选择职业");
			tv_position_title.setTextColor(getResources().getColor(R.color.light_grey));
		}else{
			tv_title.setText("编辑职位");
			
			layout_delete.setVisibility(View.VISIBLE);
			
			tv_position_title.setTextColor(getResources().getColor(R.color.black));
			position = positionModel.getName();
			gander = positionModel.getSex();
			// A stored price of "-1" is shown by checking the first box and alternative 1. Any
			// other value goes into the price field with the cursor placed after its last
			// character.
			if(positionModel.getPrice().equals("-1")){
				ck_position_needprice.setChecked(true);
				ck_position_needprice1.setChecked(true);
			}else{
				ck_position_needprice.setChecked(false);
				ck_position_needprice1.setChecked(false);
				et_position_price.setText(positionModel.getPrice());
				et_position_price.setSelection(et_position_price.getText().toString().length());
			}
			et_position_num.setText(positionModel.getNum());
			et_position_num.setSelection(et_position_num.getText().toString().length());
			if(positionModel.getIsInterview().equals("是")){
				ck_position_needoffer.setChecked(true);
			}else{
				ck_position_needoffer.setChecked(false);
			}
			et_mark.setText(positionModel.getRemark());
			et_mark.setSelection(et_mark.getText().toString().length());
			
			tv_position_title.setText(position);
		}
		tv_position_title.setOnClickListener(this);
		tv_position_gander.setOnClickListener(this);
		// Shows the default gender in add mode, or the model's sex in edit mode.
		tv_position_gander.setText(gander);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_position_title:
			// When the list is still empty, the load is started again with isShow set, so the
			// picker opens after the data arrives rather than on an empty array.
			if(positions.size()>0){
				showPositionPopupWindow();
			}else{
				isShow = true;
				task.RunWithMsg(this, new LoadGetPositionsThread(), "加载中…");
			}
			break;
		case R.id.tv_position_gander:
			showGanderPopupWindow();
			break;
		case R.id.layout_delete:
			// The delete row is only visible in edit mode, and this null check also stops a delete
			// when no model was passed.
			if(positionModel!=null){
				ReportFragment.deletePositionData(positionModel);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(AddPositionActivity.this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				AddPositionActivity.this.finish();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Listener given to ThreadWithDialogTask.RunWithMsg. TaskMain fetches occupations and rebuilds
	 * positions, and OnTaskDone shows the picker if the user asked for it. Every callback returns
	 * true.
	 */
	public class LoadGetPositionsThread implements ThreadWithDialogListener{
		PostMemberOccModel positionModels = null;
		@Override
		public boolean TaskMain() {
			HttpInterfaces interfaces = new HttpInterfaces(AddPositionActivity.this);
			positionModels = interfaces.getPosition2();
			// The list is replaced only on a "success" status with non-null data; on any other
			// result the previous names stay, and TaskMain still returns true.
			if(positionModels!=null && positionModels.getStatus().equals("success")){
				if(positionModels.getData()!=null){
					positions.clear();
					for(int i=0;i<positionModels.getData().size();i++){
						// Each data element is cast to MemberOccBaseModel and only its name is
						// kept, in the order received.
						String tmp_position = ((MemberOccBaseModel)positionModels.getData().get(i)).getName();
						positions.add(tmp_position);
					}
				}
			}
			return true;
		}

		@SuppressLint("InflateParams")
		@Override
		public boolean OnTaskDone() {
			if(isShow){
				isShow = false;
				if(positions.size()>0){
					showPositionPopupWindow();
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
		
	}
	
	@SuppressLint("InflateParams")
	private void showPositionPopupWindow(){
		View pview = LayoutInflater.from(AddPositionActivity.this).inflate(R.layout.layout_gander_select1, null);  
	    pv_position = (WheelView) pview.findViewById(R.id.pv_gander);
	    TextView tv_select_title = (TextView) pview.findViewById(R.id.tv_select_title);
	    TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
        tv_select_title.setText("职业选择");
        // The adapter and the change listener both index this snapshot, so later changes to
        // positions do not shift what index newValue refers to.
        final String[] array = positions.toArray(new String[positions.size()]);
        pv_position.setAdapter(new ArrayWheelAdapter<String>(array));
        pv_position.setVisibleItems(7);
        pv_position.setCurrentItem(0);
        // A pending value moves the wheel to its matching index, and if none matches the wheel
        // stays at 0. With no pending value it takes array[0], so pressing OK without scrolling
        // selects the first occupation. Callers only open this dialog when positions is non-empty.
        if(position_value!=null && position_value.length()>0){
	        for(int i=0;i<array.length;i++){
	        	if(position_value.equals(array[i])){
	        		pv_position.setCurrentItem(i);
	        	}
	        }
        }else{
        	position_value = array[0];
        }
        // Scrolling only updates the pending value; position and the label change only when OK is
        // pressed.
        pv_position.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				position_value = array[newValue];
			}
		});
        // 创建并显示Dialog
        final CustomDialog builder = new CustomDialog(AddPositionActivity.this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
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
            	// Commits the pending choice and switches the label to black, the same colour used
            	// for an occupation loaded in edit mode.
            	position = position_value;
            	tv_position_title.setText(position);
            	tv_position_title.setTextColor(getResources().getColor(R.color.black));
            	builder.dismiss();
            }
        });
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
	}
	@SuppressLint("InflateParams")
	private void showGanderPopupWindow(){
		View pview = LayoutInflater.from(AddPositionActivity.this).inflate(R.layout.layout_gander_select1, null);  
	    pv_gander = (WheelView) pview.findViewById(R.id.pv_gander);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
        // A fixed three-option list whose index 0 matches the default value of gander.
        ganders = new String[3];
        ganders[0] = "不限";
        ganders[1] = "男";
        ganders[2] = "女";
        pv_gander.setAdapter(new ArrayWheelAdapter<String>(ganders));
        pv_gander.setVisibleItems(7);
        pv_gander.setCurrentItem(0);

        if(gander_value!=null && gander_value.length()>0){
	        for(int i=0;i<ganders.length;i++){
	        	if(gander_value.equals(ganders[i])){
	        		pv_gander.setCurrentItem(i);
	        	}
	        }
        }else{
        	gander_value = ganders[0];
        }
        
        pv_gander.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				System.out.print(""+newValue);
				// Indexes outside 0..2 fall back to the first option instead of reading past the
				// array.
				if(newValue>=0 && newValue<ganders.length){
					gander_value = ganders[newValue];
				}else{
					gander_value = ganders[0];
				}
			}
		});
        // 创建并显示Dialog
        final CustomDialog builder = new CustomDialog(AddPositionActivity.this, R.style.my_dialog).create(pview, true, 1.0f, 0.4f, 1.0f);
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
            	// An empty pending value becomes the first option, so gander is never committed as
            	// empty from this dialog.
            	if("".equals(gander_value)){
            		gander_value = ganders[0];
            	}
            	gander = gander_value;
            	tv_position_gander.setText(gander);
            	builder.dismiss();
            }
        });
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
	}
}
