/*
 * Holds one reminder time with its ids, dose and unit, plus two flags, checked and enable. It is
 * Parcelable so it can travel inside the parcelled week entries of an alarm. The two-argument
 * constructor builds a time that has only a dose and a time, leaving the ids and unit null.
 */
package com.symenix.entity.homepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reminder time of a drug alarm: time "HH:mm", dose and unit.
 */
public class TimeChoosen implements Parcelable {
    private String id;
    private String week_id;
    private String time;
    private String dose;
    private String unit;
    private boolean checked;

    public TimeChoosen() {
    }

    /**
     * Note the argument order: dose first, then time.
     */
    public TimeChoosen(String dose, String time) {
        this.dose = dose;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeek_id() {
        return week_id;
    }

    public void setWeek_id(String week_id) {
        this.week_id = week_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * enable starts true, has no setter and is skipped by writeToParcel. Every instance, including
     * one rebuilt from a parcel, therefore reports true unless the field is written directly.
     */
    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(week_id);
        dest.writeString(time);
        dest.writeString(dose);
        dest.writeString(unit);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected TimeChoosen(Parcel in) {
        id = in.readString();
        week_id = in.readString();
        time = in.readString();
        dose = in.readString();
        unit = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<TimeChoosen> CREATOR = new Creator<TimeChoosen>() {
        @Override
        public TimeChoosen createFromParcel(Parcel source) {
            return new TimeChoosen(source);
        }

        @Override
        public TimeChoosen[] newArray(int size) {
            return new TimeChoosen[size];
        }
    };
}
