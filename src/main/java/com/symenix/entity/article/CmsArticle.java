/*
 * Holds a list of article summaries inside a code/message/data envelope: four string fields plus
 * the int counters agree and reader.
 */
package com.symenix.entity.article;

import java.util.List;

public class CmsArticle {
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

        public static class DataBean {
            private String id;
            private String title;
            private String thumbnail;
            /**
             * Kept as an unparsed string, so any URL parsing happens in the caller.
             */
            private String detail_url;
            /**
             * Primitive ints read 0 when absent, so a missing counter looks the same as zero.
             */
            private int agree;
            private int reader;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getDetail_url() {
                return detail_url;
            }

            public int getAgree() {
                return agree;
            }

            public int getReader() {
                return reader;
            }
        }
    }
}
