/*
 * Converts between Date objects, millisecond timestamps and strings in the pattern constants
 * declared below, and maps months and quarters to numbers and time bounds. Most methods build a
 * new SimpleDateFormat per call from the pattern they are given; dateFormat(Date),
 * dateToMillis(String), getCurrentTime and getCurrentDate instead share two static formatters
 * fixed to minute and day precision. The string helpers catch parse errors and return an empty
 * string or null, while the dateToMillis variants let ParseException reach the caller.
 * getQuarterByMonth yields quarters 1 to 4, whereas getTimebyQuarter takes them as 0 to 3.
 */
package com.zalmevio.shangyantong.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间转换工具类
 */

public class DateUtils {
    /**
     * 日期时间精度格式
     */
    public static String FORMAT_HOUR_DOT = "yyyy.MM.dd HH";
    public static String FORMAT_HOUR_LINE = "yyyy-MM-dd HH";
    public static String FORMAT_DAY_DOT = "yyyy.MM.dd";
    public static String FORMAT_DAY_LINE = "yyyy-MM-dd";
    public static String FORMAT_MINUTE_LINE = "yyyy-MM-dd HH:mm";
    public static String FORMAT_MINUTE_DOT = "yyyy.MM.dd HH:mm";
    public static String FORMAT_MONTH_LINE = "yyyy-MM";
    public static String FORMAT_MONTH_ZH = "yyyy年MM月";
    public static String FORMAT_DAY_ZH = "yyyy年MM月dd日";
    public static String FORMAT_MONTH_DAY_ZH = "MM月dd日";
    public static String FORMAT_MINUTE_ZH = "yyyy年MM月dd日 HH:mm";
    /**
     * Single-letter H, m and s parse one or two digits and format without padding, so nine hours,
     * five minutes and three seconds print as 9:5:3.
     */
    public static String FORMAT_SECONDS_LINE = "yyyy-MM-dd H:m:s";
    public static String FORMAT_SECONDS_DOT = "yyyy.MM.dd H:m:s";


    /**
     * One shared minute-precision formatter serves dateFormat(Date), dateToMillis(String) and
     * getCurrentTime.
     */
    private static SimpleDateFormat formatTime = new SimpleDateFormat(FORMAT_MINUTE_LINE);
    /**
     * Shared day-precision formatter, read only by getCurrentDate.
     */
    private static SimpleDateFormat formatDate = new SimpleDateFormat(FORMAT_DAY_LINE);

    /**
     * Empty input yields the current time rather than null, but a string that fails to parse
     * yields null after the stack trace is printed, so callers must handle both outcomes.
     */
    public static Date convertStringToDate(String dateString, String pattern) {
        if (TextUtils.isEmpty(dateString) || TextUtils.isEmpty(pattern)) {
            return new Date();
        }

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /*
     根据时期格式字符串将日期转为时间字符串
     */
    public static String convertDateToString(Date date, String format) {
        // A null date or an empty pattern short-circuits to an empty string before
        // SimpleDateFormat is reached.
        if (date == null || TextUtils.isEmpty(format)) {
            return "";
        }

        String formatStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        formatStr = formatter.format(date);

        if (TextUtils.isEmpty(formatStr)) {
            formatStr = "";
        }

        return formatStr;
    }

    /**
     * Reparses a string from one pattern into another, for example from yyyy-MM-dd into MM月dd日;
     * any empty argument or a parse failure gives an empty string, never null.
     */
    public static String dateFormat(String stringDate, String beforeFormat, String afterFormat) {
        if (TextUtils.isEmpty(stringDate) || TextUtils.isEmpty(beforeFormat) || TextUtils.isEmpty(afterFormat)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(beforeFormat);
        String d = null;
        try {
            Date date = sdf.parse(stringDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat(afterFormat);
            d = sdf2.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            return d;
        } else {
            return "";
        }
    }

    /**
     * Unlike dateFormat, this overload checks nothing and hands the date and pattern straight to
     * SimpleDateFormat.
     */
    public static String deteFormat(Date date, String afterFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(afterFormat);
        return sdf.format(date);
    }

    public static String getWeekDay(String days) {
        String[] day = {"日", "一", "二", "三", "四", "五", "六"};
        if (TextUtils.isEmpty(days)) {
            return "";
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = df.parse(days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Empty or unparseable input ends here with an empty string.
        if (d == null) {
            return "";
        }
        // Date.getDay returns 0 for Sunday through 6 for Saturday, which is the array's order, so
        // a Monday gives 周一.
        return "周" + day[d.getDay()];
    }


    /**
     * 日期转时间字符串
     */
    public static String dateFormat(Date date) {
        return formatTime.format(date);
    }
    public static long dateToMillis(Date date) {
        return date.getTime();
    }
    /**
     * 日期字符串转时间戳
     */
    public static long dateToMillis(String date) throws ParseException {
        // Accepts only the minute pattern yyyy-MM-dd HH:mm, and a mismatch throws ParseException
        // to the caller.
        return formatTime.parse(date).getTime();
    }
    /**
     * 按指定格式将日期字符串转为时间戳
     */
    public static long dateToMillis(String sourceDate,SimpleDateFormat format) throws ParseException {
        return format.parse(sourceDate).getTime();
    }
    /** 当前事件时间（yyyy-MM-dd HH:mm） */
    public static String getCurrentTime() {
        return formatTime.format(new Date());
    }
    /** 当前日期（yyyy-MM-dd） */
    public static String getCurrentDate() {
        return formatDate.format(new Date());
    }
    /**
     * which date is before which date
     */
    public static boolean isBefore(Date date1, Date date2) throws Exception {
        // Strictly earlier: equal timestamps return false.
        return dateToMillis(date1) < dateToMillis(date2); }

    /**
     * 将日期的时分秒置为0
     */
    public static Date initDataDay(Date date) {
        // Changes the caller's Date in place and returns that same object; only hours, minutes and
        // seconds are set.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        return date;
    }

    /*
    根据月份求季度
     */
    public static int getQuarterByMonth(int month){
        // Empty cases fall through to the next return, so 1 to 3 give 1 and 4 to 6 give 2; for
        // example 8 gives 3. A value outside 1 to 12 leaves the switch and also returns 1.
        switch (month){
            case 1:;
            case 2:;
            case 3:return 1;
            case 4:;
            case 5:;
            case 6:return 2;
            case 7:;
            case 8:;
            case 9:return 3;
            case 10:;
            case 11:;
            case 12:return 4;
        }
        return 1;
    }

    /*
    根据季度求时间戳
     */
    public static Long getTimebyQuarter(int quarter,int gearType,int year){
        // The quarter is zero-based here: 0 is the first quarter and 3 the fourth.
        int[] monthTemp=new int[3];
        switch (quarter){
            case 0:
                monthTemp[0] =1;monthTemp[1] =2;monthTemp[2] =3;break;
            case 1:
              monthTemp[0] =4;monthTemp[1] =5;monthTemp[2] =6;break;
            case 2:
                monthTemp[0] =7;monthTemp[1] =8;monthTemp[2] =9;break;
            case 3:
                monthTemp[0] =10;monthTemp[1] =11;monthTemp[2] =12;break;
        }
        Calendar calendar=Calendar.getInstance();
        // gearType 0 asks for the quarter's first instant; any other value asks for its last
        // second.
        if(gearType==0){
            // Calendar months count from 0, hence the minus one: quarter 1 holds months 4 to 6 and
            // sets month index 3, the fourth month, day 1 at 00:00:00.
            calendar.set(year, monthTemp[0]-1, 1, 0, 0, 0);
        }else{
            // The quarter's last month, used unchanged as a zero-based index, lands on the first
            // day of the following month; stepping back one second gives the end, so quarter 1
            // sets index 6 and yields the last second of the sixth month.
            calendar.set(year,monthTemp[2],1,0,0,0);
            calendar.add(Calendar.SECOND,-1);
        }
        return calendar.getTime().getTime();
    }

    /**
     * 获得季度列表
     */
    public static List<String> getQuarter(){
        // Labels are in quarter order, so list index 0 to 3 matches the quarter numbering of
        // getTimebyQuarter.
        List<String> quarter=new ArrayList<>();
            quarter.add("第1季度");
            quarter.add("第2季度");
            quarter.add("第3季度");
            quarter.add("第4季度");
        return quarter;
    }
}
