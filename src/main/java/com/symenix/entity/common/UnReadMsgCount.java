/*
 * Holds a response with code, message and an unread count; the count is a plain int, so a response
 * without it reads as 0, not as missing.
 */
package com.symenix.entity.common;

public class UnReadMsgCount {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private int unReadCount;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
