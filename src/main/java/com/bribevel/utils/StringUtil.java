/*
 * String helpers: an MD5 hex digest, encoded new ids, HALF_UP decimal formatting, extracting
 * digits and dots, and date-only text through DateUtils.
 */
package com.bribevel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * MD5摘要, 32位小写十六进制
     */
    public static String calculateMd5(String text) {
        try {
            // A null text throws NullPointerException here; the 16-byte MD5 digest gives 32 hex
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending, so -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is part of every standard Java runtime, so the checked exception is wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 新记录的id: 32位UUID, 与已有id一样经EncryptUtil编码后发给服务器
     */
    public static String get32EncrypteUuId() {
        // The 32-character UUID becomes 43 characters after encoding.
        return EncryptUtil.encrypt(RandomNumberUti.getUUID());
    }

    /**
     * 按pattern(如"0.0")四舍五入格式化
     */
    public static String round(BigDecimal value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // DecimalFormat rounds HALF_EVEN by default; with HALF_UP, 2.25 and "0.0" give "2.3"
        // instead of "2.2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 取出字符串中的数字部分, 如"2.5片"得"2.5"
     */
    public static String extractDigital(String text) {
        if (text == null) {
            return "";
        }
        // Every digit and dot anywhere in the text is kept, so "1.5片2片" gives "1.52"; text with no
        // digits gives "".
        return text.replaceAll("[^0-9.]", "");
    }

    /**
     * 日期部分, 如 2017-05-08
     */
    public static String subDate(Date date) {
        return DateUtils.YMD_SDF.format(date);
    }
}
