/*
 * Plain holder of a doctor's qualification details: good-at text, header, hospital, job title,
 * name, plus lrd and mcbg. Every field is a String that starts as null and is stored as given,
 * with no checks. Code that displays these values must therefore handle null for any field that
 * was never set.
 */
package com.symenix.entity.finddoctor;

/**
 * Function:医生资质
 */
public class DoctorAptitudeDetail  {

    private String goodat;
    private String header;
    private String hospital;
    private String job_title;
    private String lrd;
    private String mcbg;
    private String name;

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getLrd() {
        return lrd;
    }

    public void setLrd(String lrd) {
        this.lrd = lrd;
    }

    public String getMcbg() {
        return mcbg;
    }

    public void setMcbg(String mcbg) {
        this.mcbg = mcbg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
