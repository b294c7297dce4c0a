/*
 * Wraps a list of AdDetail entries in a code/message/data envelope. getData returns null when the
 * list is absent, so check before iterating.
 */
package com.symenix.entity.common;

import java.util.List;

public class Ad {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<AdDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<AdDetail> getData() {
            return data;
        }
    }
}
