/*
 * Lets the user choose a new registration deadline, as a date and a time, for the notice passed in
 * the intent, and sends it to the server. init fills the fields with the current date and time. It
 * wires the title buttons and the two labels that open wheel pickers. The pickers share the
 * year/month/day/hour/minute value fields with refreshDayPicker, which resizes the day wheel
 * whenever year or month changes. Confirming a picker copies those values into stopDate or
 * stopTime, and the title's right button submits both with the notice id.
 */
package com.belnevo.appnotice.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomDialog;
import com.util.weight.wheel.ArrayWheelAdapter;
import com.util.weight.wheel.OnWheelChangedListener;
import com.util.weight.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DelayDeadLineActivity extends BaseActivity
{

	private TextView tv_title;
	private TextView tv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private View view_title;
	/**
	 * Both strings start empty but are filled by init, so the empty-value toast in the submit
	 * handler only shows if init did not run to the end.
	 */
	private String stopReg = "";
	private String stopDate = "";
	private String stopTime = "";
	private NoticeBaseModel noticeModel;
	private ThreadWithDialogTask tdt;
	private TextView tv_reg_enddate;
	private TextView tv_reg_endtime;
	/**
	 * Wheels are created anew each time a picker dialog opens; refreshDayPicker uses pv_day, so it
	 * may only run after showDatePopupWindow has assigned it.
	 */
	WheelView pv_year;
	WheelView pv_month;
	WheelView pv_day;
	WheelView pv_hour;
	WheelView pv_minute;
	/**
	 * Current picker selections, held as the exact labels shown on the wheels (for example "09" or
	 * "2024年"), so they can be matched back to wheel positions by string equality.
	 */
	String hour_value = "";
	String minute_value = "";
	String year_value = "";
	String month_value = "";
	String day_value = "";
	HttpInterfaces interfaces;
	BaseDataObject object;
	ArrayList<String> hours;
	ArrayList<String> minutes;
	ArrayList<String> years;
	ArrayList<String> months;
	ArrayList<String> days;
	/**
	 * Labels currently on the day wheel; refreshDayPicker replaces this array, and the day
	 * listener indexes into whichever array is current.
	 */
	String[] array_days;

	/**
	 * Pads to two digits, so 7 becomes "07" and 23 stays "23"; every hour, minute, month and day
	 * label is built with it.
	 */
	DecimalFormat myformat1 = new DecimalFormat("00");

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delaydeadline);
		tdt = new ThreadWithDialogTask();
		init();
	}

	public void init()
	{
		// Must be present, because the submit handler reads its id without a null check.
		noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra(
				"NoticeModel");

		view_title = findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title
				.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title
				.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title
				.findViewById(R.id.iv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right.setTextColor(this.getResources().getColor(R.color.white));
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back1);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		iv_title_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		tv_title.setText("修改报名截止");

		tv_reg_enddate = (TextView) findViewById(R.id.tv_reg_enddate);
		tv_reg_endtime = (TextView) findViewById(R.id.tv_reg_endtime);

		tv_title_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Submission is refused only when a value is empty; no check compares the chosen
				// deadline against the current time.
				if (stopDate.length() == 0 || stopTime.length() == 0)
				{
					Toast.makeText(DelayDeadLineActivity.this, "请选择时间",
							Toast.LENGTH_SHORT).show();
				} else
				{
					tdt.RunWithMsg(DelayDeadLineActivity.this,
							new ThreadWithDialogListener()
							{
								@Override
								public boolean TaskMain()
								{
									// Reset before the request so a call that yields nothing
									// leaves null, which OnTaskDone reports as a failure.
									object = null;
									HttpInterfaces interfaces = new HttpInterfaces(
											DelayDeadLineActivity.this);
									object = interfaces
											.getNoticeDelayStopReg(
													noticeModel.getId(),
													stopDate, stopTime);
									// Always reports success; the outcome is passed to OnTaskDone
									// through the shared object field rather than through this
									// return value.
									return true;
								}

								@Override
								public boolean OnTaskDone()
								{
									if (object != null)
									{
										if (object.getStatus()
												.equals("success"))
										{
											Toast.makeText(
													DelayDeadLineActivity.this,
													"操作成功！",
													Toast.LENGTH_SHORT).show();
											// Static flag read by the detail screen so it reloads
											// the notice after this screen closes.
											NoticeDetailActivity.IsRefresh = true;
											finish();
										} else
										{
											Toast.makeText(
													DelayDeadLineActivity.this,
													object.getMessage(),
													Toast.LENGTH_SHORT).show();
										}
									} else
									{
										Toast.makeText(
												DelayDeadLineActivity.this,
												"操作失败！", Toast.LENGTH_SHORT)
												.show();
									}

									return true;
								}

								@Override
								public boolean OnTaskDismissed()
								{
									return true;
								}
							}, "加载中…");
				}
			}
		});

		tv_reg_enddate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				showDatePopupWindow();
			}
		});

		tv_reg_endtime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				showTimePopupWindow();
			}
		});

		// The date is taken in the GMT+8 zone, while hour and minute below come from Calendar in
		// the device's default zone. Time.month is zero-based, hence the +1, so May gives "05月".
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		year_value = t.year + "年";
		month_value = myformat1.format(t.month + 1) + "月";
		day_value = myformat1.format(t.monthDay) + "日";
		tv_reg_enddate.setText(year_value + month_value + day_value);

		hour_value = myformat1.format(Calendar.getInstance().get(
				Calendar.HOUR_OF_DAY))
				+ "";
		minute_value = myformat1.format(Calendar.getInstance().get(
				Calendar.MINUTE))
				+ "";

		// Default deadline is "now", for example stopDate "2024年05月07日" and stopTime "09:05", so
		// submitting without opening a picker sends the current moment.
		stopDate = year_value + month_value + day_value;
		stopTime = hour_value + ":" + minute_value;

		tv_reg_endtime.setText(hour_value + "" + "时" + minute_value + "" + "分");
	}

	// 显示时间选择
	private void showTimePopupWindow()
	{
		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。

		View pview = LayoutInflater.from(DelayDeadLineActivity.this).inflate(
				R.layout.layout_time_select1, null);

		pv_hour = (WheelView) pview.findViewById(R.id.pv_hour);
		pv_minute = (WheelView) pview.findViewById(R.id.pv_minute);

		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		// Hour and minute lists are rebuilt on every opening, 24 and 60 labels in the same
		// two-digit form as hour_value and minute_value, so the equality search can find them.
		hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++)
		{
			hours.add("" + myformat1.format(i));
		}

		minutes = new ArrayList<String>();
		for (int i = 0; i < 60; i++)
		{
			minutes.add("" + myformat1.format(i));
		}

		final String[] array_hours = hours.toArray(new String[hours.size()]);

		pv_hour.setAdapter(new ArrayWheelAdapter<String>(array_hours));
		pv_hour.setVisibleItems(7);
		// Starts at 00 and moves to the stored hour only if its label matches; an unmatched value
		// leaves the wheel at 00 while hour_value keeps the old text.
		pv_hour.setCurrentItem(0);
		// 从开始加载时获取到的时间
		if (hour_value != null && hour_value.length() > 0)
		{
			for (int i = 0; i < array_hours.length; i++)
			{
				if (hour_value.equals(array_hours[i]))
				{
					pv_hour.setCurrentItem(i);
				}
			}
		} else
		{
			hour_value = array_hours[0];
		}

		final String[] array_minutes = minutes.toArray(new String[minutes
				.size()]);

		pv_minute.setAdapter(new ArrayWheelAdapter<String>(array_minutes));
		pv_minute.setVisibleItems(7);
		pv_minute.setCurrentItem(0);
		// 从开始加载时获取到的时间
		if (minute_value != null && minute_value.length() > 0)
		{
			for (int i = 0; i < array_minutes.length; i++)
			{
				if (minute_value.equals(array_minutes[i]))
				{
					pv_minute.setCurrentItem(i);
				}
			}
		} else
		{
			minute_value = array_minutes[0];
		}
		// Listeners write straight into the shared fields. Cancel therefore leaves stopTime and
		// the label unchanged, but the next opening starts from where the wheels were scrolled.
		pv_hour.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				hour_value = array_hours[newValue];
			}
		});

		pv_minute.addChangingListener(new OnWheelChangedListener()
		{

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				minute_value = array_minutes[newValue];
			}
		});

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1f, 0.4f, 1f);
		builder.show();

		tv_show_cancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				builder.dismiss();
			}
		});

		tv_show_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Rebuilds stopTime as "HH:mm", for example "14:30", the format sent to the
				// server.
				stopTime = hour_value + ":" + minute_value;
				tv_reg_endtime.setText(hour_value + "" + "时" + minute_value
						+ "" + "分");
				builder.dismiss();

			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
			}
		});

	}

	// 显示日期选择
	private void showDatePopupWindow()
	{
		View pview = LayoutInflater.from(DelayDeadLineActivity.this).inflate(
				R.layout.layout_date_select1, null);

		pv_year = (WheelView) pview.findViewById(R.id.pv_year);
		pv_month = (WheelView) pview.findViewById(R.id.pv_month);
		pv_day = (WheelView) pview.findViewById(R.id.pv_day);

		TextView tv_show_cancle = (TextView) pview
				.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

		years = new ArrayList<String>();
		// Years run from 1900 to 2099, 200 entries. The initial day list has 30 entries, 01 to 30,
		// until refreshDayPicker sizes it for the real month.
		for (int i = 1900; i < 2100; i++)
		{
			years.add(i + "年");
		}

		months = new ArrayList<String>();
		for (int i = 1; i <= 12; i++)
		{
			months.add(myformat1.format(i) + "月");
		}

		days = new ArrayList<String>();
		for (int i = 1; i < 31; i++)
		{
			days.add(myformat1.format(i) + "日");
		}

		final String[] array_years = years.toArray(new String[years.size()]);

		pv_year.setAdapter(new ArrayWheelAdapter<String>(array_years));
		pv_year.setVisibleItems(7);
		pv_year.setCurrentItem(0);

		final String[] array_months = months
				.toArray(new String[months.size()]);

		pv_month.setAdapter(new ArrayWheelAdapter<String>(array_months));
		pv_month.setVisibleItems(7);
		pv_month.setCurrentItem(0);

		array_days = days.toArray(new String[days.size()]);

		pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));
		pv_day.setVisibleItems(7);
		pv_day.setCurrentItem(0);

		// 设置初始时间

		if (year_value != null && year_value.length() > 0)
		{
			for (int i = 0; i < array_years.length; i++)
			{
				if (year_value.equals(array_years[i]))
				{
					pv_year.setCurrentItem(i);
					refreshDayPicker();
				}
			}
		} else
		{
			year_value = array_years[0];
			refreshDayPicker();
		}
		if (month_value != null && month_value.length() > 0)
		{
			for (int i = 0; i < array_months.length; i++)
			{
				if (month_value.equals(array_months[i]))
				{
					pv_month.setCurrentItem(i);
					refreshDayPicker();
				}
			}
		} else
		{
			month_value = array_months[0];
			refreshDayPicker();
		}
		// Searches the array that refreshDayPicker has just replaced, so the stored day is matched
		// against the resized list.
		if (day_value != null && day_value.length() > 0)
		{
			for (int i = 0; i < array_days.length; i++)
			{
				if (day_value.equals(array_days[i]))
				{
					pv_day.setCurrentItem(i);
				}
			}
		} else
		{
			day_value = array_days[0];
		}
		pv_year.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// Changing year matters only for February, but the day wheel is rebuilt on every
				// year or month change.
				year_value = array_years[newValue];
				refreshDayPicker();
			}
		});

		pv_month.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				month_value = array_months[newValue];
				refreshDayPicker();
			}
		});

		pv_day.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				day_value = array_days[newValue];
			}
		});

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog)
				.create(pview, true, 1f, 0.4f, 1f);
		builder.show();

		tv_show_cancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				builder.dismiss();
			}
		});

		tv_show_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Concatenates the three labels, for example "2024年05月07日", the same form init
				// produces.
				stopDate = year_value + month_value + day_value;
				tv_reg_enddate.setText(stopDate);
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
			}
		});
	}

	/**
	 * Rebuilds the day wheel for the selected year and month, parsing the numbers out of labels
	 * such as "2024年" and "02月". It refills the shared days list, replaces array_days and the
	 * wheel adapter, then keeps or clamps day_value.
	 */
	public void refreshDayPicker()
	{

		int y = Integer.parseInt(year_value.replace("年", ""));
		int m = Integer.parseInt(month_value.replace("月", ""));
		days.clear();
		if (m == 2)
		{
			// Leap-year rule: 2000 is divisible by 400 and gets 29 days; 1900 is divisible by 100
			// but not 400 and gets 28; 2024 is divisible by 4, not 100, and gets 29. The loop
			// bound is exclusive, so i < 30 yields 01 to 29.
			if (((y % 100 == 0) && (y % 400 == 0))
					|| ((y % 100 != 0) && (y % 4 == 0)))
			{
				for (int i = 1; i < 30; i++)
				{
					days.add(myformat1.format(i) + "日");

				}
			} else
			{
				for (int i = 1; i < 29; i++)
				{
					days.add(myformat1.format(i) + "日");

				}
			}

		} else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10
				|| m == 12)
		{
			// The exclusive bounds give 31 days here and 30 in the next branch; m is always 1 to
			// 12 because it is parsed from a month wheel label.
			for (int i = 1; i < 32; i++)
			{
				days.add(myformat1.format(i) + "日");

			}
		} else if (m == 4 || m == 6 || m == 9 || m == 11)
		{
			for (int i = 1; i < 31; i++)
			{
				days.add(myformat1.format(i) + "日");

			}
		}
		array_days = days.toArray(new String[days.size()]);
		pv_day.setAdapter(new ArrayWheelAdapter<String>(array_days));
		pv_day.setVisibleItems(7);

		// 设置初始时间

		if (day_value != null && days.contains(day_value))
		{
			for (int i = 0; i < array_days.length; i++)
			{
				if (day_value.equals(array_days[i]))
				{
					pv_day.setCurrentItem(i);
				}
			}
		} else
		{
			day_value = array_days[array_days.length - 1];
			pv_day.setCurrentItem(array_days.length - 1);
		}
	}

}
