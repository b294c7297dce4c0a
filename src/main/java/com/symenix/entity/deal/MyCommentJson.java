/*
 * Maps a response listing comments: each DataBean carries name, header, job_title, hospital, tags
 * and content, plus a list of CommentLevelDeatil entries pairing a cls_str label with an int
 * score. UserCommentJson reuses the CommentLevelDeatil type, so changing its fields changes both
 * responses.
 */
package com.symenix.entity.deal;

import java.util.List;

public class MyCommentJson {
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
            private String name;
            private String header;
            private String job_title;
            private String hospital;
            /**
             * Held as one String, not a list; this class does no splitting into separate tags.
             */
            private String tags;
            private String content;
            private List<CommentLevelDeatil> comment_level;

            public String getName() {
                return name;
            }

            public String getHeader() {
                return header;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getHospital() {
                return hospital;
            }

            public String getTags() {
                return tags;
            }

            public String getContent() {
                return content;
            }

            public List<CommentLevelDeatil> getComment_level() {
                return comment_level;
            }

            /**
             * Shared with UserCommentJson.ResultBean.DataBean through its fully qualified name, so
             * renaming or moving it breaks that class too.
             */
            public static class CommentLevelDeatil {
                private String cls_str;
                /**
                 * int, so an absent score reads as 0 and cannot be told from a real zero.
                 */
                private int score;

                public String getCls_str() {
                    return cls_str;
                }

                public int getScore() {
                    return score;
                }
            }
        }
    }
}
