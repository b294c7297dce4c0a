/*
 * Wraps a response of code, message and a list of MoneyCouponUser entries; getData() returns null,
 * not an empty list, when the list was absent.
 */
package com.symenix.entity.common;

import java.util.List;

public class MoneyCouponUserJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<MoneyCouponUser> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<MoneyCouponUser> getData() {
            return data;
        }
    }
}
