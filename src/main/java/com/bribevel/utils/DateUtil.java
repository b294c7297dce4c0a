package com.bribevel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的文字
 */
public class DateUtil {

    /**
     * 当前时间, 如 2017-05-08 09:30
     */
    public static String dateTimeWhieLine() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间, 如 2017年05月08日 09:30
     */
    public static String dateTimeChinese() {
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date());
    }
}
