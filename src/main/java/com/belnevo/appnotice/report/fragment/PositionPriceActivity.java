/*
 * Lets the user choose how a position is priced: one of two fixed options or a typed amount. The
 * choice goes back through ReportFragment.addPositionPrice. init reads the passed
 * PositionBaseModel, checks the radio button that matches its current price, and fills the amount
 * field when that price is a typed number. Checking a radio button recolours the options and shows
 * the amount field only for the typed-amount choice. The title bar's confirm text validates the
 * choice, writes it into the same model object and finishes.
 */
package com.belnevo.appnotice.report.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.util.tool.UiUtil;

/**
 * @Description:位置价格选择
 */
public class PositionPriceActivity extends BaseActivity {
	private Activity act;
	//标题栏控制
    private TextView tv_title;
    private TextView tv_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_right;
    private ImageView iv_title_right;
    private View view_title;

	private RadioGroup radioGroup_price;
	private RadioButton rb_position_price_zbj;
	private RadioButton rb_position_price_jgsl;
	private RadioButton rb_position_price_zdy;

    private LinearLayout layout_position_input_price;
    private EditText et_position_input_price;
	
	/**
	 * Arrives as the positionModel extra. The confirm handler writes the chosen price into this
	 * object before passing it on, so confirming expects the extra to have been supplied.
	 */
	private PositionBaseModel positionModelExtra=null;

    private String priceExtra=null;
    
    private String price;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position_price);
		act = this;
		init();
		
	}
	
	/**
	 * 初始化控件 
	 */
	private void init() {
		setTitle(View.GONE, View.VISIBLE, "价格", View.VISIBLE);
		radioGroup_price=(RadioGroup) findViewById(R.id.radioGroup_price);
		rb_position_price_zbj=(RadioButton) findViewById(R.id.rb_position_price_zbj);
		rb_position_price_jgsl=(RadioButton) findViewById(R.id.rb_position_price_jgsl);
		rb_position_price_zdy=(RadioButton) findViewById(R.id.rb_position_price_zdy);

		layout_position_input_price=(LinearLayout) findViewById(R.id.layout_position_input_price);
		et_position_input_price=(EditText) findViewById(R.id.et_position_input_price);
		//初始化监听器
		initListener();
		//获取传递来的位置实例
		Intent intent=getIntent();
		positionModelExtra=(PositionBaseModel)intent.getSerializableExtra("positionModel");
		if (positionModelExtra!=null){
			priceExtra=positionModelExtra.getPrice();
		}
      //设置默认选中问题
      if (priceExtra!=null) {
          // A stored PRICE_ZBJ constant checks the zdy button, and PRICE_JGSL checks jgsl. The
          // confirm handler maps these buttons back to the same constants, so a saved choice
          // reopens on the same option. Any other value is treated as a typed amount.
          if (priceExtra.equalsIgnoreCase(AppConstants.PRICE_ZBJ)) {//自定义价格
        	  rb_position_price_zdy.setChecked(true);
          }else if (priceExtra.equalsIgnoreCase(AppConstants.PRICE_JGSL)) {//视频第一条价格
        	  rb_position_price_jgsl.setChecked(true);
          }else {
        	  rb_position_price_zbj.setChecked(true); 
        	  et_position_input_price.setText(priceExtra);
          }
          
      }else {
    	  rb_position_price_zbj.setChecked(true); 
      }
	}
		
	/**
	 *初始化监听器  
	 */
	private void initListener() {
		radioGroup_price.setOnCheckedChangeListener(onCheckedChangeListener);
		et_position_input_price.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 记录改变之后的输入框内容
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				//这里我们不需要做什么操作，所以就不需要写了
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = et_position_input_price.getSelectionStart();
				selectionEnd = et_position_input_price.getSelectionEnd();
				//这里判断是否超过最高字符限制
				if (temp.length() > 6) {
					UiUtil.showToast(act, "价格最高为999999");
					//删除多余输入的字（不会显示出来）
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart - 1;
					et_position_input_price.setText(s);
					et_position_input_price.setSelection(tempSelection);//恢复光标位置
				}
			}
		});
	}
    
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			refreshTextColor(checkedId);
		}
	};
	
	/**
	 * 更改颜色
	 * @param checkedId
	 */
	private void refreshTextColor(int checkedId) {
		rb_position_price_zbj.setTextColor(Color.BLACK);
		rb_position_price_jgsl.setTextColor(Color.BLACK);
		rb_position_price_zdy.setTextColor(Color.BLACK);
		switch (checkedId) {
		case R.id.rb_position_price_zbj:
			rb_position_price_zbj.setTextColor(Color.RED);
			layout_position_input_price.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_position_price_jgsl:
			rb_position_price_jgsl.setTextColor(Color.RED);
			layout_position_input_price.setVisibility(View.GONE);
			hideSoftKeyboard();
			break;
		case R.id.rb_position_price_zdy:
			rb_position_price_zdy.setTextColor(Color.RED);
			layout_position_input_price.setVisibility(View.GONE);
			hideSoftKeyboard();
			break;
		default:
			break;
		}
	}

	/**
     * 标题栏控制
     * @param textLeft
     * @param imgLeft
     * @param title
     * @param right
     */
    public void setTitle(int textLeft,int imgLeft,String title,int right){
    	view_title=findViewById(R.id.view_title);
    	tv_title=(TextView)view_title.findViewById(R.id.tv_title);
    	tv_title.setText(title);
    	tv_title_left=(TextView) view_title.findViewById(R.id.tv_title_left);
    	tv_title_left.setVisibility(textLeft);
    	
    	iv_title_left=(ImageView)view_title.findViewById(R.id.iv_title_left);
    	iv_title_left.setVisibility(imgLeft);
    	iv_title_left.setOnClickListener(onClickListener);
    	iv_title_left.setImageResource(R.drawable.img_back);
    	iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
    	
        tv_title_right=(TextView) view_title.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(right);
        tv_title_right.setOnClickListener(onClickListener);
        tv_title_right.setText("确认");
        
        iv_title_right=(ImageView)view_title.findViewById(R.id.iv_title_right);
        iv_title_right.setVisibility(View.GONE);
	}

    View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_title_left://返回
				hideSoftKeyboard();
				finish();
				break;
			case R.id.tv_title_right://确认
				
				// The zbj option is the final else, so the typed amount is used whenever neither
				// fixed option is checked.
				if (rb_position_price_jgsl.isChecked()) {
					price=AppConstants.PRICE_JGSL;
				}else if (rb_position_price_zdy.isChecked()) {
					price=AppConstants.PRICE_ZBJ;
				}else {
					price=et_position_input_price.getText().toString().trim();
					// Accepts only a positive number with no leading zero. "0050" parses to 50 but
					// is rejected for its leading "0", while "0" and empty text go to the else
					// branch. Each break here leaves the switch before finish, so the screen stays
					// open.
					if (price.length()>0&&Integer.parseInt(price)>0) {
						if (price.startsWith("0")) {
							UiUtil.showToast(PositionPriceActivity.this, "请输入正确的价格");
							break;
						}
					}else {
						UiUtil.showToast(PositionPriceActivity.this, "请输入正确的价格");
						break;
					}
					
				}
					// Checked on every path, including the constants chosen above.
					if (price==null||price.length()==0){
						UiUtil.showToast(PositionPriceActivity.this, "请输入价格");
						break;
					}
					positionModelExtra.setPrice(price);
					//添加
					ReportFragment.addPositionPrice(positionModelExtra);
					hideSoftKeyboard();
					finish();
				break;
			}
		}
	};
	
	/**
	 * 隐藏软键盘
	 */
	private void hideSoftKeyboard() {
		// Hides the keyboard using the window token of the amount field's container, with no
		// flags.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout_position_input_price.getWindowToken(), 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
