/*
 * Wraps a reply that lists message types: result holds a code, a message and a List of DataBean,
 * one per type, each with type key, type text, icon, content, time and count. DataBean also
 * carries an edit flag that is transient and can only be written from outside, through setEdit.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class TypeMessageAmountJson {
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
            private String message_type;
            private String message_type_str;
            private String icon;
            private String content;
            private String time;
            /**
             * An int, so it is 0 until filled.
             */
            private int count;
            /**
             * transient, so Java serialization skips it; there is no getter, so only code inside
             * DataBean can read it.
             */
            private transient boolean edit;

            public String getMessage_type() {
                return message_type;
            }

            public String getMessage_type_str() {
                return message_type_str;
            }

            public String getIcon() {
                return icon;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public int getCount() {
                return count;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }
        }
    }
}
