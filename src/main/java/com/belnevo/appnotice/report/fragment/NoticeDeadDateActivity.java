/*
 * Lets the user pick a deadline date and time on two wheel dialogs and hands the result back
 * through EventBus. On creation it fills the date and time labels from the current clock. It then
 * replaces them with any non-empty stopDate and stopTime extras passed in the launching Intent.
 * The year, month, day, hour and minute strings live in shared fields: they seed each dialog's
 * wheels, change as the wheels scroll, and are joined into stopDate or stopTime only when that
 * dialog's OK is tapped. Tapping the title's right text posts a NoticeDeadTimeModel with both
 * strings and closes the screen, while the back image closes it without posting.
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
import com.belnevo.appnotice.model.NoticeDeadTimeModel;
import com.util.weight.CustomDialog;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class NoticeDeadDateActivity extends BaseActivity{

	private View view_title;
	private TextView tv_title,tv_title_right,tv_title_left;
	private ImageView iv_title_right,iv_title_left;
	/**
	 * Date text made of the year with 年, a two-digit month with 月 and a two-digit day with 日. It
	 * is posted as it stands on confirm and is rebuilt only by the date dialog's OK.
	 */
	private String stopDate = "";
	/**
	 * Time text as a two-digit hour, a colon and a two-digit minute, e.g. 09:05. It is rebuilt
	 * only by the time dialog's OK.
	 */
	private String stopTime = "";
	private TextView tv_reg_enddate,tv_reg_endtime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_dead_date);
		init();
	}
	/**
	 * Must run after setContentView, since every findViewById here and in setTitle reads the
	 * inflated layout.
	 */
	private void init() {
		// 8 and 0 are View.GONE and View.VISIBLE, so the left text is hidden while the back image
		// and the right text are shown.
		setTitle(8, 0, "截止日期选择",0);
		//结束日期
		tv_reg_enddate = (TextView) findViewById(R.id.tv_reg_enddate);
		tv_reg_endtime = (TextView) findViewById(R.id.tv_reg_endtime);
		tv_reg_enddate.setOnClickListener(onClickListener);
		tv_reg_endtime.setOnClickListener(onClickListener);
		// Year, month and day are read in the fixed GMT+8 zone. Time.month counts from 0, hence
		// the +1 below, so month 0 becomes 01月.
		Time t=new Time("GMT+8"); 
		t.setToNow();
		// 取得系统当前时间
		year_value = t.year + "年";
		month_value = new StringBuilder().append(myformat1.format(t.month + 1)).append("月").toString();
		day_value = new StringBuilder().append(myformat1.format(t.monthDay)).append("日").toString();
		tv_reg_enddate.setText(new StringBuilder(year_value).append(month_value).append(day_value));
		// Hour and minute come from Calendar in the device's default zone, each padded to two
		// digits by myformat1, so 7 becomes 07.
		hour_value = new StringBuilder().append(myformat1.format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))).toString();
		minute_value = new StringBuilder().append(myformat1.format(Calendar.getInstance().get(Calendar.MINUTE))).toString();
		// These defaults stand when the Intent carries nothing, so confirming at once posts the
		// current date and time.
		stopDate = new StringBuilder(year_value).append(month_value).append(day_value).toString();
		stopTime = new StringBuilder().append(hour_value).append(":").append(minute_value).toString();
		tv_reg_endtime.setText(new StringBuilder().append(hour_value).append(":").append(minute_value));
		Intent intent = getIntent();
		// These locals shadow the fields; only a non-null, non-empty extra replaces the defaults
		// through this.stopDate and this.stopTime.
		String stopDate = intent.getStringExtra("stopDate");
		String stopTime = intent.getStringExtra("stopTime");
		if(stopDate != null && !"".equals(stopDate)){
			this.stopDate = stopDate;
			tv_reg_enddate.setText(stopDate);
			// The wheel fields are split out only when the text has the exact dialog format, and
			// each part keeps its suffix character so it equals a wheel entry. Any other text is
			// still shown and posted, but the date wheels then open on today's values.
			if (stopDate.matches("\\d+年\\d{2}月\\d{2}日")) {
				year_value = stopDate.substring(0, stopDate.indexOf("年") + 1);
				month_value = stopDate.substring(stopDate.indexOf("年") + 1, stopDate.indexOf("月") + 1);
				day_value = stopDate.substring(stopDate.indexOf("月") + 1);
			}
		}
		if(stopTime != null && !"".equals(stopTime)){
			this.stopTime = stopTime;
			tv_reg_endtime.setText(stopTime);
			// Characters 0–1 are the hour and 3 onward the minute; the colon at index 2 is
			// dropped.
			if (stopTime.matches("\\d{2}:\\d{2}")) {
				hour_value = stopTime.substring(0, 2);
				minute_value = stopTime.substring(3);
			}
		}
	}
	/**
	 * Visibility arguments take View constants. The right image is always hidden, and the back
	 * image and the right text share onClickListener.
	 */
	public void setTitle(int textLeft,int imgLeft,String title,int right){
		view_title = findViewById(R.id.view_title);
		tv_title = (TextView)view_title.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView)view_title.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView)view_title.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView)view_title.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("确认");
		iv_title_right = (ImageView)view_title.findViewById(R.id.iv_title_right);
		iv_title_right.setVisibility(View.GONE);
	}
	private android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_title_right:
				// stopDate and stopTime are posted as they stand, whether or not either dialog was
				// opened.
				EventBus.getDefault().post(new NoticeDeadTimeModel(stopDate, stopTime));
				NoticeDeadDateActivity.this.finish();
				break;
			case R.id.iv_title_left:
				NoticeDeadDateActivity.this.finish();
				break;
			case R.id.tv_reg_enddate:
				showDatePopupWindow();
				break;
			case R.id.tv_reg_endtime:
				showTimePopupWindow();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Wheels and option lists are rebuilt each time a dialog opens. The *_value strings persist
	 * across dialogs and carry the current selection from one opening to the next.
	 */
	WheelView pv_hour, pv_minute,pv_year,pv_month,pv_day;
	ArrayList<String> hours,minutes,years,months,days;
	String hour_value = "", minute_value = "",year_value="",month_value="",day_value="";
	/**
	 * Pads every wheel entry and default to at least two digits, so stored values compare equal to
	 * list items.
	 */
	DecimalFormat myformat1 = new DecimalFormat("00");
	/**
	 * A field rather than a local because refreshDayPicker replaces it and the day listener must
	 * index the current array.
	 */
	String array_days[];
	private void showTimePopupWindow() {
		Time t=new Time("GMT+8"); 
		t.setToNow(); // 取得系统时间
		// 弹出框内容
		final View pview = LayoutInflater.from(this).inflate(R.layout.layout_time_select1, null);
		pv_hour = ((WheelView) pview.findViewById(R.id.pv_hour));
		pv_minute = ((WheelView) pview.findViewById(R.id.pv_minute));
		final TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		hours = new ArrayList<>();
		// Gives 24 hour entries 00..23 and 60 minute entries 00..59, so each position equals its
		// numeric value.
		for (int i = 0; i < 24; i++) {
			hours.add(myformat1.format(i) + "");
		}
		minutes = new ArrayList<>();
		for (int i = 0; i < 60; i++) {
			minutes.add(myformat1.format(i) + "");
		}

		// 获取小时选项数组，并显示
		final String[] array_hours = hours.toArray(new String[hours.size()]);
		pv_hour.setAdapter(new ArrayWheelAdapter<>(array_hours));
		pv_hour.setVisibleItems(7);
		pv_hour.setCurrentItem(0);
		// Selects the entry equal to the stored hour; an empty hour defaults to 00 at index 0.
		if (hour_value != null && hour_value.length() > 0) {
			for (int i = 0; i < array_hours.length; i++) {
				if (hour_value.equals(array_hours[i])) {
					pv_hour.setCurrentItem(i);
				}
			}
		} else {
			hour_value = array_hours[0];
		}
		// 获取分钟选项数组，并显示
		final String[] array_minutes = minutes.toArray(new String[minutes.size()]);
		pv_minute.setAdapter(new ArrayWheelAdapter<>(array_minutes));
		pv_minute.setVisibleItems(7);
		pv_minute.setCurrentItem(0);
		if (minute_value != null && minute_value.length() > 0) {
			for (int i = 0; i < array_minutes.length; i++) {
				if (minute_value.equals(array_minutes[i])) {
					pv_minute.setCurrentItem(i);
				}
			}
		} else {
			minute_value = array_minutes[0];
		}

		// These listeners write the fields on every scroll. A cancelled dialog therefore leaves
		// stopTime unchanged, while hour_value and minute_value keep the scrolled position for the
		// next opening.
		pv_hour.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				hour_value = array_hours[newValue];
			}
		});
		pv_minute.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				minute_value = array_minutes[newValue];
			}
		});

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1f, 0.4f, 1f);
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Joins into HH:mm, the form that init's regex recognises.
				stopTime  = new StringBuilder().append(hour_value).append(":").append(minute_value).toString();
				tv_reg_endtime.setText(new StringBuilder().append(hour_value).append(":").append(minute_value));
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
	 * 
	 * 方法描述：显示日期选择框
	 */
	private void showDatePopupWindow() {
		// 弹出框内容
		final View pview = LayoutInflater.from(this).inflate(R.layout.layout_date_select1, null);
		pv_year = ((WheelView) pview.findViewById(R.id.pv_year));
		pv_month = ((WheelView) pview.findViewById(R.id.pv_month));
		pv_day = ((WheelView) pview.findViewById(R.id.pv_day));
		final TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
		final TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		years = new ArrayList<>();
		// Gives 200 entries, 1900年 through 2099年. A stored year outside this range matches
		// nothing, and the wheel stays at index 0.
		for (int i = 1900; i < 2100; i++) {
			years.add(i + "年");
		}
		months = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			months.add(myformat1.format(i) + "月");
		}
		days = new ArrayList<>();
		// A 30-day placeholder; refreshDayPicker below rebuilds the list for the stored year and
		// month.
		for (int i = 1; i < 31; i++) {
			days.add(myformat1.format(i) + "日");
		}

		// 获取年选项数组，并显示
		final String[] array_years = years.toArray(new String[years.size()]);
		pv_year.setAdapter(new ArrayWheelAdapter<>(array_years));
		pv_year.setVisibleItems(7);
		pv_year.setCurrentItem(0);

		// 获取月选项数组，并显示
		final String[] array_months = months.toArray(new String[months.size()]);
		pv_month.setAdapter(new ArrayWheelAdapter<>(array_months));
		pv_month.setVisibleItems(7);
		pv_month.setCurrentItem(0);

		array_days = days.toArray(new String[days.size()]);
		pv_day.setAdapter(new ArrayWheelAdapter<>(array_days));
		pv_day.setVisibleItems(7);
		pv_day.setCurrentItem(0);

		// Year is restored before month and both before day, since each refreshDayPicker call
		// parses year_value and month_value and may change day_value.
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

		if (day_value != null && day_value.length() > 0) {
			for (int i = 0; i < array_days.length; i++) {
				if (day_value.equals(array_days[i])) {
					pv_day.setCurrentItem(i);
				}
			}
		} else {
			day_value = array_days[0];
		}

		// Changing year or month rebuilds the day wheel at once, moving day_value onto the new
		// month's list.
		pv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				year_value = array_years[newValue];
				refreshDayPicker();
			}
		});
		pv_month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				month_value = array_months[newValue];
				refreshDayPicker();
			}
		});

		pv_day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the array_days field rather than a captured array, so it indexes the list
				// installed by the latest refresh.
				day_value = array_days[newValue];
			}
		});

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1f, 0.4f, 1f);
		builder.show();
		tv_show_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});
		tv_show_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Concatenated in the same year-month-day form that init's regex accepts, so a
				// later launch passing this text restores the wheels.
				stopDate  = new StringBuilder(year_value).append(month_value).append(day_value).toString();
				tv_reg_enddate.setText(stopDate);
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
	 * 
	 * 方法描述：刷新日期选择框内容
	 */
	public void refreshDayPicker() {
		// Strips the suffix before parsing, e.g. 1900年 becomes 1900. Text with other characters
		// left would make Integer.parseInt throw NumberFormatException.
		int year = Integer.parseInt(year_value.replace("年", ""));
		int month = Integer.parseInt(month_value.replace("月", ""));
		// The shared days list is cleared and refilled in place rather than replaced.
		days.clear();
		if (month == 2) {
			// A year is leap if divisible by 400, or by 4 but not by 100. For 1900, 1900 % 100 ==
			// 0 and 1900 % 400 == 300, so February gets 28 days (i < 29). A leap year gets 29 (i <
			// 30).
			if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0)) {
				for (int i = 1; i < 30; i++) {
					days.add(myformat1.format(i) + "日");
				}
			} else {
				for (int i = 1; i < 29; i++) {
					days.add(myformat1.format(i) + "日");
				}
			}
		} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			// The bounds are exclusive: i < 32 gives 31 days and i < 31 gives 30.
			for (int i = 1; i < 32; i++) {
				days.add(myformat1.format(i) + "日");
			}
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			for (int i = 1; i < 31; i++) {
				days.add(myformat1.format(i) + "日");
			}
		}

		array_days = days.toArray(new String[days.size()]);
		pv_day.setAdapter(new ArrayWheelAdapter<>(array_days));
		pv_day.setVisibleItems(7);
		// A stored day that is still in the new list stays selected. An empty day_value, or one
		// the month lacks, defaults to the month's last day.
		if (day_value != null && day_value.length() > 0 && days.contains(day_value)) {
			for (int i = 0; i < array_days.length; i++) {
				if (day_value.equals(array_days[i])) {
					pv_day.setCurrentItem(i);
				}
			}
		} else {
			// Example: day_value 31日, then the month switched to 04, gives a 30-entry list without
			// 31日, so day_value becomes 30日 at index 29.
			day_value = array_days[array_days.length - 1];
			pv_day.setCurrentItem(array_days.length - 1);
		}
	}
}
