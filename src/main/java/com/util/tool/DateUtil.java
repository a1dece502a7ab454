package com.util.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date formatting. */
public class DateUtil {

    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
