/*
 * Converts between Unix timestamps in seconds, kept as decimal strings, and formatted date
 * strings, and reads the current date and time in several shapes. Formatting multiplies the
 * seconds by 1000 for Date; parsing divides the milliseconds by 1000 and returns null when the
 * text does not match the pattern. getCurrentTimeStamp feeds getFormatTime into getTimeStamp, so
 * those two must keep the same colon-separated field order.
 */
package com.android.developerbase.common.util;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 时间类
 * 获取当前时间
 * 时间转换等等
 *
 */
public class TimeUtil {

	public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm"; // 20xx-xx-xx xx:xx

	/**
	 * 传入long类型时间戳，返回yyyy-MM-dd  HH:mm:ss格式的时间
	 * 
	 * @param cc_time
	 * @return
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		// Long.valueOf throws NumberFormatException for non-numeric text; the pattern puts two
		// spaces between date and time.
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * 传入long类型时间戳，返回yyyy-MM-dd格式的时间
	 * 
	 * @param cc_time
	 * @return
	 */
	public static String getStrTwoTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * 获取当前国内时间
	 * 
	 * @return
	 */
	public static HashMap<String, Integer> getNowData() {
		HashMap<String, Integer> time = new HashMap<String, Integer>();
		// Fields are read in the zone named GMT+8 rather than the device default.
		Time t = new Time("GMT+8");
		t.setToNow();
		int year = t.year;     //年
		int month = t.month;   //月
		int date = t.monthDay; //日
		int hour = t.hour;     //时
		int minute = t.minute; //分
		int second = t.second; //秒
		time.put("year",year);
		// Time months run 0 to 11, so one is added to give 1 to 12.
		time.put("month",month+1);
		time.put("day",date);
		time.put("hour",hour);
		time.put("minute",minute);
		time.put("second",second);
		return time;
	}
	
	/**
	 * 将时间转换为时间戳形式 形如:yyyy:MM:dd
	 * 
	 * @param user_time
	 * @return
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
		Date d;
		try {
			// On a mismatch with yyyy:MM:dd the stack trace is printed and null is returned; a
			// parsed date means midnight in the default time zone.
			d = sdf.parse(user_time);
			long l = d.getTime();
			// The seconds of the millisecond value, e.g. 1500000000000 gives 1500000000.
			re_time = String.valueOf(l / 1000);
			return re_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 将时间转换为时间戳形式 形如:yyyy:MM:dd:HH:mm:ss
	 * 
	 * @param user_time
	 * @return
	 */
	public static String getTimeStamp(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			return re_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 将时间转换为时间戳形式 形如:yyyy:MM:dd:HH:mm:ss
	 * 
	 * @param user_time
	 * @return
	 */
	public static String getTimeHMS(String user_time) {
		String re_time = null;
		// Parses the same pattern as getTimeStamp and gives the same result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l / 1000);
			return re_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 获取当前时间的时间戳形式
	 * 
	 * @return
	 */
	public static String getCurrentTimeStamp() {
		String re_time = null;
		// getFormatTime writes unpadded fields such as 2024:1:5:9:3:7, which the numeric fields of
		// this pattern still parse; both use the default time zone, so the result is the current
		// epoch second.
		re_time = getTimeStamp(getFormatTime());
		return re_time;
	}

	/**
	 * 时间戳转化为自定义格式的时间:如yyyy-MM-dd HH:mm:ss
	 * 
	 * @param user_time
	 * @param timeFormat
	 *            时间格式
	 * @return
	 */
	public static String getStrTime(String user_time, String timeFormat) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		long lcc_time = Long.valueOf(user_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * 根据蔡勒公式计算给定日期是星期几
	 * 
	 * @param y 年份的后两位
	 * @param c 世纪数（年份的前两位）
	 * @param m 月
	 * @param d 日
	 * @return int
	 */
	public static int getWeek(int y, int c, int m, int d) {
		// 获取输入日期是星期几:星期天（0）
		if (m == 1) {
			// January and February count as months 13 and 14 of the previous year.
			m = 13;
			y = y - 1;
		} else if (m == 2) {
			m = 14;
			y = y - 1;
		}
		// Zero means Sunday; for 2024-01-01, y=23, c=20 and m=13 after the shift give
		// 5+23+5-40+36+0 = 29, and 29 % 7 = 1, Monday.
		int tempDate = (y / 4 + y + c / 4 - c * 2 + (m + 1) * 26 / 10 + d - 1) % 7;
		// Java's % keeps the sign of the dividend, and the c * 2 term can make the sum negative,
		// so adding 7 maps it into 0 to 6.
		if (tempDate < 0) {
			tempDate += 7;
		}
		return tempDate;
	}
	
	/**
	 * 获取当前的小时
	 * 
	 * @return
	 */
	public static int getCurrentHour() {
		// 获取日历
		Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY gives 0 to 23 in the default time zone.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	/**
	 * 获取当前的时间
	 * 
	 * @return
	 */
	public static String getFormatTime() {
		Time t = new Time();
		t.setToNow();
		StringBuilder str_time = new StringBuilder();
		str_time.append(String.valueOf(t.year)).append(":")
				.append(String.valueOf(t.month + 1)).append(":")
				.append(String.valueOf(t.monthDay)).append(":")
				.append(String.valueOf(t.hour)).append(":")
				.append(String.valueOf(t.minute)).append(":")
				.append(String.valueOf(t.second));
		return str_time.toString();
	}
	
	
	
	/**
	 * 获取当前的时间
	 * 传入规定的时间格式:如 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrentTime(String timeFormat) {
		Time t = new Time();
		t.setToNow();
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		return  sdf.format(new Date(t.toMillis(false)));
	}
	
}
