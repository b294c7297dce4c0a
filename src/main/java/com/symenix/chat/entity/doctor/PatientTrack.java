/*
 * Holds a list of entries inside a code/message/data envelope, each with an id, a start time, mode
 * text and a tag, all as strings. Times stay unparsed strings here, so any sorting or date
 * formatting is left to whoever reads the list.
 */
package com.symenix.chat.entity.doctor;

import java.util.List;

public class PatientTrack {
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
            private String service_start_time;
            private String modeStr;
            private String tag;

            public String getId() {
                return id;
            }

            public String getService_start_time() {
                return service_start_time;
            }

            public String getModeStr() {
                return modeStr;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
