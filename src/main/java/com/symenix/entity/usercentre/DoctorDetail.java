/*
 * Holds a doctor's detail record as carried inside DoctorDetailJson, with getters only. Two nested
 * lists hang off it: serviceImpress holds ImpressDetail items of one string each, and modes holds
 * Mode items, each a mode string with an open flag, a unit and a full flag. The getters return the
 * stored lists themselves, so changing a returned list changes this object, and a list stays null
 * unless filled.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class DoctorDetail {
    private String facePhoto;
    private String doctorName;
    private String jobTitle;
    /**
     * Held as a String, so any arithmetic on it needs parsing first.
     */
    private String minuteRate;
    private int serviceWeight;
    private String descri;
    private List<ImpressDetail> serviceImpress;
    private List<Mode> modes;

    public String getFacePhoto() {
        return facePhoto;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getMinuteRate() {
        return minuteRate;
    }

    public int getServiceWeight() {
        return serviceWeight;
    }

    public String getDescri() {
        return descri;
    }

    public List<ImpressDetail> getServiceImpress() {
        return serviceImpress;
    }

    public List<Mode> getModes() {
        return modes;
    }

    public static class ImpressDetail {
        private String impress;

        public String getImpress() {
            return impress;
        }
    }

    public static class Mode {
        private String mode;
        private boolean open;
        private String unit;
        private boolean full;

        public String getMode() {
            return mode;
        }

        public boolean isOpen() {
            return open;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isFull() {
            return full;
        }
    }
}
