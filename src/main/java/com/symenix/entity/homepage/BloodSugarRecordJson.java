/*
 * Maps a response listing records with an id, a double value, record_time, time_mode and
 * value_desc. Each record is Parcelable: it writes its five fields in one order and reads them
 * back in the same order through the protected Parcel constructor, with CREATOR as the platform's
 * entry point.
 */
package com.symenix.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class BloodSugarRecordJson {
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

        public static class DataBean implements Parcelable {
            private String id;
            /**
             * value is a double while value_desc is a separate string; nothing here derives one
             * from the other.
             */
            private double value;
            private String record_time;
            private String time_mode;
            private String value_desc;

            /**
             * Leaves every string null and value at 0.0.
             */
            public DataBean() {
            }

            public String getId() {
                return id;
            }

            public double getValue() {
                return value;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getTime_mode() {
                return time_mode;
            }

            public String getValue_desc() {
                return value_desc;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                // The double sits between two strings, so the read side must call readDouble
                // second; a readString in that place would consume the wrong bytes.
                dest.writeDouble(value);
                dest.writeString(record_time);
                dest.writeString(time_mode);
                dest.writeString(value_desc);
            }

            /**
             * Mirror of writeToParcel; a field added to one and not the other shifts every later
             * read.
             */
            protected DataBean(Parcel in) {
                id = in.readString();
                value = in.readDouble();
                record_time = in.readString();
                time_mode = in.readString();
                value_desc = in.readString();
            }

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
