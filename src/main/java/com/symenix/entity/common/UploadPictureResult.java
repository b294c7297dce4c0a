/*
 * Maps an upload response whose data carries two strings, url and savePath. Both sit under
 * getResult().getData(), and either level may be null when absent, so reading them takes two null
 * checks first.
 */
package com.symenix.entity.common;

public class UploadPictureResult {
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
            private String savePath;

            public String getUrl() {
                return url;
            }

            public String getSavePath() {
                return savePath;
            }
        }
    }
}
