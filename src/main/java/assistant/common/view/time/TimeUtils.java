/*
 * Static helpers that turn epoch milliseconds into date strings and calendar fields, build integer
 * ranges for date and time pickers, and turn field values back into milliseconds. Every method
 * works in the default time zone and creates its own Calendar or formatter, so calls share no
 * state. Months follow the zero-based Calendar convention throughout, so getMonth, getMonthList,
 * getMonthName, getDayList and the toDate methods all agree.
 */
package assistant.common.view.time;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	/**
	 * Pads to at least two digits: 5 becomes "05", while 123 stays "123".
	 */
	public static String formatTwoDigits(int no) {
		DecimalFormat timeFormat = new DecimalFormat("00");
		return timeFormat.format(no);
	}
	
	public static String formatDate(long millis) {
		// A new formatter is built on each call, so callers never share a SimpleDateFormat
		// instance.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		date.setTime(millis);
		return format.format(date);
	}

	public static String formatDateTime(long millis) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		date.setTime(millis);
		return format.format(date);
	}
	
	/**
	 * Delegates to getNow, so the default value is the current instant.
	 */
	public static long getDefault() {
		return getNow();
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}
	
	public static int getDayOfMonth(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int getHourOfDay(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	public static ArrayList<Integer> getHourList() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 24; i++) {
			result.add(i);
		}
		return result;
	}

	public static int getMinute(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.MINUTE);
	}

	public static ArrayList<Integer> getMinuteList() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 60; i++) {
			result.add(i);
		}
		return result;
	}

	/**
	 * Calendar.MONTH is zero-based, so January yields 0, matching getMonthList and getMonthName.
	 */
	public static int getMonth(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.MONTH);
	}

	public static ArrayList<Integer> getMonthList() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++) {
			result.add(i);
		}
		return result;
	}
	
	/**
	 * Expects a zero-based month as returned by getMonth; any value outside 0..11 falls through to
	 * an empty string.
	 */
	public static String getMonthName(int month) {
		switch (month) {
		case Calendar.JANUARY:
			return "01月";
		case Calendar.FEBRUARY:
			return "02月";
		case Calendar.MARCH:
			return "03月";
		case Calendar.APRIL:
			return "04月";
		case Calendar.MAY:
			return "05月";
		case Calendar.JUNE:
			return "06月";
		case Calendar.JULY:
			return "07月";
		case Calendar.AUGUST:
			return "08月";
		case Calendar.SEPTEMBER:
			return "09月";
		case Calendar.OCTOBER:
			return "10月";
		case Calendar.NOVEMBER:
			return "11月";
		case Calendar.DECEMBER:
			return "12月";
		}
		return "";
	}

	public static ArrayList<Integer> getDayList(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Clearing resets every field, so only the given year and month decide the range. For
		// example, year 2024 and month 1 (February) gives days 1 to 29.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int min = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
		
		ArrayList<Integer> result = new ArrayList<Integer>();
		// The bound is max + 1 so that the last day of the month is included.
		for (int i = min; i < max + 1; i++) {
			result.add(i);
		}
		return result;
	}
	
	public static int getSecond(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.SECOND);
	}
	
	public static ArrayList<Integer> getSecondList() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < 60; i++) {
			result.add(i);
		}
		return result;
	}

	public static long getWeekAgoMillis() {
		Calendar cal = Calendar.getInstance();
		// Subtracts whole days and keeps the current time of day.
		cal.add(Calendar.DATE, -7);
		return cal.getTimeInMillis();
	}

	public static long getMonthAgoMillis() {
		Calendar cal = Calendar.getInstance();
		// Goes back a fixed 30 days, not one calendar month.
		cal.add(Calendar.DATE, -30);
		return cal.getTimeInMillis();
	}

	public static long getThreeDaysAgoMillis() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -3);
		return cal.getTimeInMillis();
	}

	public static long toDateMillis(int year, int month, int day) {
		// The Calendar starts at the current instant and is not cleared, so the current hour,
		// minute, second and millisecond carry into the result. For example, toDateMillis(2024, 0,
		// 15) gives 15 January at the present clock time.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		return cal.getTimeInMillis();
	}

	public static long toDateTimeMillis(int year, int month, int day, int hour, int minute, int second) {
		// Only the millisecond field is left over from the current instant.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, second);
		return cal.getTimeInMillis();
	}

	public static int getYear(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		return cal.get(Calendar.YEAR);
	}

	public static ArrayList<Integer> getYearList() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		// Yields the fixed years 2014 through 2069 inclusive, 56 entries.
		for (int i = 2014; i < 2070; i++) {
			result.add(i);
		}
		return result;
	}
	
	public static long getYesterdayMillis() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return cal.getTimeInMillis();
	}
	
}
