/*
 * Lets the member set a low and high order price for each occupation in their profile. onCreate
 * calls init, which runs GetPriceTask behind a progress dialog; on success its result replaces the
 * occupation list in the application's login model, and setMiddleViews builds one price row per
 * usable occupation, leaving only the first row visible. The save button runs PostPriceTask, which
 * validates the first row, fills empty fields in other rows from it, joins ids and prices into
 * comma-separated strings and posts them. The row list, row ids and the firstPrice fields are the
 * state these steps share.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceBaseModel;
import com.belnevo.appnotice.model.MemberOccPriceModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单价格设置
 * */
public class MyOrderPriceActivity extends BaseActivity {
    private Context context;
    private String TAG = "==MyOrderPriceActivity==";

    /**
     * Root of the inflated layout; PostPriceTask looks rows up in it by the id each row was given.
     */
    private View contextView;
    private LinearLayout lin_price;
    HttpInterfaces interfaces = null;

    private LoginBaseModel loginBaseModel = null;
    private MemberInfoModel memberInfo = null;

    /**
     * Occupation list read from the application's login model when rows are built.
     */
    private ArrayList<MemberOccBaseModel> annMemberOcc;
    private ArrayList<String> priceLowList = new ArrayList<String>();
    private ArrayList<String> priceHighList = new ArrayList<String>();
    private MemberOccPriceModel memberOccPriceModelGet;
    private MemberOccPriceModel memberOccPriceModelPost;

    private ThreadWithDialogTask tdt;
    private View view_title;
    private TextView tv_title;
    private TextView tv_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_right;
    private ImageView iv_title_right;

    /**
     * Built fresh on each save to join occupation ids, low prices and high prices with commas.
     */
    private StringBuffer professionId;
    private StringBuffer priceLowBuffer;
    private StringBuffer priceHighBuffer;

    private String occIds;
    private String startPrices;
    private String endPrices;
    /**
     * Rows in the order they were added; only index 0 stays visible and is validated on save.
     */
    private List<View> viewList=new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        contextView = LayoutInflater.from(context).inflate(R.layout.activity_my_price, null);
        setContentView(contextView);
        // Keeps the keyboard from opening when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        // Registers this activity with the application object.
        CustomApplication.app.addActivity(this);
    }

    public void init() {
        if (tdt == null)
            tdt = new ThreadWithDialogTask();
        if (interfaces == null)
            interfaces = new HttpInterfaces(this);
        lin_price = (LinearLayout) findViewById(R.id.lin_price);
        // Clears any rows before the fetch so old rows are not shown while loading.
        lin_price.removeAllViews();
        setTitle(View.GONE,View.VISIBLE,"接单价格",View.GONE);
        // Rows are built only after the fetch succeeds, in GetPriceTask.OnTaskDone.
        tdt.RunWithMsg(this, new GetPriceTask(), "正在请求数据...");
    }

    /**
     * Builds one row per occupation that is non-null, whose value is not "否" and that has a price
     * model; other entries are skipped but still use up an index.
     */
    public void setMiddleViews() {
       loginBaseModel= CustomApplication.app.loginBaseModel;
       annMemberOcc = loginBaseModel.getAnnMemberOcc();
       // With no occupations no rows are built and the save button stays hidden.
       if(annMemberOcc==null||annMemberOcc.size()==0){
			UiUtil.showToast(context, "请先完善您的职业");
			return;
		}else{
		   lin_price.removeAllViews();
    	   for(int i=0;i<annMemberOcc.size();i++){
    		   MemberOccBaseModel model = annMemberOcc.get(i);
    			if(model==null){
    				continue;
    			}
    			String value = model.getValue();
    			String proName = model.getName();
    			if("否".equals(value)){
    				continue;
    			}
    			MemberOccPriceBaseModel memberOccPriceBaseModel = model.getMemberOccPriceBaseModel();
    			if(memberOccPriceBaseModel==null){
     				continue;
     			}
    			String startPrice = memberOccPriceBaseModel.getStartPrice();
    			String endPrice = memberOccPriceBaseModel.getEndPrice();
    			
    			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    			layoutParams.setMargins(0, 15, 0, 15);
			    //初始化一条“职业名称-价格范围”布局
    			View view = LayoutInflater.from(context).inflate(R.layout.layout_price_input2, null);
    			// The row id is the index in annMemberOcc, so PostPriceTask can find the row again
    			// with findViewById(i) while walking the same list with the same filter.
    			view.setId(i);
    			view.setLayoutParams(layoutParams);
    			//职业名称
                TextView professionName = (TextView)view.findViewById(R.id.tv_profession_name);
                professionName.setText(""+proName);
    		    //价格
    			EditText ed_price_low = (EditText)view.findViewById(R.id.et_price_low);
    			EditText et_price_high = (EditText)view.findViewById(R.id.et_price_high);
    			setEditTextListener(ed_price_low);
    			setEditTextListener(et_price_high);
    			if(proName.equals(professionName.getText().toString())){
    				if(startPrice!=null){
    				  ed_price_low.setText(""+startPrice);
    				}
    				if(endPrice!=null){
    					// A stored end price of "-3" is shown as an empty high field; it is the
    					// value PostPriceTask sends when the high field is left empty.
    					if("-3".equals(endPrice)){
    						et_price_high.setText("");
    					}else{
    				       et_price_high.setText(""+endPrice);
    					}
    				}
    			}
    			//添加“职业名称-价格范围”布局
    			lin_price.addView(view);
    			viewList.add(view);
    	    }
	       // The save button becomes visible only once rows have been built.
	       tv_title_right.setVisibility(View.VISIBLE);
	       //只显示第一条布局
	       kickOtherViewOut();
	 }
    }

	/**
	 * Caps a price field at six characters by removing the character before the cursor whenever
	 * the text grows past six.
	 */
	private void setEditTextListener(final EditText ed_price_low) {
		ed_price_low.addTextChangedListener(new TextWatcher() {
			        private CharSequence temp;  
			        private int selectionStart;  
			        private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			  temp = s;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			  selectionStart = ed_price_low.getSelectionStart(); 
			  selectionEnd = ed_price_low.getSelectionEnd();
			  // Example: typing a seventh digit at the end of "999999" puts the cursor at 7, so
			  // the range 6 to 7 is deleted and the cursor returns to 6. The setText call fires
			  // this watcher again, but the text is six long by then, so nothing more is removed.
			  if (temp.length() > 6) {
				  UiUtil.showToast(context, "价格最高为999999");
				  s.delete(selectionStart -1 , selectionEnd); 
				  int tempSelection = selectionStart - 1; 
				  ed_price_low.setText(s); 
				  ed_price_low.setSelection(tempSelection);
			  }
			}
			
		});
	}

	/**
	 * Hides every row except the first, so only the first row's prices can be edited on screen.
	 */
	private void kickOtherViewOut() {
		for(int i=0;i<viewList.size();i++){
		  if(i!=0){
			 View view = viewList.get(i);
			if(view!=null)
			view.setVisibility(View.GONE);
		  }
		}
	}

    /**
     * Looks up the title bar views and wires both clickable ones to onClickListener.
     */
    public void setTitle(int txtLeft, int imgLeft, String title, int txtRight) {
		view_title = findViewById(R.id.title_view);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(txtLeft);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(txtRight);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("保存");
		// Hides the right button whatever txtRight was; setMiddleViews shows it later.
		tv_title_right.setVisibility(View.GONE);
	}
    /**
     * Dispatches on view id: the right title text saves, the left image closes the keyboard and
     * finishes.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_title_right:
				tdt.RunWithMsg(MyOrderPriceActivity.this, new PostPriceTask(), "正在为您保存…");
				break;
			case R.id.iv_title_left:
				closeWindowSoftInput();
				finish();
				break;
			default:
				break;
			}
		}
	};
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * The first row's prices after normalization, used as defaults for empty fields in the other
     * rows.
     */
    String firstPriceLow;
    String firstPriceHigh;
    /**
     * Validates and posts the prices; TaskMain leaves its result in memberOccPriceModelPost for
     * OnTaskDone.
     */
    private class PostPriceTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			ArrayList<MemberOccBaseModel> annMemberOcc = loginBaseModel.getAnnMemberOcc();
			priceLowList.clear();
			priceHighList.clear();
			if(annMemberOcc==null||annMemberOcc.size()==0){
				UiUtil.showToast(context, "请完善您的职业");
				return false;
			}else{
				professionId = new StringBuffer();
				priceLowBuffer = new StringBuffer();
				priceHighBuffer = new StringBuffer();
				
				boolean isAll = true;
				// 只校验第一条布局的价格，其余职业为空时沿用它
				for(int i=0;i<viewList.size();i++){
					View view = viewList.get(i);
					if(i>0){
						continue;
					}
				   EditText ed_price_low = (EditText)view.findViewById(R.id.et_price_low);
				   String price_low = ed_price_low.getText().toString();
				   EditText et_price_high = (EditText)view.findViewById(R.id.et_price_high);
				   String price_high = et_price_high.getText().toString();
				   // Low empty or zero and high empty: rejected as an empty price.
				   if((price_low.trim().length()==0||Integer.parseInt(price_low)==0)&&price_high.length()==0){
					   UiUtil.showToast(getApplicationContext(), "接单价格不能为空");
					   return false;
				   }else if((price_low.trim().length()==0||Integer.parseInt(price_low)==0)&&price_high.trim().length()>0&&Integer.parseInt(price_high)>0){
					   price_low="0";
				   }else if(price_high.trim().length()==0&&price_low.trim().length()>0&&Integer.parseInt(price_low)>0){
					  price_high = "-3";
				   }else if(price_low.trim().length()>0&&price_high.trim().length()>0&&Integer.parseInt(price_low)>=0&&Integer.parseInt(price_high)>0){
						 if(Integer.parseInt(price_low)>=Integer.parseInt(price_high)){
							 UiUtil.showToast(MyOrderPriceActivity.this, "价格范围不正确");
							 return false;
						 }
				   }else{
					   // Any other pair is rejected if low is negative or high is zero when both
					   // are filled, or as empty when either is blank.
					   if(price_low.trim().length()>0&&price_high.trim().length()>0){
							 if(Integer.parseInt(price_low)<0){
								 UiUtil.showToast(MyOrderPriceActivity.this, "价格不能小于0");
								 return false;
							 }
							 if(Integer.parseInt(price_high)==0){
								 UiUtil.showToast(MyOrderPriceActivity.this, "价格范围不正确");
								 return false;
							 }
						 }else{
							 UiUtil.showToast(MyOrderPriceActivity.this, "价格不能为空");
							 return false;
						 }
				   }
				   firstPriceLow=price_low;
				   firstPriceHigh=price_high;
				}
				
				// Uses the same filter as setMiddleViews so that index i matches the id given to
				// the row built for that entry.
				for(int i=0;i<annMemberOcc.size();i++){
					MemberOccBaseModel model = annMemberOcc.get(i);
					if(model==null){
						continue;
					}
					String value = model.getValue();
					String proName = model.getName();
					if(!"否".equals(value)){
				      MemberOccPriceBaseModel memberOccPriceBaseModel = model.getMemberOccPriceBaseModel();
					  if(memberOccPriceBaseModel!=null){
						  String occId = memberOccPriceBaseModel.getOccId();
						  professionId.append(occId+",");
						  View view = contextView.findViewById(i);
						  // A missing row aborts the save without a message.
						  if(view==null){
							  return false;
						  }
						  //接单价格
						   EditText ed_price_low = (EditText)view.findViewById(R.id.et_price_low);
		    			   String priceLow = ed_price_low.getText().toString();
		    			   EditText et_price_high = (EditText)view.findViewById(R.id.et_price_high);
		    			   String priceHigh = et_price_high.getText().toString();
		    			   // Empty fields take the first row's values. The first row is read again
		    			   // here, so its blank low field is sent as the "0" chosen above.
		    			   if("".equals(priceLow)){
		    				   priceLow=firstPriceLow;
		    			   }
		    			   if("".equals(priceHigh)){
		    				   priceHigh=firstPriceHigh;
		    			   }
		    			   priceLowBuffer.append(priceLow+",");
		    			   priceHighBuffer.append(priceHigh+",");
		    			   priceLowList.add(priceLow);
		    			   priceHighList.add(priceHigh);
				     }
					}
				}
			    occIds = professionId.toString();
				// Drops the trailing comma, so "100,200," becomes "100,200".
				if(occIds.length()!=0)
				occIds = occIds.substring(0, occIds.length()-1);
				
				startPrices= priceLowBuffer.toString();
				if(startPrices.length()>1)
				startPrices = startPrices.substring(0,startPrices.length()-1);
				
				endPrices= priceHighBuffer.toString();
				if(endPrices.length()>1)
				endPrices = endPrices.substring(0,endPrices.length()-1);
				if(!isAll){
					return false;
				}
			}
			
			// Sends the joined ids and prices; a null result makes OnTaskDone show a save failure.
			memberOccPriceModelPost = interfaces.postPrice(occIds,startPrices,endPrices);
			return true;
		}
		@Override
		public boolean OnTaskDone() {
			if (memberOccPriceModelPost == null) {
				UiUtil.showToast(context, "保存失败！");
				return false;
			}
			// On success the returned occupations replace the ones in the login model before the
			// screen closes.
			if (memberOccPriceModelPost.getStatus().equals("success")) {
				UiUtil.showToast(context, "保存成功！");
     			ArrayList<MemberOccBaseModel> memberOccModels =	memberOccPriceModelPost.getData();
     			CustomApplication.app.loginBaseModel.setAnnMemberOcc(memberOccModels);
     			finish();
			    return true;
			} else {
				// On any other status the server's message is shown and the screen stays open.
				Toast.makeText(context,memberOccPriceModelPost.getMessage(), Toast.LENGTH_SHORT).show();
				return true;
			}
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

    }
    
    
	/**
	 * Fetches the saved prices; TaskMain stores the reply in memberOccPriceModelGet for
	 * OnTaskDone.
	 */
	private class GetPriceTask implements ThreadWithDialogListener {
		@Override
		public boolean TaskMain() {
			memberOccPriceModelGet = interfaces.getPrice();
			return true;
		}
		@Override
		public boolean OnTaskDone() {
			if (memberOccPriceModelGet == null) {
				UiUtil.showToast(context, "获取接单价格失败");
				return false;
			} else if (memberOccPriceModelGet.getStatus().equals("success")) {
     			ArrayList<MemberOccBaseModel> memberOccModels =	memberOccPriceModelGet.getData();
     			// Rows are built only when a login model exists, since setMiddleViews reads its
     			// occupations from it.
     			if( CustomApplication.app.loginBaseModel!=null){
     				CustomApplication.app.loginBaseModel.setAnnMemberOcc(memberOccModels);
     				setMiddleViews();
     			}
			} else {
				UiUtil.showToast(context, memberOccPriceModelGet.getMessage()+"");
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
	  /*
     *  关闭软键盘
     * */
	private void closeWindowSoftInput() {
		 InputMethodManager imm = (InputMethodManager) getApplicationContext()
		 .getSystemService(Context.INPUT_METHOD_SERVICE); 
		 // Hides the keyboard with the row container's window token only when the input method is
		 // active.
		 boolean isActive = imm.isActive();
		 if (isActive) {
		  imm.hideSoftInputFromWindow(lin_price.getApplicationWindowToken(), 0);
		 }
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

}
