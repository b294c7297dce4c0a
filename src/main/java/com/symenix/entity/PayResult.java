/*
 * Copies two entries from a string map into fields. A null map leaves both fields null, and a key
 * missing from the map also gives null through Map.get.
 */
package com.symenix.entity;

import java.util.Map;

/**
 * The map answered by Alipay payV2 (keys resultStatus, result).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }
}
