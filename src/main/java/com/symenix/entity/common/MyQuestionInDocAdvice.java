/*
 * Maps a response whose data holds a description text and a list of Attach items. Each getter
 * returns its field as stored, so an absent level or list comes back null. The returned list is
 * the instance the bean holds, so changes to it change the bean.
 */
package com.symenix.entity.common;

import java.util.List;

public class MyQuestionInDocAdvice {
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
            private String descri;
            private List<Attach> attachs;

            public String getDescri() {
                return descri;
            }

            public List<Attach> getAttachs() {
                return attachs;
            }
        }
    }
}
