/*
 * Wraps a doctor list reply: result carries a code, a message and data as a List of Doctor, which
 * stays null unless filled, so an empty reply needs a null check as well as an isEmpty check.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class DoctorJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<Doctor> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<Doctor> getData() {
            return data;
        }
    }
}
