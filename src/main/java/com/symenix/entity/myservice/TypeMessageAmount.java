/*
 * Parsed list of message counts: result holds a code, a message and entries that pair an id and a
 * mode with an integer number. The fields have getters only.
 */
package com.symenix.entity.myservice;

import java.util.List;

public class TypeMessageAmount {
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
            private String id;
            private String mode;
            /**
             * number is a primitive int, so a missing count reads as 0, not null; mode stays null
             * when absent.
             */
            private int number;

            public String getId() {
                return id;
            }

            public String getMode() {
                return mode;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
