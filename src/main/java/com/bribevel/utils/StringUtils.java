/*
 * Null-tolerant string checks and trimming, and masking of the middle of an 11-character phone
 * number.
 */
package com.bribevel.utils;

/**
 * 字符串判断与裁剪
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * null, 空串或只有空白字符
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs != null) {
            for (int i = 0; i < cs.length(); i++) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }
        }
        // A null or empty sequence also counts as blank.
        return true;
    }

    /**
     * 没找到或str为null时为-1
     */
    public static int indexOf(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return -1;
        }
        // An empty searchStr gives 0, the result from String.indexOf.
        return str.indexOf(searchStr);
    }

    /**
     * 去掉两端属于stripChars的字符; stripChars为null时去掉两端空白
     */
    public static String strip(String str, String stripChars) {
        // Null and "" are returned unchanged.
        if (isEmpty(str)) {
            return str;
        }
        int start = 0;
        int end = str.length();
        if (stripChars == null) {
            while (start < end && Character.isWhitespace(str.charAt(start))) start++;
            while (end > start && Character.isWhitespace(str.charAt(end - 1))) end--;
        } else {
            while (start < end && stripChars.indexOf(str.charAt(start)) >= 0) start++;
            while (end > start && stripChars.indexOf(str.charAt(end - 1)) >= 0) end--;
        }
        // If every character is stripped, start meets end and the result is ""; for example
        // strip("xxabcx", "x") gives "abc", and an empty stripChars removes nothing.
        return str.substring(start, end);
    }

    /**
     * 隐藏手机号中间四位, 如 138****5678
     */
    public static String hidenMiddlePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Characters 0–2 are kept, 3–6 become "****", and everything from index 7 onward is kept,
        // so longer input keeps more than four trailing characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
