/*
 * Models the server's list of drug alarms as a three-level tree: each alarm has descriptive
 * strings, timestamps and a list of week entries, and each week entry holds a week number and a
 * list of TimeChoosen reminder times. Every level is Parcelable, so one alarm can be passed whole
 * between Android components. DataBean writes its strings and then its week list, each week entry
 * writes its own fields and then its times, and unparcelling runs the same chain through the
 * CREATOR fields. Unlike the plain reply types here, the alarm and week levels have setters, so
 * parsed values can be edited in place.
 */
package com.symenix.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ServerUseDrugAlarmJson {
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
         * One alarm. clock_weeks has a getter but no setter, so the field is assigned only by the
         * Parcel constructor or by code that fills fields directly.
         */
        public static class DataBean implements Parcelable {
            private String id;
            private String name;
            private String spec;
            private String mode;
            private String function;
            private String note;
            private String status;
            private String start_time;
            private String create_time;
            private String update_time;
            private List<ClockWeeksBean> clock_weeks;

            /**
             * Declaring the Parcel constructor removes the implicit no-argument constructor, so
             * this one keeps plain construction possible.
             */
            public DataBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getFunction() {
                return function;
            }

            public void setFunction(String function) {
                this.function = function;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public List<ClockWeeksBean> getClock_weeks() {
                return clock_weeks;
            }

            /**
             * Returns 0 because nothing in the parcel is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Ten strings are written in field order, then the week list. A null string
                // written here comes back as null from readString, so missing fields survive the
                // round trip.
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(spec);
                dest.writeString(mode);
                dest.writeString(function);
                dest.writeString(note);
                dest.writeString(status);
                dest.writeString(start_time);
                dest.writeString(create_time);
                dest.writeString(update_time);
                // writeTypedList writes a count and then calls writeToParcel on each
                // ClockWeeksBean. A null list is written as a marker and is read back as null by
                // createTypedArrayList.
                dest.writeTypedList(clock_weeks);
            }

            protected DataBean(Parcel in) {
                id = in.readString();
                name = in.readString();
                spec = in.readString();
                mode = in.readString();
                function = in.readString();
                note = in.readString();
                status = in.readString();
                start_time = in.readString();
                create_time = in.readString();
                update_time = in.readString();
                // Must come last to match writeToParcel. It uses ClockWeeksBean.CREATOR to rebuild
                // each week entry, which in turn rebuilds its TimeChoosen list.
                clock_weeks = in.createTypedArrayList(ClockWeeksBean.CREATOR);
            }

            /**
             * Android reads this static field to rebuild an alarm, and arrays of alarms, from a
             * parcel.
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

            /**
             * One week entry of an alarm. week is an Integer rather than an int, so a missing
             * value stays null instead of becoming 0.
             */
            public static class ClockWeeksBean implements Parcelable {
                private String id;
                private String clock_id;
                private Integer week;
                private List<TimeChoosen> times;

                public ClockWeeksBean() {
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getClock_id() {
                    return clock_id;
                }

                public void setClock_id(String clock_id) {
                    this.clock_id = clock_id;
                }

                public Integer getWeek() {
                    return week;
                }

                public void setWeek(Integer week) {
                    this.week = week;
                }

                public List<TimeChoosen> getTimes() {
                    return times;
                }

                public void setTimes(List<TimeChoosen> times) {
                    this.times = times;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(clock_id);
                    // writeValue tags the value with its type, so a null week is written as null
                    // and comes back as null, which writeInt could not express.
                    dest.writeValue(week);
                    // Times are written last, using TimeChoosen's own writeToParcel. TimeChoosen
                    // writes all its fields except enable, so enable returns as its default, true.
                    dest.writeTypedList(times);
                }

                protected ClockWeeksBean(Parcel in) {
                    id = in.readString();
                    clock_id = in.readString();
                    // readValue needs a class loader. Integer's loader is enough because only a
                    // boxed Integer or null is expected here; the cast throws if the parcel holds
                    // another type at this position.
                    week = (Integer) in.readValue(Integer.class.getClassLoader());
                    // Reads the times after week, matching the write order.
                    times = in.createTypedArrayList(TimeChoosen.CREATOR);
                }

                /**
                 * Rebuilds week entries, and arrays of them, for createTypedArrayList.
                 */
                public static final Creator<ClockWeeksBean> CREATOR = new Creator<ClockWeeksBean>() {
                    @Override
                    public ClockWeeksBean createFromParcel(Parcel source) {
                        return new ClockWeeksBean(source);
                    }

                    @Override
                    public ClockWeeksBean[] newArray(int size) {
                        return new ClockWeeksBean[size];
                    }
                };
            }
        }
    }
}
