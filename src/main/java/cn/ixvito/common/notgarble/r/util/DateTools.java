/*
 * Converts between date strings, Date objects and millisecond timestamps, and compares dates. Two
 * shared patterns drive it: the static SimpleDateFormat uses "yyyy-MM-dd HH:mm:ss" and serves
 * getCurrentDate and showDate, while the format string serves the getDate, getNow and parse
 * overloads. Parse failures are printed and become null or 0 rather than being thrown, so callers
 * must check results.
 */
package cn.ixvito.common.notgarble.r.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateTools {
	private static SimpleDateFormat mDateFormat;
	private static String format = "yyyy-MM-dd kk:mm:ss";

	static {
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	public static String EPShowTime(String date){
		if(TextUtils.isEmpty(date)){
			return null;
		}else{
			// Each "-" becomes ".", so a "yyyy-MM-dd" value prints as "yyyy.MM.dd"; null or empty
			// input returns null.
			return date.replace("-", ".");
		}
	}

	/**
	 * 将日期中的"-"替换为"."
	 */
	public static String changeFormat(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		} else {
			String date2 = date.replace("-", ".");
			int length = date2.length();
			// The substring spans the whole string, so the result equals EPShowTime's.
			return date2.substring(0, length);
		}
	}

	/**
	 * compara of two Date;
	 * 
	 * @param one
	 * @param other
	 * @return
	 */
	public static int compareDate(String one, String other) {
		// Only the "yyyy-MM-dd" prefix is parsed and any trailing time text is ignored, so two
		// times on the same day compare as equal.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		int result = 0;
		try {
			Date one2 = sdf.parse(one);
			Date other2 = sdf.parse(other);
			result = one2.compareTo(other2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * compare date with current time;
	 * 
	 * @param other
	 * @return
	 */
	public static int curTiemCompareTo(String other) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		// Today's date is formatted and then compared, so the result is negative when today is
		// before other, 0 on the same day and positive when today is after it.
		String nowDateText = sdf.format(new Date());
		return compareDate(nowDateText, other);
	}

	/**
	 * 获取当前日期
	 * 
	 * @return
	 */
	public static String getCurrentDate() {
		Calendar mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DATE);

		mCalendar.get(Calendar.HOUR_OF_DAY);
		mCalendar.get(Calendar.MINUTE);
		mCalendar.get(Calendar.SECOND);

		// The deprecated constructor takes years since 1900 and a zero-based month, which matches
		// Calendar's MONTH, and sets the time to 00:01, so the output is today's date followed by
		// 00:01:00.
		Date date = new Date(year - 1900, month, day, 0, 1);
		return mDateFormat.format(date);
	}

	public static String getDate(long milliseconds) {
		return DateFormat.format(format, milliseconds).toString();
	}

	public static String getDate(long milliseconds, String dateFormat) {
		return DateFormat.format(dateFormat, milliseconds).toString();
	}

//	获取时间
	public static String getDate(Date date) {
		return DateFormat.format(format, date).toString();
	}

	public static String getDate(Date date, String dateFormat) {
		return DateFormat.format(dateFormat, date).toString();
	}

	public static String getNow() {
		return DateFormat.format(format, System.currentTimeMillis()).toString();
	}

	public static String getNow(String dateFormat) {
		return DateFormat.format(dateFormat, System.currentTimeMillis()).toString();
	}

	public static String getTime(String date) {
		// Takes the date plus one following character, and trim removes that trailing space. Input
		// shorter than 11 characters throws, and parseInt drops leading zeros, so month text "03"
		// prints as 3.
		String time = date.substring(0, 11);// 1990-12-13
		String[] times = time.split("-");
		return String.format("%s年%s月%s日", Integer.parseInt(times[0].trim()), Integer.parseInt(times[1].trim()), Integer.parseInt(times[2].trim()));
	}

	public static Date parse(String date) {
		return parse(date, format);
	}

	/**
	 * Returns null, after printing the stack trace, when the text does not match the pattern.
	 */
	public static Date parse(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static String shareShowTime(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		} else {
			String date2 = date.replace("-", ".");
			// Drops the last 8 characters, the length of "HH:mm:ss", so a full timestamp keeps its
			// dotted date and the space before the time. Input shorter than 8 characters throws.
			int length = date2.length() - 8;
			return date2.substring(0, length);
		}
	}

	/**
	 * 比较两个日期差
	 * 
	 * @param date1
	 * @param date2
	 * @return 同年同月时为相差的天数，否则为-1
	 */
	public static int showDate(String date1, String date2) {
		// A null or empty date1 returns -1 at once.
		if (date1 == null || date1.equals("")) {
			return -1;
		}
		Date newDate = null;
		if (date2 == null) {
			// 参数date2为null时使用当前日期
			newDate = new Date();
		} else {
			try {
				//设置日期字符串转为Date类型
				newDate = mDateFormat.parse(date2);
			} catch (ParseException e) {
				//如果转型失败，先按日期格式解析，再用Date(String)解析
				newDate = parse(date2, "yyyy-MM-dd");
				// Each string tries the full pattern, then the date-only pattern, then the
				// deprecated Date(String) parser, which throws IllegalArgumentException when it
				// also fails.
				if (newDate == null) {
					newDate = new Date(date2);
				}
				e.printStackTrace();
			}
		}
		Date cmDate = null;
		try {
				//设置日期字符串转为date类型
			cmDate = mDateFormat.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (cmDate == null) {
			cmDate = parse(date1, "yyyy-MM-dd");
		}
		if (cmDate == null) {
			cmDate = new Date(date1);
		}

		// Only the day fields are subtracted, newDate minus cmDate. With date1 on day 2 and date2
		// on day 10 of the same month the result is 8, a later date1 gives a negative number, and
		// a different month or year gives -1.
		if (newDate.getYear() == cmDate.getYear() && newDate.getMonth() == cmDate.getMonth()) {
			return newDate.getDate() - cmDate.getDate();
		} else {
			return -1;
		}
	}

	/**
	 * An instance getter on an otherwise static class; it returns the shared pattern.
	 */
	public String getFormat() {
		return format;
	}

	public DateTools() {
		super();

	}

}
