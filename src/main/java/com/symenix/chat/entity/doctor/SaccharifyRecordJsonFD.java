/*
 * Holds timestamped single-value records inside a code/message/data envelope. Each record is
 * Parcelable: writeToParcel writes it, and the Parcel constructor rebuilds it through CREATOR, so
 * the two must agree on field order.
 */
package com.symenix.chat.entity.doctor;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class SaccharifyRecordJsonFD {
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
            private String create_time;
            /**
             * A missing value reads 0.0, the same as a measured zero.
             */
            private double value;

            public DataBean() {
            }

            public String getCreate_time() {
                return create_time;
            }

            public double getValue() {
                return value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // A string and then a double are written. The Parcel constructor must read them in
                // this exact order, or the double would be taken from the string's bytes.
                dest.writeString(create_time);
                dest.writeDouble(value);
            }

            protected DataBean(Parcel in) {
                create_time = in.readString();
                value = in.readDouble();
            }

            /**
             * Android looks up this static field by name to rebuild records. newArray only
             * allocates an array of the given size, with every slot null.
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
