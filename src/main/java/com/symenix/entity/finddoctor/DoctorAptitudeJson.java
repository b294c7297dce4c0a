/*
 * Wraps a response of code, message and a single DoctorAptitudeDetail; only the wrapper is defined
 * here, and the detail's fields belong to that type.
 */
package com.symenix.entity.finddoctor;

public class DoctorAptitudeJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private DoctorAptitudeDetail data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DoctorAptitudeDetail getData() {
            return data;
        }
    }
}
