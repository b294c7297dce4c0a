/*
 * Formats the current moment with two shared formatters from DateUtils: one with dashes and one
 * with Chinese date units.
 */
package com.bribevel.utils;

import java.util.Date;

/**
 * 当前时间的文字
 */
public class DateUtil {

    /**
     * 当前时间, 如 2017-05-08 09:30
     */
    public static String dateTimeWhieLine() {
        return DateUtils.YMDHM_SDF.format(new Date());
    }

    /**
     * 当前时间, 如 2017年05月08日 09:30
     */
    public static String dateTimeChinese() {
        return DateUtils.MESSAGE_YMDHM_SDF.format(new Date());
    }
}
