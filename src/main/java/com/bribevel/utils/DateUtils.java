package com.bribevel.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class DateUtils {//日期

	/**
	 * 毫秒
	 */
	public static final long MinuteMillisecond = 60000;

	/**
	 * 秒毫秒
	 */
	public static final long SecondsMillisecond = 1000;

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MESSAGE_HM_SDF = new SimpleDateFormat(
			"HH:mm");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MESSAGE_MD_SDF = new SimpleDateFormat(
			"MM月dd日");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MESSAGE_MDHM_SDF = new SimpleDateFormat(
			"MM月dd日 HH:mm");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MESSAGE_YMD_SDF = new SimpleDateFormat(
			"yyyy年MM月dd日");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MESSAGE_YMDHM_SDF = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");

	/**
	 * 默认日期格式(年-月-日)
	 */
	public static final SimpleDateFormat YMD_SDF = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * 默认日期格式(年-月)
	 */
	public static final SimpleDateFormat YM_SDF = new SimpleDateFormat(
			"yyyy-MM");

	/**
	 * 默认日期格式
	 */
	public static final SimpleDateFormat Y_SDF = new SimpleDateFormat("yyyy");

	/**
	 * 默认日期时间格式
	 */
	public static final SimpleDateFormat YMDHMS_SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 默认日期时间格式(精度：时)
	 */
	public static final SimpleDateFormat YMDH_SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH");

	/**
	 * 默认日期时间格式
	 */
	public static final SimpleDateFormat YMDHM_SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat MDHM_SDF = new SimpleDateFormat(
			"MM-dd HH:mm");

	/**
	 * 默认时间格式
	 */
	public static final SimpleDateFormat HM_SDF = new SimpleDateFormat("HH:mm");

	/**
	 * 去除字符串中的时，分，秒
	 * 
	 * @param value
	 * @return
	 */
	public static Date toDate(Date value) {
		// Drops the time by formatting to yyyy-MM-dd and parsing back, which gives midnight in the
		// default time zone. If the parse fails, the original value is returned.
		if (value == null) {
			return null;
		}

		try {
			String str = YMD_SDF.format(value);
			return YMD_SDF.parse(str);
		} catch (java.text.ParseException e) {
		}
		return value;
	}

	/**
	 * 格式化成日期字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String toDateString(Date value) {
		return value == null ? null : YMD_SDF.format(value);
	}

	/**
	 * 格式化成日期时间字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String toDateTimeString(Date value) {
		return value == null ? null : YMDHMS_SDF.format(value);
	}

	/**
	 * 日期格式化
	 */
	private static SimpleDateFormat[] dateformats = new SimpleDateFormat[] {
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
			new SimpleDateFormat("yyyy-MM-dd"),
			new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
			new SimpleDateFormat("yyyy/MM/dd"),
			new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"),
			new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒"),
			new SimpleDateFormat("yyyy年MM月dd日") };

	/**
	 * 字符串转换为日期,支持格式如下：yyyy-MM-dd HH:mm:ss yyyy-MM-dd yyyy/MM/dd
	 * yyyy/MM/dd HH:mm:ss yyyy年MM月dd日 yyyy年MM月dd日 HH:mm:ss yyyy年MM月dd日 HH时mm分ss秒
	 * 
	 * @param value
	 *            要转换的日期字符串
	 * @return
	 */
	public static Date parse(String value) {
		// Blank input returns null. Formats are tried in array order and the first that parses
		// wins. parse(String) need not consume the whole text, so date-time formats are listed
		// before their date-only forms. If every format fails, the last
		// ParseException message is rethrown as a RuntimeException.
		if (!StringUtils.isBlank(value)) {
			java.text.ParseException ex = null;
			for (SimpleDateFormat format : dateformats) {
				try {
					return format.parse(value);
				} catch (java.text.ParseException e) {
					ex = e;
				}
			}
			if (ex != null) {
				throw new RuntimeException(ex.getMessage());
			}
		}
		return null;
	}

	/**
	 * 年毫秒
	 */
	public static final long yearMillisecond = DateUtils.DayMillisecond * 365;

	/**
	 * 月毫秒
	 */
	public static final long monthMillisecond = DateUtils.DayMillisecond * 30;

	/**
	 * 日毫秒
	 */
	public static final long DayMillisecond = DateUtils.HourMillisecond * 24;

	/**
	 * 小时毫秒
	 */
	public static final long HourMillisecond = DateUtils.MinuteMillisecond * 60;

	/**
	 * 计算两个日期相差毫秒
	 * 
	 * @param format
	 *            设置日期格式，如：yyyyMMdd
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param diff
	 *            计算单位，如：年毫秒
	 * @return 两个日期相差查
	 */
	private static long between(SimpleDateFormat format, Date startDate,
			Date endDate, long diff) {
		// Both dates are required. When a format is given, each date is first cut to that format's
		// precision, so the result counts unit boundaries crossed. For example, dayBetween of
		// 23:59 and 00:01 the next day is 1, not 0. Division truncates toward zero, and the result
		// is negative when endDate precedes startDate.
		if (startDate == null) {
			throw new NullPointerException();
		}
		if (endDate == null) {
			throw new NullPointerException();
		}
		if (format != null) {
			try {
				startDate = format.parse(format.format(startDate));
				endDate = format.parse(format.format(endDate));
			} catch (java.text.ParseException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);
		long stime = cal.getTimeInMillis();
		cal.setTime(endDate);
		long etime = cal.getTimeInMillis();
		return (etime - stime) / diff;
	}

	/**
	 * 计算两个日期相差年数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差年数
	 */
	public static long yearBetween(Date startDate, Date endDate) {
		return between(Y_SDF, startDate, endDate, yearMillisecond);
	}

	/**
	 * 计算两个日期相差月数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差月数
	 */
	public static long monthBetween(Date startDate, Date endDate) {
		return between(YM_SDF, startDate, endDate, monthMillisecond);
	}

	/**
	 * 计算两个日期相差天数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差天数
	 */
	public static long dayBetween(Date startDate, Date endDate) {
		return between(YMD_SDF, startDate, endDate, DayMillisecond);
	}

	/**
	 * 计算两个日期相差小时数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差小时数
	 */
	public static long hourBetween(Date startDate, Date endDate) {
		return between(YMDH_SDF, startDate, endDate, DateUtils.HourMillisecond);
	}

	/**
	 * 计算两个日期相差分钟数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差分钟数
	 */
	public static long minuteBetween(Date startDate, Date endDate) {
		return between(YMDHM_SDF, startDate, endDate,
				DateUtils.MinuteMillisecond);
	}

	/**
	 * 计算两个日期相差秒数
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @return 两个日期相差秒数
	 */
	public static long secondsBetween(Date startDate, Date endDate) {
		return between(YMDHMS_SDF, startDate, endDate,
				DateUtils.SecondsMillisecond);
	}

	/**
	 * 输出毫秒
	 * 
	 * @param startDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 */
	public static long millisecondBetween(Date startDate, Date endDate) {
		// A null format skips truncation, and a divisor of 1 returns the raw millisecond
		// difference.
		return between(null, startDate, endDate, 1);
	}

	/**
	 * If either argument is null, the result is an empty string rather than an exception.
	 */
	public static String format(SimpleDateFormat format, Date date) {
		if (format != null && date != null) {
			return format.format(date);
		} else {
			return "";
		}
	}

	/**
	 * Compares with the current time to pick the shortest form. Another year gives yyyy-MM-dd
	 * HH:mm and another month gives MM-dd HH:mm. The same day gives HH:mm, and exactly one day
	 * earlier in the same month gives "昨天 " plus HH:mm. Days are compared only within the month,
	 * so the last day of the previous month shows as MM-dd HH:mm, as do later days of this month.
	 */
	public static String getPrettyFormatedDate(Date date) {
		if (date == null) {
			return "";
		}
		Calendar target = Calendar.getInstance();
		target.setTime(date);
		Calendar current = Calendar.getInstance();
		current.setFirstDayOfWeek(Calendar.MONDAY);
		Date currentDate = new Date();
		current.setTime(currentDate);

		if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
			return YMDHM_SDF.format(date);
		}
		if (current.get(Calendar.MONTH) != target.get(Calendar.MONTH)) {
			return MDHM_SDF.format(date);
		}
		int currentDay = current.get(Calendar.DAY_OF_MONTH);
		int targetDay = target.get(Calendar.DAY_OF_MONTH);

		if (currentDay == targetDay) {
			return HM_SDF.format(date);
		} else if ((currentDay - targetDay) == 1) {
			return "昨天 " + HM_SDF.format(date);
		} else {
			return MDHM_SDF.format(date);
		}
	}
	/**
	 * 计算星期几
	 * @param date
	 * @return
	 */
	public static  String calculateWeekDay(Date date){  
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(date);  
        // DAY_OF_WEEK is always 1 to 7 and each value has a case, so a non-null date never yields
        // null.
        int i = calendar.get(Calendar.DAY_OF_WEEK);  
        String weekDay = null;
        switch(i){
        case Calendar.SUNDAY:
        	weekDay="周日";
        	break;
        case Calendar.MONDAY:
        	weekDay="周一";
        	break;
        case Calendar.TUESDAY:
        	weekDay="周二";
        	break;
        case Calendar.WEDNESDAY:
        	weekDay="周三";
        	break;
        case Calendar.THURSDAY:
        	weekDay="周四";
        	break;
        case Calendar.FRIDAY:
        	weekDay="周五";
        	break;
        case Calendar.SATURDAY:
        	weekDay="周六";
        	break;
        }
        return weekDay;  
    }  
}
