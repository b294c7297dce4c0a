/*
 * Wraps a doctor detail reply: result carries a code, a message and a single DoctorDetail as data,
 * and result stays null unless filled, so callers check it first.
 */
package com.symenix.entity.usercentre;

public class DoctorDetailJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private DoctorDetail data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DoctorDetail getData() {
            return data;
        }
    }
}
