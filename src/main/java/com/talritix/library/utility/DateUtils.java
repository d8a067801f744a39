/*
 * Converts between epoch milliseconds, Date objects and strings in SimpleDateFormat patterns, and
 * compares dates by year, minute or fixed spans. Every method builds its own formatter or
 * Calendar, so no state is shared between calls; most use the default locale and time zone.
 * parseDate is the common parser and throws IllegalArgumentException on unparseable text, while
 * formatDateTime and convertDate return the input unchanged instead.
 */
package com.talritix.library.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */

public class DateUtils {

    /**
     * Compares against 3,600,000 ms; a timestamp in the future gives a negative difference and
     * also returns true.
     */
    public static boolean isWithinLastHour(long lastChangeDate) {

        long oneHour = 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();

        if ((currentTime - lastChangeDate) <= oneHour) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断两个毫秒值是否落在同一分钟内
     */
    public static boolean isSameMinute(long lastChangeDate, long sendDate) {

        // Integer division turns each value into whole minutes since the epoch: 60,000 and 119,999
        // both become 1 and match, while 59,999 and 60,000 differ although they are 1 ms apart.
        long lastChange = lastChangeDate / 1000 / 60;
        long send = sendDate / 1000 / 60;

        if ((lastChange - send) == 0) {

            return true;

        } else {

            return false;

        }
    }

    /**
     * Only the YEAR field in the default time zone is compared, so the last and first days of
     * adjacent years differ.
     */
    public static boolean isSameYear(Date date1, Date date2) {

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        int differY = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);

        return differY == 0;
    }

    /**
     * 传入日期字符串及其格式，返回重新格式化的日期字符串
     *
     * @param dateString    传入的日期字符串
     * @param formatParse   传入日期格式
     * @param formatReturns 返回日期格式
     * @return 重新格式化的日期字符串
     */
    public static String reformatParsedDate(String dateString, String formatParse, String formatReturns) {
        // This formatter takes the default locale from the constructor, while parsing goes through
        // parseDate and throws on bad input.
        SimpleDateFormat sdf = new SimpleDateFormat(formatReturns);

        Date date = DateUtils.parseDate(formatParse, dateString);

        return sdf.format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 yyyy-MM-dd HH:mm（无法解析时原样返回）
     */
    public static String formatDateTime(String time) {
        try {
            // Drops the seconds; text not matching the seconds pattern is returned unchanged.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 返回中文的日期格式
     *
     * @param epoch 传入毫秒值
     * @return yyyy年MM月dd日格式的字符串
     */
    public static String formatChineseDate(long epoch) {

        String formatPattern = "yyyy年MM月dd日";

        return formatMillis(epoch, formatPattern);
    }

    /**
     * 根据毫秒值和指定日期格式返回相应的日期格式
     *
     * @param epoch         传入的毫秒值
     * @param formatPattern 指定日期格式
     * @return 根据格式返回的日期字符串
     */
    public static String formatMillis(long epoch, String formatPattern) {

        Date date = new Date(epoch);//传值毫秒
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatPattern, Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    /**
     * 解析字符串为格式化的日期
     *
     * @param formatPattern 传入的日期格式
     * @param dateString    传入的日期字符串
     * @return 格式化后的日期
     */
    public static Date parseDate(String formatPattern, String dateString) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, Locale.getDefault());
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing
            // characters, and the default lenient mode rolls out-of-range fields over instead of
            // rejecting them.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable date: " + dateString, e);
        }
        return date;
    }

    /**
     * Same result as parseTimeMillis.
     */
    public static long parseMillis(String formatPattern, String dateString) {

        Date date = parseDate(formatPattern, dateString);

        return date.getTime();
    }

    /**
     * Same as formatMillis with the arguments swapped.
     */
    public static String formatWithPattern(String pattern, long epoch) {
        Date date = new Date(epoch);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());// 使用默认Locale

        return sdf.format(date);
    }

    public static String convertDate(String time, String formatParse, String formatReturns) {

        Date date = new Date();
        SimpleDateFormat parseFormat = new SimpleDateFormat(formatParse, Locale.getDefault());

        try {
            date = parseFormat.parse(time);
        } catch (ParseException e) {
            // Unlike reformatParsedDate, a parse failure returns the input text instead of
            // throwing.
            return time;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatReturns, Locale.getDefault());

        return sdf.format(date);
    }


    /**
     * 获取本月的最后一天
     */
    public static String lastDayOfMonth() {
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives 28 to 31 for the current month; time is set to midnight, so this
        // is the start of the last day, not its end.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(c.getTime());
    }

    /**
     * 获取本月的第一天
     */
    public static String firstDayOfMonth() {
        Calendar c = Calendar.getInstance();
        // getMinimum(DAY_OF_MONTH) is 1; milliseconds are left as they are but do not appear in
        // the seconds-level pattern.
        c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(c.getTime());
    }


    public static String firstDayOfMonthWithPattern(String pattern) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        return simpleDateFormat.format(c.getTime());
    }


    /**
     * 获取本周一的日期（yyyy-MM-dd）
     */
    public static String mondayOfThisWeek() {
        // Treats Sunday as the last day of the week: DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY
        // = 7, so Wednesday (4) gives 2 − 4 = −2 and Sunday gives −6.
        Calendar cal = Calendar.getInstance();
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int offset;
        if (dayOfWeek == Calendar.SUNDAY) {// 周日
            offset = -6;
        } else {// 除去周日
            offset = Calendar.MONDAY - dayOfWeek;
        }
        return formatDayOffset("yyyy-MM-dd", offset);
    }

    /**
     * @param pattern 日期格式
     * @param offset  偏移天数
     * @return 当前时间偏移后的日期字符串
     */
    public static String formatDayOffset(String pattern, long offset) {
        Date date = new Date();

        // Adds fixed 86,400,000 ms days to the current instant, not calendar days; offset is a
        // long, so the product cannot overflow int.
        Date newDate = new Date(date.getTime() + offset * 24 * 60 * 60 * 1000);

        /**
         * 格式化时间
         */
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(newDate);
    }

    public static String formatOffsetFromMillis(String pattern, long epoch, long offset) {
        Date date = new Date(epoch);

        Date newDate = new Date(date.getTime() + offset * 24 * 60 * 60 * 1000);

        /**
         * 格式化时间
         */
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        return sdf.format(newDate);
    }

    /**
     * @param offset 偏移天数
     * @return 偏移后按格式截断的毫秒值
     */
    public static long offsetDayMillis(String pattern, long offset) {
        Date date = new Date();

        // Formatting and then re-parsing with the same pattern truncates the time, so with
        // "yyyy-MM-dd" and offset 1 the result is the millis of tomorrow at midnight in the
        // default time zone.
        Date newDate = new Date(date.getTime() + offset * 24 * 60 * 60 * 1000);

        /**
         * 格式化时间
         */
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

        String dateStr = sdf.format(newDate);

        Date dateOffset = parseDate(pattern, dateStr);

        return dateOffset.getTime();
    }

    /**
     * 将日期字符串转为MM月dd日格式
     *
     * @param pattern 传入的日期格式
     * @param time    传入的日期字符串
     * @return MM月dd日格式的字符串
     */
    public static String formatMonthDay(String pattern, String time) {

        Date date = DateUtils.parseDate(pattern, time);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Throws IllegalArgumentException from parseDate when time does not match pattern.
     */
    public static long parseTimeMillis(String pattern, String time) {

        Date date = DateUtils.parseDate(pattern, time);

        return date.getTime();
    }

    public static String formatDayOfMonth(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String formatCompactMonthDay(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String formatMonth(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String formatYear(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String formatCompactDate(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    public static String formatShortYear(long epoch) {

        Date date = new Date(epoch);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());

        // Drops the first two characters of the four-digit year, leaving its last two digits.
        return simpleDateFormat.format(date).substring(2);
    }

    public static String todayStart() {

        String today = formatDayOffset("yyyy-MM-dd", 0);
        // Builds the start of today by appending a midnight time to today's date string.
        return today + " 00:00:00";
    }

    public static String formatDateFields(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar.MONTH is zero-based, so month 0 is January; hour, minute and second keep the
        // current time because only the date fields are set.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 当前为星期几
     */
    public static String getChineseWeekday() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(new Date(System.currentTimeMillis()));

        Calendar calendar = Calendar.getInstance();
        try {
            // Formatting to a date string and parsing it back clears the time of day; if parsing
            // failed, the calendar would keep the current moment, which has the same weekday.
            calendar.setTime(formatter.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the cases below map to
        // Chinese weekday names.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        String week = "星期";

        switch (day) {
            case 1:
                week = ("星期" + "天");// 周日
                break;
            case 2:
                week = ("星期" + "一");
                break;
            case 3:
                week = ("星期" + "二");
                break;
            case 4:
                week = ("星期" + "三");
                break;
            case 5:
                week = ("星期" + "四");
                break;
            case 6:
                week = ("星期" + "五");
                break;
            case 7:
                week = ("星期" + "六");
                break;
        }
        return week;
    }

    /**
     * 将yyyy-MM-dd HH mm ss 中的年月日提取出来
     *
     * @param time yyyy-MM-dd HH mm ss
     * @return yyyy-MM-dd
     */
    public static String toDateOnly(String time) {

        // Input must match "yyyy-MM-dd HH:mm:ss", or parseDate throws IllegalArgumentException.
        Date date = parseDate("yyyy-MM-dd HH:mm:ss", time);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return simpleDateFormat.format(date);
    }

    /**
     * 比较两日期是否在30天内（结束日期不早于开始日期）
     */
    public static boolean isWithin30Days(int syear, int smonth, int sday, int eyear, int emonth, int eday) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.YEAR, syear);
        targetCal.set(Calendar.MONTH, smonth);
        targetCal.set(Calendar.DAY_OF_MONTH, sday);

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.YEAR, eyear);
        currentCal.set(Calendar.MONTH, emonth);
        currentCal.set(Calendar.DAY_OF_MONTH, eday);

        // Months are zero-based, and both calendars keep the current time of day, so the times
        // cancel; the result is true when 0 ≤ end − start ≤ 2,592,000,000 ms, and the L suffix
        // matters because 30 days in ms overflows int.
        long targetDate = targetCal.getTimeInMillis();
        long curentDate = currentCal.getTimeInMillis();
        long sub = curentDate - targetDate;
        long diff = 30 * 24 * 60 * 60 * 1000L - sub;
        if (sub < 0 || diff < 0) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isWithinOneYear(String start, String end, String pattern) {

        long startTime = DateUtils.parseTimeMillis(pattern, start);
        long endTime = DateUtils.parseTimeMillis(pattern, end);

        long sub = endTime - startTime;

        // Uses a fixed 365 days (31,536,000,000 ms), so a span of one calendar year that includes
        // a leap day counts as 366 days and returns false.
        long diff = 365 * 24 * 60 * 60 * 1000L - sub;

        if (sub < 0 || diff < 0) {
            return false;
        } else {
            return true;
        }
    }

    // 比较两日期是否在90天内
    public static boolean isWithin90Days(int syear, int smonth, int sday, int eyear, int emonth, int eday) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.set(Calendar.YEAR, syear);
        targetCal.set(Calendar.MONTH, smonth);
        targetCal.set(Calendar.DAY_OF_MONTH, sday);

        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.YEAR, eyear);
        currentCal.set(Calendar.MONTH, emonth);
        currentCal.set(Calendar.DAY_OF_MONTH, eday);

        long targetDate = targetCal.getTimeInMillis();
        long curentDate = currentCal.getTimeInMillis();
        long sub = curentDate - targetDate;
        // Same test as isWithin30Days with a limit of 7,776,000,000 ms.
        long diff = 90 * 24 * 60 * 60 * 1000L - sub;
        if (sub < 0 || diff < 0) {
            return false;
        } else {
            return true;
        }
    }

}
