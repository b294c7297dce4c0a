/*
 * Describes one money coupon and lets it travel between Android components as a Parcelable. Five
 * values (name, descri, money, coupon_type, share) have only getters, while editable and checked
 * also have setters. writeToParcel and the Parcel constructor must list the seven fields in the
 * same order, and CREATOR is what the platform calls to rebuild instances.
 */
package com.symenix.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyCouponDetail implements Parcelable {
    private String name;
    private String descri;
    private double money;
    private String coupon_type;
    private String share;
    private boolean editable;
    private boolean checked;

    public MoneyCouponDetail() {
    }

    public String getName() {
        return name;
    }

    public String getDescri() {
        return descri;
    }

    public double getMoney() {
        return money;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getShare() {
        return share;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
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
        dest.writeString(name);
        dest.writeString(descri);
        dest.writeDouble(money);
        dest.writeString(coupon_type);
        dest.writeString(share);
        // Each flag is stored as one byte: true is written as 1 and false as 0.
        dest.writeByte(editable ? (byte) 1 : (byte) 0);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding a field to one method but not the
     * other shifts every later read. A stored byte of 1 comes back true, and any other nonzero
     * byte would also read as true.
     */
    protected MoneyCouponDetail(Parcel in) {
        name = in.readString();
        descri = in.readString();
        money = in.readDouble();
        coupon_type = in.readString();
        share = in.readString();
        editable = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    public static final Creator<MoneyCouponDetail> CREATOR = new Creator<MoneyCouponDetail>() {
        @Override
        public MoneyCouponDetail createFromParcel(Parcel source) {
            return new MoneyCouponDetail(source);
        }

        @Override
        public MoneyCouponDetail[] newArray(int size) {
            return new MoneyCouponDetail[size];
        }
    };
}
