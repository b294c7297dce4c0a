/*
 * Maps a response listing comments with header, name, tags, create_time, a double score, content
 * and per-category levels. The level entries reuse
 * MyCommentJson.ResultBean.DataBean.CommentLevelDeatil, so both responses share one shape for
 * cls_str and score.
 */
package com.symenix.entity.finddoctor;

import com.symenix.entity.deal.MyCommentJson;
import java.util.List;

public class UserCommentJson {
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
            private String header;
            private String name;
            private String tags;
            /**
             * Kept as a String; no date parsing or ordering happens in this class.
             */
            private String create_time;
            /**
             * The overall score is a double while each level's score is an int; nothing here
             * derives one from the others.
             */
            private double score;
            private String content;
            private List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> comment_level;

            public String getHeader() {
                return header;
            }

            public String getName() {
                return name;
            }

            public String getTags() {
                return tags;
            }

            public String getCreate_time() {
                return create_time;
            }

            public double getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> getComment_level() {
                return comment_level;
            }
        }
    }
}
