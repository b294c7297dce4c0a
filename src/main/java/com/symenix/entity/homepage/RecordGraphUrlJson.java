/*
 * Parsed reply that carries one URL inside result.data, beside a status code and a message. With
 * no setters, every field is filled by direct field access and stays null or 0 when absent.
 */
package com.symenix.entity.homepage;

public class RecordGraphUrlJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
