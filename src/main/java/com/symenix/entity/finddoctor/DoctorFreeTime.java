/*
 * Maps a response listing free time slots; each DataBean has an id, service_date and tag from the
 * response plus a checked flag that callers can change through setChecked.
 */
package com.symenix.entity.finddoctor;

import java.util.List;

public class DoctorFreeTime {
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
            private String service_date;
            private String tag;
            /**
             * checked is false on every entry unless the response includes it. setChecked changes
             * only its own entry, so nothing here keeps a single entry checked at a time.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getService_date() {
                return service_date;
            }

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
