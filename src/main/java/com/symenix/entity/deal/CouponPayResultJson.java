package com.symenix.entity.deal;

/**
 * data is absent when the coupon paid all, else the pay order (a string or the WeChat prepay object).
 */
public class CouponPayResultJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private Object data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Object getData() {
            return data;
        }
    }
}
