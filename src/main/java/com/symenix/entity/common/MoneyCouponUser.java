/*
 * Holds a user's money coupon record and lets Android pass it between components through a Parcel.
 * writeToParcel writes id, pkg_grant_id, coupon_detail, status and then five time strings. The
 * Parcel constructor reads them back in exactly that order, and CREATOR sends unparceling to that
 * constructor. remind_time and to_expire are never written to the Parcel, so they arrive as null
 * on the receiving side.
 */
package com.symenix.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyCouponUser implements Parcelable {

    /**
     * Set only through the setters or other field-level filling, and dropped when the object is
     * parceled.
     */
    private String remind_time;
    private String to_expire;
    private String id;
    private String pkg_grant_id;
    /**
     * Written as a nested Parcelable, so MoneyCouponDetail must implement Parcelable for
     * writeParcelable to accept it.
     */
    private MoneyCouponDetail coupon_detail;
    private String status;
    private String create_time;
    private String update_time;
    private String start_time;
    private String end_time;
    private String used_time;

    public String getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(String remind_time) {
        this.remind_time = remind_time;
    }

    public String getTo_expire() {
        return to_expire;
    }

    public void setTo_expire(String to_expire) {
        this.to_expire = to_expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPkg_grant_id() {
        return pkg_grant_id;
    }

    public void setPkg_grant_id(String pkg_grant_id) {
        this.pkg_grant_id = pkg_grant_id;
    }

    public MoneyCouponDetail getCoupon_detail() {
        return coupon_detail;
    }

    public void setCoupon_detail(MoneyCouponDetail coupon_detail) {
        this.coupon_detail = coupon_detail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUsed_time() {
        return used_time;
    }

    public void setUsed_time(String used_time) {
        this.used_time = used_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pkg_grant_id);
        // writeParcelable stores the nested object's class name ahead of its contents and passes
        // the caller's flags through unchanged.
        dest.writeParcelable(this.coupon_detail, flags);
        dest.writeString(this.status);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.used_time);
    }

    public MoneyCouponUser() {
    }

    /**
     * Reads must mirror writeToParcel one for one, since a Parcel holds no field names. A new
     * field has to go in at the same position in both methods, or every later field reads the
     * wrong value.
     */
    protected MoneyCouponUser(Parcel in) {
        this.id = in.readString();
        this.pkg_grant_id = in.readString();
        // The class loader of MoneyCouponDetail resolves the class name that writeParcelable
        // stored.
        this.coupon_detail = in.readParcelable(MoneyCouponDetail.class.getClassLoader());
        this.status = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.used_time = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object.
     */
    public static final Parcelable.Creator<MoneyCouponUser> CREATOR = new Parcelable.Creator<MoneyCouponUser>() {
        @Override
        public MoneyCouponUser createFromParcel(Parcel source) {
            return new MoneyCouponUser(source);
        }

        @Override
        public MoneyCouponUser[] newArray(int size) {
            // The returned array holds only nulls, which the framework fills in.
            return new MoneyCouponUser[size];
        }
    };
}
