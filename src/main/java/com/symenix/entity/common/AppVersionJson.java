/*
 * Wraps one VersionDetail in a code/message/data envelope. VersionDetail adds no members to
 * Version, so data carries exactly Version's fields.
 */
package com.symenix.entity.common;

public class AppVersionJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private ResultBean.VersionDetail data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public ResultBean.VersionDetail getData() {
            return data;
        }

        public static class VersionDetail extends Version {
        }
    }
}
