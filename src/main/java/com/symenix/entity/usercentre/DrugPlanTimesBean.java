/*
 * Holds one timed dose entry of a drug plan: a dose string and an int model that defaults to 0.
 */
package com.symenix.entity.usercentre;

public class DrugPlanTimesBean {

    private String dose;
    private int model;

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
