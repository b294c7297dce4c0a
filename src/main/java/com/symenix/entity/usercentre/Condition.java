/*
 * Models a reply whose result carries an int code, a message and one DataBean of condition
 * details. Every type here has getters and no setters, so fields get values only through
 * field-level deserialization or, for the Parcelable beans, through their Parcel constructors.
 * DataBean writes its own scalar fields to a Parcel and passes each nested bean to that bean's own
 * writeToParcel and CREATOR. Parcel data is positional, so each writeToParcel here must keep the
 * exact order that the matching Parcel constructor reads.
 */
package com.symenix.entity.usercentre;

import android.os.Parcel;
import android.os.Parcelable;

public class Condition {
    /**
     * Nothing here initializes result, so it stays null unless filled; callers check it before
     * reading code or data.
     */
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

        /**
         * The public no-arg constructor leaves every field at its Java default, 0 or null, until a
         * parser or the Parcel constructor fills it.
         */
        public static class DataBean implements Parcelable {
            /**
             * An int rather than a boolean, so it parcels with writeInt and any integer value
             * round-trips unchanged.
             */
            private int isFamilyHistory;
            private String confirm_time;
            private SymptomBean symptom;
            private TreatModeBean treat_mode;
            private BloodSugarBean blood_sugar;
            private String other;

            public DataBean() {
            }

            public int getIsFamilyHistory() {
                return isFamilyHistory;
            }

            public String getConfirm_time() {
                return confirm_time;
            }

            public SymptomBean getSymptom() {
                return symptom;
            }

            public TreatModeBean getTreat_mode() {
                return treat_mode;
            }

            public BloodSugarBean getBlood_sugar() {
                return blood_sugar;
            }

            public String getOther() {
                return other;
            }

            /**
             * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
             * defines.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes six values in a fixed order: int, string, three nested parcelables, string.
             * This order is the layout: moving or inserting a write without the same change in
             * DataBean(Parcel) shifts every later read onto the wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isFamilyHistory);
                dest.writeString(confirm_time);
                // writeParcelable stores each nested bean's class name before its data, or a null
                // marker when the bean is null, so a missing symptom, treat_mode or blood_sugar
                // reads back as null.
                dest.writeParcelable(symptom, flags);
                dest.writeParcelable(treat_mode, flags);
                dest.writeParcelable(blood_sugar, flags);
                dest.writeString(other);
            }

            /**
             * Reads back in exactly the order writeToParcel wrote; it is protected, so outside
             * code rebuilds a DataBean through CREATOR.
             */
            protected DataBean(Parcel in) {
                isFamilyHistory = in.readInt();
                confirm_time = in.readString();
                // The class loader must be able to resolve the class name that writeParcelable
                // stored; the nested class's own loader can.
                symptom = in.readParcelable(SymptomBean.class.getClassLoader());
                treat_mode = in.readParcelable(TreatModeBean.class.getClassLoader());
                blood_sugar = in.readParcelable(BloodSugarBean.class.getClassLoader());
                other = in.readString();
            }

            /**
             * CREATOR is the static field the Parcel framework looks up by name to rebuild a
             * DataBean; createFromParcel delegates to the Parcel constructor and newArray only
             * allocates a null-filled array.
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
             * Its Parcel form is the single name string, so writeToParcel and the Parcel
             * constructor each touch only name.
             */
            public static class SymptomBean implements Parcelable {
                private String name;

                public SymptomBean() {
                }

                public String getName() {
                    return name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                }

                protected SymptomBean(Parcel in) {
                    name = in.readString();
                }

                public static final Creator<SymptomBean> CREATOR = new Creator<SymptomBean>() {
                    @Override
                    public SymptomBean createFromParcel(Parcel source) {
                        return new SymptomBean(source);
                    }

                    @Override
                    public SymptomBean[] newArray(int size) {
                        return new SymptomBean[size];
                    }
                };
            }

            /**
             * Same single-string layout as SymptomBean; inside DataBean's parcel the two are told
             * apart only by the class name writeParcelable stores.
             */
            public static class TreatModeBean implements Parcelable {
                private String name;

                public TreatModeBean() {
                }

                public String getName() {
                    return name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                }

                protected TreatModeBean(Parcel in) {
                    name = in.readString();
                }

                public static final Creator<TreatModeBean> CREATOR = new Creator<TreatModeBean>() {
                    @Override
                    public TreatModeBean createFromParcel(Parcel source) {
                        return new TreatModeBean(source);
                    }

                    @Override
                    public TreatModeBean[] newArray(int size) {
                        return new TreatModeBean[size];
                    }
                };
            }

            /**
             * Same single-string layout again; a null name round-trips as null because writeString
             * and readString both carry null.
             */
            public static class BloodSugarBean implements Parcelable {
                private String name;

                public BloodSugarBean() {
                }

                public String getName() {
                    return name;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                }

                protected BloodSugarBean(Parcel in) {
                    name = in.readString();
                }

                public static final Creator<BloodSugarBean> CREATOR = new Creator<BloodSugarBean>() {
                    @Override
                    public BloodSugarBean createFromParcel(Parcel source) {
                        return new BloodSugarBean(source);
                    }

                    @Override
                    public BloodSugarBean[] newArray(int size) {
                        return new BloodSugarBean[size];
                    }
                };
            }
        }
    }
}
