package com.dorrivik.drsh.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {

    /** "yyyy-MM-dd HH:mm:ss" to its epoch milliseconds, as text. */
    public static String dateToStamp(String time) throws ParseException {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime());
    }
}
