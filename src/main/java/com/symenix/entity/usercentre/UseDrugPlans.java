/*
 * Holds one of the user's medication plans: plan id, drug id, spec id, drug name, spec text and
 * dose unit. It also holds a list of DrugPlanTimesBean entries, each with its own dose string and
 * model. doseUnit is held once for the whole plan, while each timed entry carries its own dose.
 */
package com.symenix.entity.usercentre;

import java.util.List;

/**
 * 我的用药计划
 */

public class UseDrugPlans {

    private String doseUnit;
    private String drugName;
    private String drugSpeci;
    private String id;
    /**
     * Stored next to drugSpeci and drugId, and nothing here keeps the three consistent.
     */
    private String drugSpecId;

    private String drugId;
    /**
     * Null until setDrugPlanTimes is called. The setter keeps the caller's list reference, not a
     * copy.
     */
    private List<DrugPlanTimesBean> drugPlanTimes;

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugSpeci() {
        return drugSpeci;
    }

    public void setDrugSpeci(String drugSpeci) {
        this.drugSpeci = drugSpeci;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugSpecId() {
        return drugSpecId;
    }

    public void setDrugSpecId(String drugSpecId) {
        this.drugSpecId = drugSpecId;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public List<DrugPlanTimesBean> getDrugPlanTimes() {
        return drugPlanTimes;
    }

    public void setDrugPlanTimes(List<DrugPlanTimesBean> drugPlanTimes) {
        this.drugPlanTimes = drugPlanTimes;
    }
}
