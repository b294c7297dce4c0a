/*
 * Wraps a profile reply: result holds a code, a message and one Personal as data; result stays
 * null unless filled, so callers check it before reading data.
 */
package com.symenix.entity.usercentre;

public class PersonalJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private Personal data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Personal getData() {
            return data;
        }
    }
}
