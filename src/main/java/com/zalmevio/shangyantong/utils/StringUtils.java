package com.zalmevio.shangyantong.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and conversions used by forms and link handling.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** A non-negative amount with at most two decimals; "12." is accepted while typing. */
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d{0,2})?$");
    /** One or two Chinese characters, or a Latin surname. */
    private static final Pattern SURNAME = Pattern.compile("^([\\u4e00-\\u9fa5]{1,2}|[A-Za-z]{1,20})$");
    /** Letters, digits and hyphens, 4 to 30 long. */
    private static final Pattern APPROVAL_CODE = Pattern.compile("^[A-Za-z0-9-]{4,30}$");
    private static final Pattern UPPER_CASE = Pattern.compile("[A-Z]");

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPhoneCode(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isNum(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean enableSurname(String surname) {
        return surname != null && SURNAME.matcher(surname.trim()).matches();
    }

    /**
     * The order forms (AddOrderActivity, CheckOrderActivity) refuse the ESM approval number when
     * this is true: it is true when the text is not letters, digits and hyphens, 4 to 30 long.
     */
    public static boolean isApprovalCode(String code) {
        return code == null || !APPROVAL_CODE.matcher(code).matches();
    }

    /**
     * A card number passes when it is 13 to 19 digits and its Luhn check digit is right.
     */
    public static boolean isCreditNumber(String cardNum) {
        if (cardNum == null || !cardNum.matches("^\\d{13,19}$")) {
            return false;
        }
        int sum = 0;
        boolean doubleDigit = false;
        for (int i = cardNum.length() - 1; i >= 0; i--) {
            int digit = cardNum.charAt(i) - '0';
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return sum % 10 == 0;
    }

    /**
     * Two decimals with thousands separators, e.g. 12345.5 gives "12,345.50".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("#,##0.00").format(number);
    }

    /**
     * Hour of day, 0 to 23, on the device clock.
     */
    public static int getTime_hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Greeting for the hour of day.
     */
    public static String getDate(int hour) {
        if (hour >= 5 && hour < 9) {
            return "早上好";
        } else if (hour >= 9 && hour < 12) {
            return "上午好";
        } else if (hour >= 12 && hour < 14) {
            return "中午好";
        } else if (hour >= 14 && hour < 19) {
            return "下午好";
        }
        return "晚上好";
    }

    /**
     * camelCase to snake_case, e.g. "storeDetail" gives "store_detail".
     */
    public static String humpToLine(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UPPER_CASE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, "_" + matcher.group(0).toLowerCase());
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Query parameters of a URL (the part after '?', or the whole string when it has none),
     * URL-decoded. A null or empty URL gives an empty map.
     */
    public static Map<String, String> getParameters(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int index = url.indexOf('?');
        String query = index >= 0 ? url.substring(index + 1) : url;
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
