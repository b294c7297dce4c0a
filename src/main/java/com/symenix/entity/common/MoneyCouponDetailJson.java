/*
 * Maps a response whose data is a list of UnGetCouponDetail entries, each with a name, an amount
 * and timing fields. Each entry carries two ways to express its period: time_mode with the integer
 * time_value, and start_time with end_time. Nothing here checks that either pair is filled or that
 * they agree.
 */
package com.symenix.entity.common;

import java.util.List;

public class MoneyCouponDetailJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<UnGetCouponDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<UnGetCouponDetail> getData() {
            return data;
        }

        public static class UnGetCouponDetail {
            private String name;
            /**
             * Amount is a binary double, so sums can show rounding, e.g. 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double money;
            private String time_mode;
            /**
             * int, so an absent value reads as 0 rather than null.
             */
            private int time_value;
            private String start_time;
            private String end_time;

            public String getName() {
                return name;
            }

            public double getMoney() {
                return money;
            }

            public String getTime_mode() {
                return time_mode;
            }

            public int getTime_value() {
                return time_value;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
