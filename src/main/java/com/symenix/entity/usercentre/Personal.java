/*
 * Holds the user profile that PersonalJson carries. Setters cover name, nickname, sex, headimg,
 * height, weight, birthday and conditions; userId, bmi and sugarRecordValue have getters only.
 * Numbers use the boxed types Integer, Float and Double so that null can mean "not set". The
 * Parcel methods keep those nulls: strings go through writeString, and boxed numbers go through
 * writeValue, which tags each value with its type.
 */
package com.symenix.entity.usercentre;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user profile; number fields stay null until set, so a partial profile posts only what is set.
 */
public class Personal implements Parcelable {
    private String userId;
    private String headimg;
    private String name;
    private String nickname;
    private String sex;
    private String bmi;
    /**
     * Integer, not int, so an unset height stays null instead of becoming 0.
     */
    private Integer height;
    private Float weight;
    private String birthday;
    private String conditions;
    private Double sugarRecordValue;

    public Personal() {
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBmi() {
        return bmi;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public Double getSugarRecordValue() {
        return sugarRecordValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eleven values in a fixed order; the Parcel constructor must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(headimg);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(sex);
        dest.writeString(bmi);
        // writeValue writes a type tag before the number, or a null tag for null, so readValue can
        // give null back; writeInt would throw on a null Integer when unboxing it.
        dest.writeValue(height);
        dest.writeValue(weight);
        dest.writeString(birthday);
        dest.writeString(conditions);
        dest.writeValue(sugarRecordValue);
    }

    protected Personal(Parcel in) {
        userId = in.readString();
        headimg = in.readString();
        name = in.readString();
        nickname = in.readString();
        sex = in.readString();
        bmi = in.readString();
        // readValue returns Object, hence the cast; the tag written by writeValue makes this
        // position an Integer as long as the read order matches the write order.
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        weight = (Float) in.readValue(Float.class.getClassLoader());
        birthday = in.readString();
        conditions = in.readString();
        sugarRecordValue = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Rebuilds a Personal from a Parcel through the protected constructor.
     */
    public static final Creator<Personal> CREATOR = new Creator<Personal>() {
        @Override
        public Personal createFromParcel(Parcel source) {
            return new Personal(source);
        }

        @Override
        public Personal[] newArray(int size) {
            return new Personal[size];
        }
    };
}
