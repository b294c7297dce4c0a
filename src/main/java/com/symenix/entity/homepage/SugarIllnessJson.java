/*
 * Parsed list of sugar-illness records: result holds a code, a message and entries of id, record
 * time and five float columns. Entries are Parcelable, so the list can be passed between Android
 * components and rebuilt through CREATOR.
 */
package com.symenix.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class SugarIllnessJson {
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

        /**
         * The columns are floats, so each number from the reply is held to single precision; for
         * example, 6.1 is stored as the nearest float, about 6.0999999.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String record_time;
            private float column1;
            private float column2;
            private float column3;
            private float column4;
            private float column5;

            /**
             * Kept because the Parcel constructor would otherwise remove the implicit no-argument
             * constructor.
             */
            public DataBean() {
            }

            public String getId() {
                return id;
            }

            public String getRecord_time() {
                return record_time;
            }

            public float getColumn1() {
                return column1;
            }

            public float getColumn2() {
                return column2;
            }

            public float getColumn3() {
                return column3;
            }

            public float getColumn4() {
                return column4;
            }

            public float getColumn5() {
                return column5;
            }

            /**
             * Returns 0 because the parcel carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The layout is fixed: id, record_time, then column1 to column5. The Parcel
                // constructor reads the same seven values in the same order, so adding a column
                // means changing both places at the same position.
                dest.writeString(id);
                dest.writeString(record_time);
                dest.writeFloat(column1);
                dest.writeFloat(column2);
                dest.writeFloat(column3);
                dest.writeFloat(column4);
                dest.writeFloat(column5);
            }

            protected DataBean(Parcel in) {
                id = in.readString();
                record_time = in.readString();
                column1 = in.readFloat();
                column2 = in.readFloat();
                column3 = in.readFloat();
                column4 = in.readFloat();
                column5 = in.readFloat();
            }

            /**
             * Android reads this field to rebuild entries and arrays of entries from a parcel.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
