/*
 * Parsed list of comment tags: result holds a code, a message and tag entries, each with its text
 * and a checked flag.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class CommentTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<TagDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<TagDetail> getData() {
            return data;
        }

        /**
         * tag is read-only, but checked has a setter, so the flag can be toggled after parsing; it
         * starts false when the reply omits it.
         */
        public static class TagDetail {
            private String tag;
            private boolean checked;

            public String getTag() {
                return tag;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
