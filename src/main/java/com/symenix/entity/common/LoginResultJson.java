/*
 * Mirrors a nested login response: the outer object wraps a ResultBean with a numeric code, a
 * message and a DataBean holding token, userId, username and header. A value is reached by
 * chaining getResult().getData().getToken(), and each step returns null when that level was
 * absent, so check each level before chaining.
 */
package com.symenix.entity.common;

public class LoginResultJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * int rather than Integer, so a missing code reads as 0.
         */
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
            private String token;
            private String userId;
            private String username;
            private String header;

            public String getToken() {
                return token;
            }

            public String getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public String getHeader() {
                return header;
            }
        }
    }
}
