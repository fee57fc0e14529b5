/*
 * Formats a Date as text with the given pattern, under the Chinese locale.
 */
package com.torlatia.xgyy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
