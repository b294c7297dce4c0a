/*
 * Collects the parameters for a telephone service order under a doctor's service: time slot id,
 * call date, description, period minutes, service id, contact mobile and attachments. Its fields
 * are camelCase, while CreateTeleServiceOrder names the similar values in snake_case, so the two
 * are not interchangeable where field names matter.
 */
package com.symenix.entity.myservice;

import com.symenix.entity.common.Attach;

import java.util.List;

public class PrivateDoctorTeleServerOrderBean {

    private String constantTimeId;
    private String serviceTelephoneDate;
    private String descri;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int priodMinutes;
    private String serviceId;
    private String serviceMobile;
    /**
     * Null until setAttachs is called. The setter keeps the caller's list reference, so later
     * changes to that list show up here.
     */
    private List<Attach> attachs;

    public String getConstantTimeId() {
        return constantTimeId;
    }

    public void setConstantTimeId(String constantTimeId) {
        this.constantTimeId = constantTimeId;
    }

    public String getServiceTelephoneDate() {
        return serviceTelephoneDate;
    }

    public void setServiceTelephoneDate(String serviceTelephoneDate) {
        this.serviceTelephoneDate = serviceTelephoneDate;
    }

    public List<Attach> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<Attach> attachs) {
        this.attachs = attachs;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public int getPriodMinutes() {
        return priodMinutes;
    }

    public void setPriodMinutes(int priodMinutes) {
        this.priodMinutes = priodMinutes;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

}
