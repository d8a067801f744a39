/*
 * Formats, parses and compares dates for display, converting between "yyyy-MM-dd", the Chinese
 * "yyyy年MM月dd日" form and full timestamp patterns. The two formatDateAndTimeExt overloads build a
 * readable label from localized year, month, day, weekday and time-of-day resources. Both fill the
 * four slots of the format_date string.
 */
package com.talritix.manager.utility;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.Log;

import com.talritix.manager.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTools {
	private static String TAG = "CMM/TIMETOOLS";

	/**
	 * 用于生成时间戳
	 * 
	 * @return 时间戳字符串
	 */
	public static String getCrtTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();               
		Date date=c.getTime();
		return sdf.format(date);

	}

	/**
	 * 获取当前日期方法
	 * 
	 * @return 日期字符串
	 */
	public static String getCrtDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.CHINA);
		Calendar c = Calendar.getInstance();               
		Date date=c.getTime();
		return sdf.format(date);

	}

	/**
	 * Turns a Chinese-style date into the dashed form, and convertDateFor does the reverse; both
	 * throw ParseException when strDate does not match the input pattern.
	 */
	public static String convertDate(String strDate) throws ParseException {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日");

		Date date = simpleDateFormat.parse(strDate);

		SimpleDateFormat standardDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return standardDateFormat.format(date);

	}
	/*
	 * 判断时间戳比较： 判断时间戳日期之差是否超过1天
	 * 
	 */
	public static boolean compareDate(long nowmills, long lastmills) {

		// 86400000 is the number of milliseconds in a day, so each value becomes a whole-day count
		// since the epoch in UTC. For example, stamps 2.5 and 0.5 days after the epoch give 2 and
		// 0, a gap of 2, so the result is true; a gap of exactly one day returns false.
		int nowdate = (int) (nowmills / 86400000);
		int lastdate = (int) (lastmills / 86400000);

		return nowdate - lastdate > 1 ? true : false;

	}

	public static String convertDateFor(String strDate) throws ParseException  {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");

		Date date = simpleDateFormat.parse(strDate);

		SimpleDateFormat standardDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		return standardDateFormat.format(date);

	}

	/**
	 * Returns null instead of throwing when strDate does not parse.
	 */
	public static java.util.Date convertDateFromStr(String strDate)  {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date newdate=null;
		try {
			newdate=simpleDateFormat.parse(strDate);
		} catch (Exception e) {}

		return newdate;
	}

	public static boolean withinMonth(Date startDate,Date endDate){


		long monthTime = (long)2678400;//86400*31

		Log.d(TAG,"endDate.getTime() - startDate.getTime() = " + (endDate.getTime() - startDate.getTime())/1000);
		Log.d(TAG,"monthTime = " + monthTime);
		// The gap is compared in seconds, so anything up to 31 days inclusive counts as within a
		// month. An end date before the start gives a negative gap, which also yields true.
		return ((endDate.getTime() - startDate.getTime())/1000) > monthTime ? false : true;

	}

	/**
	 * A timestamp that fails to parse leaves timeMillis at 0, so the epoch instant is formatted.
	 */
	public static String formatDateAndTimeExt(
			Context context, String timestamp) {

		// Chooses between the 24-hour "H:mm" form and the 12-hour form with a period-of-day
		// prefix.
		boolean is24HourFormat = DateFormat.is24HourFormat(context);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timeMillis = 0;
		try {
			timeMillis = sdf.parse(timestamp).getTime();
		} catch (ParseException e) {

			e.printStackTrace();
		}

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(timeMillis);
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
		String yearStr = "";
		String monthStr = "";
		String dayStr = "";

		boolean isSameYear = mCalendar.get(Calendar.YEAR) == nowCalendar
				.get(Calendar.YEAR);
		boolean isSameDay = mCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar
				.get(Calendar.DAY_OF_YEAR);

		boolean isSameMonth =  mCalendar.get(Calendar.MONTH) == nowCalendar
				.get(Calendar.MONTH);


		int[] weeks =  { R.string.sunday, R.string.monday,
				R.string.tuesday, R.string.wednesday,
				R.string.thursday, R.string.friday,
				R.string.saturday }; 

		String timeStr = "";
		if (is24HourFormat) {
			// Minutes 0 to 9 get a leading zero, as in 9:05, while hours are not padded.
			timeStr = mCalendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ ((mCalendar.get(Calendar.MINUTE) <= 9) ? "0"
							+ mCalendar.get(Calendar.MINUTE) : mCalendar
							.get(Calendar.MINUTE));
		} else {
			int _nowHour = mCalendar.get(Calendar.HOUR_OF_DAY);

			// The hour of day picks the period label: 0-5 dawn, 6-11 morning, 12 noon, 13-18
			// afternoon, 19-23 evening. For example, 15:07 becomes the afternoon label plus 3:07.
			if (_nowHour >= 0 && _nowHour <= 5 || _nowHour == 24) {
				timeStr = context.getResources().getString(R.string.day_dawn);
			} else if (_nowHour >= 6 && _nowHour <= 11) {
				timeStr = context.getResources().getString(R.string.day_morning);
			} else if (_nowHour >= 12 && _nowHour <= 12) {
				timeStr = context.getResources().getString(R.string.day_midnoon);
			} else if (_nowHour >= 13 && _nowHour <= 18) {
				timeStr = context.getResources().getString(R.string.day_afternoon);
			} else if (_nowHour >= 19 && _nowHour <= 23) {
				timeStr = context.getResources().getString(R.string.day_evening);
			}
			// Calendar.HOUR runs from 0 to 11, so midnight and noon both show as 12.
			timeStr += ((mCalendar.get(Calendar.HOUR) == 0) ? "12" : mCalendar
							.get(Calendar.HOUR))
							+ ":"
							+ ((mCalendar.get(Calendar.MINUTE) <= 9) ? "0"
									+ mCalendar.get(Calendar.MINUTE) : mCalendar
									.get(Calendar.MINUTE));
		}

		if (isSameYear) {//同一年
			// Within the current week, a past day shows as yesterday or its weekday name, and
			// today leaves dayStr empty so only the time remains. Other weeks of the same year
			// show the month and day, and other years add the year.
			if(mCalendar.get(Calendar.WEEK_OF_YEAR)==nowCalendar.get(Calendar.WEEK_OF_YEAR)){//同一周
				if (!isSameDay) {
					if(mCalendar.get(Calendar.DAY_OF_YEAR)==nowCalendar.get(Calendar.DAY_OF_YEAR)-1){
						dayStr= context.getResources().getString(R.string.yesterday);
					}
					else{
						// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the index into
						// weeks.
						dayStr=context.getResources().getString(weeks[mCalendar.get(Calendar.DAY_OF_WEEK)-1]);
					}
				} 
				//同一天
			}
			else{
				//不同周  显示日期
				monthStr = (mCalendar.get(Calendar.MONTH)+1
						+ context.getResources().getString(R.string.month));			
				dayStr = mCalendar.get(Calendar.DAY_OF_MONTH) 
						+ context.getResources().getString(R.string.day);

			}
		} else {	//跨年
			yearStr = mCalendar.get(Calendar.YEAR) 
					+ context.getResources().getString(R.string.year);

			monthStr= (mCalendar.get(Calendar.MONTH)+1
					+ context.getResources().getString(R.string.month));

			dayStr = mCalendar.get(Calendar.DAY_OF_MONTH)
					+ context.getResources().getString(R.string.day);
		}

		// The trailing space separates the date part from the fourth slot of format_date.
		dayStr += " ";
		return context.getResources().getString(
				R.string.format_date, yearStr, monthStr, dayStr,timeStr);
	}

	/**
	 * This overload always fills the year, month and day, and puts the weekday name where the
	 * other overload puts the time.
	 */
	public static String formatDateAndTimeExt(Context context,long timestramp){

		boolean is24HourFormat = DateFormat.is24HourFormat(context);

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(timestramp);
		Calendar nowCalendar = Calendar.getInstance();
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
		String yearStr = mCalendar.get(Calendar.YEAR) 
				+ context.getResources().getString(R.string.year);

		String monthStr= (mCalendar.get(Calendar.MONTH)+1
				+ context.getResources().getString(R.string.month));

		String dayStr = mCalendar.get(Calendar.DAY_OF_MONTH)
				+ context.getResources().getString(R.string.day);
		Resources resources = context.getResources();
		int[] weeks =  {R.string.sunday, R.string.monday,
				R.string.tuesday, R.string.wednesday,
				R.string.thursday, R.string.friday,
				R.string.saturday }; 
		String weekStr=resources.getString(weeks[mCalendar.get(Calendar.DAY_OF_WEEK)-1]);
		dayStr += " ";
		return context.getResources().getString(
				R.string.format_date, yearStr, monthStr, dayStr,weekStr);

	}
}
