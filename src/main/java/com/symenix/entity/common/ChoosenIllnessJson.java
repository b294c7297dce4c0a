/*
 * Holds one data object with four lists of id/name options inside a code/message/data envelope.
 * The data object and every option type are Parcelable, so the whole set can pass between Android
 * components. DataBean.writeToParcel writes each list with writeTypedList, which calls each
 * element's own writeToParcel. Reading reverses this through createTypedArrayList and the element
 * type's CREATOR. Only OtherIllness has a mutable checked flag, and since its writeToParcel
 * includes that flag, a selection made before parceling survives the trip.
 */
package com.symenix.entity.common;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ChoosenIllnessJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        /**
         * A single object, which is null when the answer has no data object.
         */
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

        public static class DataBean implements Parcelable {
            private List<CauseSymptom> onsetSymptom;
            private List<TreatWay> treatmentMethod;
            private List<Rate> glycopeniaFrequency;
            private List<OtherIllness> otherDisease;

            public DataBean() {
            }

            public List<CauseSymptom> getOnsetSymptom() {
                return onsetSymptom;
            }

            public List<TreatWay> getTreatmentMethod() {
                return treatmentMethod;
            }

            public List<Rate> getGlycopeniaFrequency() {
                return glycopeniaFrequency;
            }

            public List<OtherIllness> getOtherDisease() {
                return otherDisease;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order onsetSymptom, treatmentMethod, glycopeniaFrequency, otherDisease must
                // match the constructor. Each list goes out as its size and then a presence marker
                // plus contents for each element. A null list is written as -1, so it comes back
                // null rather than empty.
                dest.writeTypedList(onsetSymptom);
                dest.writeTypedList(treatmentMethod);
                dest.writeTypedList(glycopeniaFrequency);
                dest.writeTypedList(otherDisease);
            }

            protected DataBean(Parcel in) {
                // Each read uses the CREATOR of the type written at that position. OtherIllness
                // reads one byte more per element than the other three, so pairing its list with
                // another creator would misread the parcel.
                onsetSymptom = in.createTypedArrayList(CauseSymptom.CREATOR);
                treatmentMethod = in.createTypedArrayList(TreatWay.CREATOR);
                glycopeniaFrequency = in.createTypedArrayList(Rate.CREATOR);
                otherDisease = in.createTypedArrayList(OtherIllness.CREATOR);
            }

            /**
             * The platform's entry point for rebuilding a DataBean. It delegates to the Parcel
             * constructor, which rebuilds the four nested lists in turn.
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
             * An id/name option with the same two-string layout as TreatWay and Rate. Each type
             * has its own CREATOR, so each list is rebuilt with its own element type.
             */
            public static class CauseSymptom implements Parcelable {
                private String id;
                private String name;

                /**
                 * An explicit no-argument constructor, needed because the Parcel constructor
                 * removes the implicit one.
                 */
                public CauseSymptom() {
                }

                public String getId() {
                    return id;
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
                    // id and then name, matching the constructor's read order. A null string is
                    // written as null and read back as null.
                    dest.writeString(id);
                    dest.writeString(name);
                }

                protected CauseSymptom(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                public static final Creator<CauseSymptom> CREATOR = new Creator<CauseSymptom>() {
                    @Override
                    public CauseSymptom createFromParcel(Parcel source) {
                        return new CauseSymptom(source);
                    }

                    @Override
                    public CauseSymptom[] newArray(int size) {
                        return new CauseSymptom[size];
                    }
                };
            }

            /**
             * Same id/name layout as CauseSymptom but a separate type, so the treatmentMethod list
             * is rebuilt with TreatWay.CREATOR.
             */
            public static class TreatWay implements Parcelable {
                private String id;
                private String name;

                public TreatWay() {
                }

                public String getId() {
                    return id;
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
                    // Written in the order the constructor reads them: id, then name.
                    dest.writeString(id);
                    dest.writeString(name);
                }

                protected TreatWay(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                public static final Creator<TreatWay> CREATOR = new Creator<TreatWay>() {
                    @Override
                    public TreatWay createFromParcel(Parcel source) {
                        return new TreatWay(source);
                    }

                    @Override
                    public TreatWay[] newArray(int size) {
                        return new TreatWay[size];
                    }
                };
            }

            /**
             * Same id/name layout; used for the glycopeniaFrequency list and rebuilt with
             * Rate.CREATOR.
             */
            public static class Rate implements Parcelable {
                private String id;
                private String name;

                public Rate() {
                }

                public String getId() {
                    return id;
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
                    dest.writeString(id);
                    dest.writeString(name);
                }

                protected Rate(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                /**
                 * newArray only allocates an array, and its slots start null.
                 */
                public static final Creator<Rate> CREATOR = new Creator<Rate>() {
                    @Override
                    public Rate createFromParcel(Parcel source) {
                        return new Rate(source);
                    }

                    @Override
                    public Rate[] newArray(int size) {
                        return new Rate[size];
                    }
                };
            }

            /**
             * Like the other options, but with a checked flag that callers change through
             * setChecked. It is the only option type with mutable state.
             */
            public static class OtherIllness implements Parcelable {
                private String id;
                private String name;
                /**
                 * False by default, so an option is unchecked until it is set.
                 */
                private boolean checked;

                public OtherIllness() {
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                    // The flag goes out as one byte, 1 for true or 0 for false, after the two
                    // strings, and the constructor reads it last.
                    dest.writeByte(checked ? (byte) 1 : (byte) 0);
                }

                protected OtherIllness(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                    // Any nonzero byte counts as true, so a written 1 reads back true and a 0
                    // reads back false.
                    checked = in.readByte() != 0;
                }

                public static final Creator<OtherIllness> CREATOR = new Creator<OtherIllness>() {
                    @Override
                    public OtherIllness createFromParcel(Parcel source) {
                        return new OtherIllness(source);
                    }

                    @Override
                    public OtherIllness[] newArray(int size) {
                        return new OtherIllness[size];
                    }
                };
            }
        }
    }
}
