/*
 * Holds one doctor entry with private fields and getters only, and DoctorJson carries a list of
 * these as its data; score is a double, so it keeps fractional values and is 0.0 until filled.
 */
package com.symenix.entity.usercentre;

public class Doctor {
    private String id;
    private String header;
    private String doctorName;
    private String jobTitle;
    private String hospital;
    private String goodat;
    private double score;

    public String getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getHospital() {
        return hospital;
    }

    public String getGoodat() {
        return goodat;
    }

    public double getScore() {
        return score;
    }
}
