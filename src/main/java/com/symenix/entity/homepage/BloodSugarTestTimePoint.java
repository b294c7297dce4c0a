/*
 * Maps a response whose list is keyed timePoint rather than data, so getTimePoint() is the list
 * getter. Each PointDetail holds id, timeMode and valueHighSide strings plus a checked flag that
 * callers set.
 */
package com.symenix.entity.homepage;

import java.util.List;

public class BloodSugarTestTimePoint {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<PointDetail> timePoint;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<PointDetail> getTimePoint() {
            return timePoint;
        }

        public static class PointDetail {
            private String id;
            private String timeMode;
            /**
             * Held as a String, so comparing it with a number needs parsing, which this class does
             * not do.
             */
            private String valueHighSide;
            /**
             * false unless set; setChecked changes one entry only, with nothing keeping selections
             * exclusive.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getTimeMode() {
                return timeMode;
            }

            public String getValueHighSide() {
                return valueHighSide;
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
