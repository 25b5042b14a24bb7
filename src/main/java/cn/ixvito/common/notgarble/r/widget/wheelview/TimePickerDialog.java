/*
 * Dialog with five wheels for year, month, day, hour and minute that reports the chosen moment as
 * two strings to a listener. onCreate inflates the layout and runs init, which builds each wheel's
 * range from the current date and wires the year and month wheels to rebuild the day wheel's
 * range. Options read by onCreate or init, showHoursAndMins and setTimeDialogTitle, must be set
 * before the dialog is first shown; auto-close, type, the listener and the comparison flag are
 * read on each confirm tap. Wheel positions are zero-based indices, turned into values by adding
 * 1900 for years and 1 for months and days.
 */
package cn.ixvito.common.notgarble.r.widget.wheelview;

import cn.norbelor.service.xhzm.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.util.ToastUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日＋时分的选择器
 */
public class TimePickerDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * The year wheel spans these bounds inclusive, so index 0 is 1900 and a year's index is the
	 * year minus START_YEAR.
	 */
	private static final int START_YEAR = 1900, END_YEAR = 2100;

	WheelView wv_year;
	WheelView wv_month;
	WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private OnTimePickerListener onTimePickerListener;
	/**
	 * Captured once in init; the confirm check compares the selection against this moment, not
	 * against the time of the tap.
	 */
	private Calendar calendar;
	private boolean isEquals;// 是否与当前时间比较，默认不

	/**
	 * The dialog never reads this itself; it is handed back unchanged in sureButtonCallBack.
	 */
	private int type;
	private String time;// 时间格式为 年-月-日 或 年-月-日 时:分:秒
	private String chineseTime;

	private boolean hoursIsShow;
	private String title;
	private boolean isAuto;// 是否自动关闭，默认自动关闭

	public TimePickerDialog(Context context) {
		super(context);
		isEquals = false;
		hoursIsShow = true;
		isAuto = true;
	}

	public TimePickerDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		hoursIsShow = true;
		isAuto = true;
	}

	private void init() {
		wv_year = (WheelView) findViewById(R.id.wv_year);
		wv_month = (WheelView) findViewById(R.id.wv_month);
		wv_day = (WheelView) findViewById(R.id.wv_day);
		wv_hours = (WheelView) findViewById(R.id.wv_hours);
		wv_mins = (WheelView) findViewById(R.id.wv_mins);
		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and matches the month wheel's index directly, while the day
		// needs minus one to become an index.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		calendar.get(Calendar.MINUTE);
		// Month numbers with 31 and with 30 days, kept as strings and matched against
		// String.valueOf(month index + 1); February falls through to the leap-year check.
		String bigMonthName[] = { "1", "3", "5", "7", "8", "10", "12" };
		String smallMonthName[] = { "4", "6", "9", "11" };
		final List<String> bigMonths = Arrays.asList(bigMonthName);
		final List<String> smallMonths = Arrays.asList(smallMonthName);
		// year - START_YEAR turns the current year into the wheel index, e.g. 2024 gives 124.
		setWheelView(wv_year, new NumericWheelAdapter(START_YEAR, END_YEAR), true, "", year - START_YEAR);
		setWheelView(wv_month, new NumericWheelAdapter(1, 12), true, getContext().getString(R.string.unit_month), month);
		if (bigMonths.contains(String.valueOf(month + 1))) {
			setWheelView(wv_day, new NumericWheelAdapter(1, 31), true, getContext().getString(R.string.unit_day),
					day - 1);
		} else if (smallMonths.contains(String.valueOf(month + 1))) {
			setWheelView(wv_day, new NumericWheelAdapter(1, 30), true, getContext().getString(R.string.unit_day),
					day - 1);
		} else {
			// Gregorian leap rule: 2024 and 2000 get 29 February days, 1900 gets 28.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				setWheelView(wv_day, new NumericWheelAdapter(1, 29), true, getContext().getString(R.string.unit_day),
						day - 1);
			else
				setWheelView(wv_day, new NumericWheelAdapter(1, 28), true, getContext().getString(R.string.unit_day),
						day - 1);
		}

		// With hours hidden both wheels are hidden but still exist, so onClick still reads them;
		// the strings built then leave the time out.
		if (hoursIsShow) {
			setWheelView(wv_hours, new NumericWheelAdapter(0, 23), true, "", hours);
			// Minutes can only be 00 or 30; onClick reads the item index (0 or 1) back as mins
			// times 30.
			ArrayWheelAdapter<String> arrayWheel = new ArrayWheelAdapter<String>(new String[] { "00", "30" });
			wv_mins.setAdapter(arrayWheel);
			wv_mins.setCyclic(true); 		
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			// Only February depends on the year, but the day adapter is rebuilt on every year
			// change using the month wheel's current index.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigMonths.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallMonths.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigMonths.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallMonths.contains(String.valueOf(month_num))) {
					// Index 30 is the 31st, which a 30-day month lacks, so the day is reset to the
					// 1st before the shorter adapter is set.
					if (wv_day.getCurrentItem() == 30) {
						wv_day.setCurrentItem(0);
					}
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// February: in a leap year indices 29 and 30 (the 30th and 31st) fall back to
					// index 0, and in other years index 28, the 29th, does too.
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR)
							% 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						if (wv_day.getCurrentItem() >= 29) {
							wv_day.setCurrentItem(0);
						}
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						if (wv_day.getCurrentItem() >= 28) {
							wv_day.setCurrentItem(0);
						}
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		// 设置各滚轮的字体大小
		wv_day.TEXT_SIZE = 20;
		wv_hours.TEXT_SIZE = 20;
		wv_mins.TEXT_SIZE = 20;
		wv_month.TEXT_SIZE = 20;
		wv_year.TEXT_SIZE = 20;
		final Button btSure = (Button) findViewById(R.id.datetime_btn_sure);
		final Button btCancel = (Button) findViewById(R.id.datetime_btn_cancel);
		// 设置按钮点击监听
		btSure.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	/**
	 * 设置滚轮的适配器、是否循环、标签和当前项
	 * 
	 * @param wv
	 * @param adapter
	 * @param cyclic
	 * @param label
	 * @param currentItem
	 */
	private void setWheelView(WheelView wv, NumericWheelAdapter adapter, boolean cyclic, String label, int currentItem) {
		wv.setAdapter(adapter);
		wv.setCyclic(cyclic);
		wv.setLabel(label);
		wv.setCurrentItem(currentItem);
	}

	public void equestCurrentTime(boolean params) {
		isEquals = params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datetime_btn_sure:
			// Turns wheel indices back into values: year adds 1900, month stays zero-based as
			// Calendar.set expects, day gets +1, and minute index 0 or 1 becomes 0 or 30.
			int year = wv_year.getCurrentItem() + START_YEAR;
			int month = wv_month.getCurrentItem();
			int day = wv_day.getCurrentItem();
			int hours = wv_hours.getCurrentItem();
			int mins = wv_mins.getCurrentItem() * 30;
			Calendar calendars = Calendar.getInstance();
			// Calendar.set with these five fields leaves seconds as they were from getInstance, so
			// they come from the tap time.
			calendars.set(year, month, day + 1, hours, mins);

			String week = CommonUtil.getBigWeek(calendars.get(Calendar.DAY_OF_WEEK));
			long currentTime = calendar.getTime().getTime();
			long selectTime = calendars.getTime().getTime();
			// A past selection is refused only after equestCurrentTime(true); the dialog then
			// stays open with a toast and nothing is reported.
			if (selectTime < currentTime && isEquals) {
				ToastUtil.show(getContext().getString(R.string.error_time_file));
			} else {
				if (hoursIsShow) {
					// Pads minute 0 to two digits, e.g. 2024-3-5 9:00:00; month, day and hour are
					// not padded.
					if (mins < 10) {
						time = year + "-" + (month + 1) + "-" + (day + 1) + " " + hours + ":0" + mins + ":00";
					} else {
						time = year + "-" + (month + 1) + "-" + (day + 1) + " " + hours + ":" + mins + ":00";
					}
					chineseTime = year + "." + (month + 1) + "." + (day + 1) + " " + getContext().getString(R.string.week)
							+ week + " " + hours + ":" + mins;
				} else {
					time = year + "-" + (month + 1) + "-" + (day + 1);
					chineseTime = year + "." + (month + 1) + "." + (day + 1);
				}
				if (onTimePickerListener != null) {
					onTimePickerListener.sureButtonCallBack(time, chineseTime, type);
				}
				// With auto-close off, the dialog stays open after reporting and the caller must
				// dismiss it.
				if (isAuto) {
					dismiss();
				}
			}

			break;
		case R.id.datetime_btn_cancel:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_view_time);
		// init needs the content view inflated first, since it looks up the wheels and buttons
		// with findViewById.
		init();
		if (TextUtils.isEmpty(title)) {
			setTitle(getContext().getString(R.string.set_time));//设置时间
		} else {
			setTitle(title);
		}
	}

	public void setAutoClose(boolean params) {
		this.isAuto = params;
	}

	public void setOnTimePickerListener(OnTimePickerListener listener) {
		this.onTimePickerListener = listener;
	}

	/**
	 * 设置标题的内容
	 * 
	 * @param title
	 */
	public void setTimeDialogTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置是否显示时分
	 * 
	 * @param hoursIsShow
	 */
	public void showHoursAndMins(boolean hoursIsShow) {
		this.hoursIsShow = hoursIsShow;
	}

	public interface OnTimePickerListener {
		/**
		 * 时间选择后的回调 时间格式为:年-月-日 或 年-月-日 时:分:秒
		 * 
		 * @param time
		 */
		void sureButtonCallBack(String time, String ChineseTime, int type);
	}

}
