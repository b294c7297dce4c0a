/*
 * Parsed list of comment levels: result holds a code, a message and level entries, each with an
 * id, a name, an integer score and an integer sorter.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class CommentLevel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<LevelDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<LevelDetail> getData() {
            return data;
        }

        /**
         * score and sorter are primitive ints, so a missing value reads as 0; nothing here orders
         * the list by sorter.
         */
        public static class LevelDetail {
            private String id;
            private String name;
            private int score;
            private int sorter;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getScore() {
                return score;
            }

            public int getSorter() {
                return sorter;
            }
        }
    }
}
