/*
 * Holds one record, not a list, of four string fields inside a code/message/data envelope. getData
 * returns null when no data object is present. Every field, including checked and return_time, is
 * an unparsed string, so callers compare or parse it themselves.
 */
package com.symenix.chat.entity.doctor;

public class SeePatientTrack {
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
            private String state;
            private String checked;
            private String matter;
            private String return_time;

            public String getState() {
                return state;
            }

            public String getChecked() {
                return checked;
            }

            public String getMatter() {
                return matter;
            }

            public String getReturn_time() {
                return return_time;
            }
        }
    }
}
