/*
 * Makes random identifiers from a random UUID's text with its four dashes removed.
 */
package com.bribevel.utils;

import java.util.UUID;

/**
 * 随机标识
 */
public class RandomNumberUti {

    /**
     * 32位随机UUID(去掉"-")
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
