/*
 * Wraps an order list reply: result holds a code, a message and a list of OrderDetail records.
 * OrderDetail has getters only and implements Parcelable, so a single order can be put into an
 * Intent or Bundle. Its writeToParcel and its Parcel constructor walk the same ten fields in the
 * same order. Fields are filled by deserialization or by the Parcel constructor, since no setters
 * exist.
 */
package com.symenix.entity.usercentre;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class Order {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<OrderDetail> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<OrderDetail> getData() {
            return data;
        }

        /**
         * Ten fields, all parcelled: eight strings, one int and one double.
         */
        public static class OrderDetail implements Parcelable {
            private String id;
            private String status;
            /**
             * An int, not a boolean, so it parcels with writeInt and reads back as whatever
             * integer was stored.
             */
            private int is_comment;
            private String name;
            private String mode;
            /**
             * A double, so it goes through writeDouble and readDouble and round-trips exactly.
             */
            private double price;
            private String time;
            private String header;
            private String job_title;
            private String hospital;

            public OrderDetail() {
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public String getName() {
                return name;
            }

            public String getMode() {
                return mode;
            }

            public double getPrice() {
                return price;
            }

            public String getTime() {
                return time;
            }

            public String getHeader() {
                return header;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getHospital() {
                return hospital;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order is the layout: id, status, is_comment, name, mode, price, time,
             * header, job_title, hospital. Each typed write must line up with a read of the same
             * type at the same position in OrderDetail(Parcel); swapping the int and the double,
             * for example, would read the wrong bytes for every field after them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(status);
                dest.writeInt(is_comment);
                dest.writeString(name);
                dest.writeString(mode);
                dest.writeDouble(price);
                dest.writeString(time);
                dest.writeString(header);
                dest.writeString(job_title);
                dest.writeString(hospital);
            }

            /**
             * Reads in writeToParcel's order; a new field must be written and read at the same
             * position in both methods.
             */
            protected OrderDetail(Parcel in) {
                id = in.readString();
                status = in.readString();
                is_comment = in.readInt();
                name = in.readString();
                mode = in.readString();
                price = in.readDouble();
                time = in.readString();
                header = in.readString();
                job_title = in.readString();
                hospital = in.readString();
            }

            /**
             * The framework's entry point for rebuilding an OrderDetail from a Parcel; newArray
             * returns an array of nulls of the requested size.
             */
            public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
                @Override
                public OrderDetail createFromParcel(Parcel source) {
                    return new OrderDetail(source);
                }

                @Override
                public OrderDetail[] newArray(int size) {
                    return new OrderDetail[size];
                }
            };
        }
    }
}
