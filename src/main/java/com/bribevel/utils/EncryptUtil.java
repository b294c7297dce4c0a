/*
 * Encodes text as its UTF-8 bytes in URL-safe Base64 with no padding and no line breaks; null
 * input returns null.
 */
package com.bribevel.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 发给服务器的id的编码: UTF-8文字的URL安全Base64 (RFC 4648 §5, 不补"=", 不换行)
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        // Example: a 32-character UUID is 32 bytes and becomes 43 characters.
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
