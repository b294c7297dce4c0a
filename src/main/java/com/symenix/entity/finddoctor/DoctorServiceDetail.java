/*
 * Maps a service pricing response: price and addPrice as floats, a time as an int and its unit as
 * a string.
 */
package com.symenix.entity.finddoctor;

public class DoctorServiceDetail {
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
            /**
             * A float keeps about seven significant digits, so a price like 0.1 is stored
             * inexactly; 0.1f widened to double is 0.10000000149011612.
             */
            private float price;
            private float addPrice;
            /**
             * time is a bare int, with its unit carried separately in unit; nothing here ties the
             * two together.
             */
            private int time;
            private String unit;

            public float getPrice() {
                return price;
            }

            public float getAddPrice() {
                return addPrice;
            }

            public int getTime() {
                return time;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
