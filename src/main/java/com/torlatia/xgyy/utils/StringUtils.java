package com.torlatia.xgyy.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * A mainland mobile number: 11 digits, 1 then 3-9 then nine digits.
     */
    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Weekday of a date written as yyyy-MM-dd (any time after it is ignored), e.g. 星期一.
     * Returns "" when the text is not such a date.
     */
    public static String getDayofWeek(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date day = format.parse(date.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
