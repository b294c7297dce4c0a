/*
 * Maps a response whose data holds two amounts, discount_amount and rest_amount, as doubles. A
 * missing number reads as 0.0, so a zero cannot be told apart from an absent field, and nothing
 * here checks how the two amounts relate.
 */
package com.symenix.entity.deal;

public class CouponPayDetail {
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
            private double discount_amount;
            private double rest_amount;

            public double getDiscount_amount() {
                return discount_amount;
            }

            public double getRest_amount() {
                return rest_amount;
            }
        }
    }
}
