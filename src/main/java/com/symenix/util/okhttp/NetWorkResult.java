package com.symenix.util.okhttp;

/**
 * The answer envelope {"result":{"code","message","data"}} when only code and message are read.
 */
public class NetWorkResult {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
