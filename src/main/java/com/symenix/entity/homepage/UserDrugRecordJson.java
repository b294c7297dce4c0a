/*
 * Parsed list of drug-taking records: result holds a code, a message and entries with id, name,
 * spec, an integer dose, record time, mode and function. Entries are Parcelable and are rebuilt
 * through CREATOR.
 */
package com.symenix.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class UserDrugRecordJson {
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
            private String name;
            private String spec;
            /**
             * dose is an int here, whereas TimeChoosen keeps dose as a String; fractional amounts
             * do not fit this field.
             */
            private int dose;
            private String record_time;
            private String mode;
            private String function;

            /**
             * Kept because declaring the Parcel constructor removes the implicit no-argument
             * constructor.
             */
            public DataBean() {
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSpec() {
                return spec;
            }

            public int getDose() {
                return dose;
            }

            public String getRecord_time() {
                return record_time;
            }

            public String getMode() {
                return mode;
            }

            public String getFunction() {
                return function;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is three strings, the int dose, then three strings. The Parcel
                // constructor mirrors it exactly, and swapping dose with a neighbour would make
                // readInt consume string data.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(spec);
                dest.writeInt(dose);
                dest.writeString(record_time);
                dest.writeString(mode);
                dest.writeString(function);
            }

            protected DataBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                spec = in.readString();
                dose = in.readInt();
                record_time = in.readString();
                mode = in.readString();
                function = in.readString();
            }

            /**
             * Android reads this static field to rebuild entries, and arrays of entries, when
             * unparcelling.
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
