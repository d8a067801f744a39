/*
 * Formats an epoch-millisecond timestamp as a year-month-day string with Chinese unit characters,
 * using the device's default time zone.
 */
package com.evledor.library.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeTools {

	public static String timestamp2DateString(long timestamp) {
		Date date = new Date(timestamp);
		SimpleDateFormat mSDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		return mSDF.format(date);
	}
}
