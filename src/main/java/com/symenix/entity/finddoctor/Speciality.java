/*
 * Maps a response listing specialities, each a name with a settable checked flag. Entries start
 * unchecked unless the response carries checked, and setChecked acts on one entry only, so nothing
 * here keeps selections exclusive.
 */
package com.symenix.entity.finddoctor;

import java.util.List;

public class Speciality {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        /**
         * getData() returns this list itself, or null when the response had no data.
         */
        private List<SpecialityDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<SpecialityDetail> getData() {
            return data;
        }

        public static class SpecialityDetail {
            private String name;
            private boolean checked;

            public String getName() {
                return name;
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
