/*
 * Parsed chat history: result holds a code, a message and a list of messages, each with a type,
 * content, sender header, receive time and an isMe flag.
 */
package com.symenix.entity.myservice;

import java.util.List;

public class WebChatRecord {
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
            private String messageType;
            private String content;
            private String fromUserHeader;
            private String receiveTime;
            /**
             * isMe is a primitive boolean, so it is false when absent. Its getter is named isIsMe
             * because the is-prefix rule for boolean getters is applied to a field that already
             * starts with "is".
             */
            private boolean isMe;

            public String getMessageType() {
                return messageType;
            }

            public String getContent() {
                return content;
            }

            public String getFromUserHeader() {
                return fromUserHeader;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public boolean isIsMe() {
                return isMe;
            }
        }
    }
}
