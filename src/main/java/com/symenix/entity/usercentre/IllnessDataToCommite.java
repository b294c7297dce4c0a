/*
 * Collects extra illness details the user fills in for submission: confirmation time, symptom,
 * blood sugar type, treatment mode, blood sugar, other notes and a family-history flag. All of
 * them except the flag are Strings, and none is validated here.
 */
package com.symenix.entity.usercentre;

/**
 * Function:  用户填写一些额外的患病信息
 */

public class IllnessDataToCommite {

    private String confirm_time;
    private String symptom;
    private String blood_sugar_type;
    private String treat_mode;
    /**
     * Kept as text, so numeric range checks fall to the callers.
     */
    private String blood_sugar;
    private String other;
    /**
     * Null when never set, so the field is left out of the posted JSON.
     */
    private Integer isFamilyHistory;

    public Integer getIsFamilyHistory() {
        return isFamilyHistory;
    }

    public void setIsFamilyHistory(Integer isFamilyHistory) {
        this.isFamilyHistory = isFamilyHistory;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getBlood_sugar_type() {
        return blood_sugar_type;
    }

    public void setBlood_sugar_type(String blood_sugar_type) {
        this.blood_sugar_type = blood_sugar_type;
    }

    public String getTreat_mode() {
        return treat_mode;
    }

    public void setTreat_mode(String treat_mode) {
        this.treat_mode = treat_mode;
    }

    public String getBlood_sugar() {
        return blood_sugar;
    }

    public void setBlood_sugar(String blood_sugar) {
        this.blood_sugar = blood_sugar;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
