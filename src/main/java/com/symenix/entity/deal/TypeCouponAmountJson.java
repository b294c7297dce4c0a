/*
 * Maps a response of four coupon counts by state: default_total, used_total, expired_total and
 * invalid_total. Each is an int, so an absent count reads as 0, and no total over the four is
 * computed here.
 */
package com.symenix.entity.deal;

public class TypeCouponAmountJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int default_total;
            private int used_total;
            private int expired_total;
            private int invalid_total;

            /**
             * Each getter returns the raw count; an absent field and a real zero both come back as
             * 0.
             */
            public int getDefault_total() {
                return default_total;
            }

            public int getUsed_total() {
                return used_total;
            }

            public int getExpired_total() {
                return expired_total;
            }

            public int getInvalid_total() {
                return invalid_total;
            }
        }
    }
}
