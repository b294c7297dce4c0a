/*
 * Collects the parameters for creating a telephone service order with a doctor: doctor, mode, time
 * slot, date, extra minutes and contact mobile. Unlike the others, the accessor pair
 * getService_telephone_time_id and setService_telephone_time_id reads and writes the field
 * constant_time_id. Anything that serializes by field name therefore sees constant_time_id, not
 * the accessor's name.
 */
package com.symenix.entity.finddoctor;

/**
 * Function:  创建电话服务订单所需要的参数
 */

public class CreateTeleServiceOrder {

    private String doctorId;
    private String mode;
    private String constant_time_id;
    private String service_mobile;

    private String service_telephone_date;
    /**
     * A primitive int, so it is 0 whenever it is never set.
     */
    private int add_priod_minutes;

    public int getAdd_priod_minutes() {
        return add_priod_minutes;
    }

    public void setAdd_priod_minutes(int add_priod_minutes) {
        this.add_priod_minutes = add_priod_minutes;
    }

    public String getService_telephone_date() {
        return service_telephone_date;
    }

    public void setService_telephone_date(String service_telephone_date) {
        this.service_telephone_date = service_telephone_date;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The name differs from the field it returns, constant_time_id.
     */
    public String getService_telephone_time_id() {
        return constant_time_id;
    }

    public void setService_telephone_time_id(String service_telephone_time_id) {
        this.constant_time_id = service_telephone_time_id;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    public void setService_mobile(String service_mobile) {
        this.service_mobile = service_mobile;
    }
}
