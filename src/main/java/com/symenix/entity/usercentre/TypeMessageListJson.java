/*
 * Wraps one page of messages of a single type: result holds a code, a message and a List of
 * DataBean, each with id, title, content and create date. TypeMessageListActivity appends these
 * items to its list, sets each item's transient edit flag from its own mode, and reads the id when
 * deleting a message.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class TypeMessageListJson {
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
            private String content;
            private String create_date;
            /**
             * false until setEdit changes it; setEdit is the only writer and isEdit the only
             * reader.
             */
            private transient boolean edit;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_date() {
                return create_date;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }
        }
    }
}
