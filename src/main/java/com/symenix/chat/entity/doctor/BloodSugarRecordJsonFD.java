/*
 * Holds a list of blood-sugar readings inside a code/message/data envelope. No code here assigns a
 * field, so values come only through reflection, and an absent key leaves 0 or null.
 */
package com.symenix.chat.entity.doctor;

import java.util.List;

public class BloodSugarRecordJsonFD {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The reading is a primitive double, so a missing value reads 0.0, the same as a real
             * zero.
             */
            private double value;
            private String record_time;
            private String time_mode;
            private String value_desc;

            public double getValue() {
                return value;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getTime_mode() {
                return time_mode;
            }

            public String getValue_desc() {
                return value_desc;
            }
        }
    }
}
