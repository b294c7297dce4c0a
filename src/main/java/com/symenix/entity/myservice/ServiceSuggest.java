/*
 * Parsed list of service suggestions: result holds a code, a message and entries of id, state and
 * creation time, all kept as strings and readable only through getters.
 */
package com.symenix.entity.myservice;

import java.util.List;

public class ServiceSuggest {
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

        /**
         * state and create_time are Strings, so no conversion to numbers or dates happens here.
         */
        public static class DataBean {
            private String id;
            private String state;
            private String create_time;

            public String getId() {
                return id;
            }

            public String getState() {
                return state;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
