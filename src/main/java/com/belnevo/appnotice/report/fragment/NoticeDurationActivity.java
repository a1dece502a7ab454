/*
 * Lets the user pick a start date and an end date for a notice, then posts both back over
 * EventBus. onCreate runs init. init fills both labels and the stored strings with today's date in
 * GMT+8, then replaces them with any startDate or endDate extras. Tapping either label records
 * which one is being edited in currentType and opens a wheel dialog built by showDatePopupWindow.
 * refreshDayPicker rebuilds the day wheel whenever the year or month changes. Both pickers and the
 * wheel listeners share the year_value, month_value and day_value fields. The title bar's confirm
 * text posts a NoticeReportDurationModel holding the two date strings and finishes.
 */
package com.belnevo.appnotice.report.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.NoticeReportDurationModel;
import com.util.weight.CustomDialog;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @Description:通告日期设置
 */
public class NoticeDurationActivity extends BaseActivity {
	//标题栏控制
    private TextView tv_title;
    private TextView tv_title_left;
    private ImageView iv_title_left;
    private TextView tv_title_right;
    private ImageView iv_title_right;
    private View view_title;
    //当前的点击开始结束类型标识
	private int currentType = -1;
    
	private TextView tv_reg_startDate;
	private TextView tv_reg_endDate;
    
	/**
	 * Both dates are held as display text such as "2024年05月09日" and are sent unchanged in the
	 * posted event.
	 */
	private String startDate;
	private String stopDate;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_duration);
		init();
	}
    
    /**
     * 初始化数据
     */
	private void init() {
		setTitle(View.GONE, View.VISIBLE, "通告日期选择", View.VISIBLE);
		tv_reg_startDate=(TextView) findViewById(R.id.tv_reg_startDate);
		tv_reg_endDate=(TextView) findViewById(R.id.tv_reg_endDate);
		//绑定监听
		tv_reg_startDate.setOnClickListener(onClickListener);
		tv_reg_endDate.setOnClickListener(onClickListener);
		//获取当前日期作为默认日期
		Time t = new Time("GMT+8");
		t.setToNow();
		year_value = t.year + "年";
		month_value = myformat1.format((t.month + 1)) + "月";
		day_value = myformat1.format(t.monthDay) + "日";
		tv_reg_startDate.setText(year_value + month_value + day_value);
		startDate=year_value + month_value + day_value;
		tv_reg_endDate.setText(year_value + month_value + day_value);
		stopDate=year_value + month_value + day_value;
		
		// The extras replace only the stored strings and the labels. year_value, month_value and
		// day_value keep today's parts, so the picker still opens on today until the user scrolls
		// it.
		Intent intent=getIntent();
		String startDateExtra=intent.getStringExtra("startDate");
		String stopDateExtra=intent.getStringExtra("endDate");
		//设置日期值
		if (startDateExtra != null && !"".equals(startDateExtra)) {
			this.startDate = startDateExtra;
			tv_reg_startDate.setText(startDateExtra);
		}
		
		if (stopDateExtra != null && !"".equals(stopDateExtra)) {
			this.stopDate=stopDateExtra;
			tv_reg_endDate.setText(stopDateExtra);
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

    private View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_reg_startDate://开始日期
				currentType=1;
				showDatePopupWindow();
				break;
			case R.id.tv_reg_endDate://结束日期
				currentType=2;
				showDatePopupWindow();
				break;
			// Posts whatever startDate and stopDate currently hold. A date the user never changed
			// goes out as today's date or as the passed extra.
			case R.id.tv_title_right:
				//发送事件
				EventBus.getDefault().post(new NoticeReportDurationModel(startDate, stopDate));
				finish();
				break;
			case R.id.iv_title_left://返回
				finish();
				break;
			}
		}
	};
	
    // 年
    WheelView pv_year;
    // 月
    WheelView pv_month;
    // 日
    WheelView pv_day;

    ArrayList<String> years;
    ArrayList<String> months;
    ArrayList<String> days;
    //转换文本日期格式化 00
    DecimalFormat myformat1 = new DecimalFormat("00");
    String[] array_days;

    /**
     * These hold the wheel selection as display strings. They persist between dialogs, so each
     * dialog opens on the last values scrolled to, even after a cancel. refreshDayPicker parses
     * the numbers back out of them.
     */
    String year_value = "";
    String month_value = "";
    String day_value = "";
    
	/**
	 * 时间选择
	 */
	private void showDatePopupWindow() {
		View pview = LayoutInflater.from(this).inflate(R.layout.layout_date_select1, null);
		pv_year = (WheelView) pview.findViewById(R.id.pv_year);
		pv_month = (WheelView) pview.findViewById(R.id.pv_month);
		pv_day = (WheelView) pview.findViewById(R.id.pv_day);
		TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
        // 年份列表 1900-2099
        years = new ArrayList<String>();
        for (int i = 1900; i < 2100; i++) {
				years.add(i + "年");
        }

        // 月份列表
        months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            months.add(myformat1.format(i) + "月");
        }

        // 初始日列表
        days = new ArrayList<String>();
        // This starting list holds only days 01 to 30. refreshDayPicker replaces it with the right
        // length once the seeded year or month is matched below.
        for (int i = 1; i < 31; i++) {
            days.add(myformat1.format(i) + "日");
        }

        final String[] array_years = years.toArray(new String[years.size()]);
        pv_year.setAdapter(new ArrayWheelAdapter<String>(array_years));// 设置显示数据
        pv_year.setVisibleItems(7);// 设置显示行数

        pv_year.setCurrentItem(0);
        
        final String[] array_months = months.toArray(new String[months.size()]);
        pv_month.setAdapter(new ArrayWheelAdapter<String>(array_months));// 设置显示数据
        pv_month.setVisibleItems(7);// 设置显示行数

        pv_month.setCurrentItem(0);
        
        array_days = days.toArray(new String[days.size()]);
        pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));// 设置显示数据
        pv_day.setVisibleItems(7);

        pv_day.setCurrentItem(0);
        //设置默认值
		// 年
        if (year_value != null && year_value.length() > 0) {
            for (int i = 0; i < array_years.length; i++) {
                if (year_value.equals(array_years[i])) {
                    pv_year.setCurrentItem(i);
                    refreshDayPicker();
                }
            }
        } else {
            year_value = array_years[0];
            refreshDayPicker();
        }
		// 月
        if (month_value != null && month_value.length() > 0) {
            for (int i = 0; i < array_months.length; i++) {
                if (month_value.equals(array_months[i])) {
                    pv_month.setCurrentItem(i);
                    refreshDayPicker();
                }
            }
        } else {
            month_value = array_months[0];
            refreshDayPicker();
        }
		// 日
        if (day_value != null && day_value.length() > 0) {
            // array_days here is the array rebuilt by refreshDayPicker, so the day is matched
            // against the real length of the seeded month.
            for (int i = 0; i < array_days.length; i++) {
                if (day_value.equals(array_days[i])) {
                    pv_day.setCurrentItem(i);
                }
            }
        } else {
            day_value = array_days[0];
        }
  
        // 添加事件监听器
        pv_year.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                year_value = array_years[newValue];
                refreshDayPicker();
            }
        });
        
        pv_month.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                month_value = array_months[newValue];
                refreshDayPicker();
            }
        });
 
        // The listener reads the field array_days, not a captured local. After a year or month
        // change, the new index therefore maps into the rebuilt day list.
        pv_day.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                day_value = array_days[newValue];
            }
        });
        
		final CustomDialog builder = new CustomDialog(this,R.style.my_dialog).create(pview, true, 1f,
				0.4f, 1f);
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		tv_show_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three value strings are joined in the same year-month-day form that init
				// produces.
				if (currentType==1) {
					startDate=year_value +month_value +day_value;
					tv_reg_startDate.setText(startDate);
				}else if (currentType==2) {
					stopDate=year_value +month_value +day_value;
					tv_reg_endDate.setText(stopDate);
				}

				builder.dismiss();
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
    /**
     * 日期通过年月算具体时间
     */
    public void refreshDayPicker() {
        int y = Integer.parseInt(year_value.replace("年", ""));
        int m = Integer.parseInt(month_value.replace("月", ""));
        days.clear();

        if (m == 2) {
					// Leap-year rule: 2000 passes y % 400 and gets days 01 to 29, 1900 fails it
					// and gets 28, and 2024 passes y % 4 and gets 29.
					if ((y % 100 == 0 && y % 400 == 0) || (y % 100 != 0 && y % 4 == 0))  {
					    for(int i = 1; i < 30; i++) {
					        days.add(myformat1.format(i) + "日");
					    }
					}else{
					   for(int i = 1; i < 29; i++) {
					       days.add(myformat1.format(i) + "日");
					   }
					}
        } else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) {
            for (int i = 1; i < 32; i++) {
                days.add(myformat1.format(i) + "日");
            }
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            for (int i = 1; i < 31; i++) {
                days.add(myformat1.format(i) + "日");
            }
        }

        //重新加载此年月关联的天数
        array_days = days.toArray(new String[days.size()]);
        pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));// 设置显示数据
        pv_day.setVisibleItems(7);

        // The selected day is kept when it still exists in the new list. An empty or missing
        // day_value falls back to the month's last day, for example "29日" in a leap-year February.
        if (day_value != null && day_value.length() > 0 && days.contains(day_value)) {
            for (int i = 0; i < array_days.length; i++) {
                if (day_value.equals(array_days[i])) {
                    pv_day.setCurrentItem(i);
                }
            }
        } else {
            day_value = array_days[array_days.length - 1];
            pv_day.setCurrentItem(array_days.length - 1);
        }
    }
}
