/*
 * Holds one drug plan with its drug, its drug spec and its list of DrugPlanTimesBean, plus
 * timeBeanMap, an Integer-keyed map of the same bean type. The map is marked transient and is set
 * only through setTimeBeanMap, so it stays null until a caller sets it. getTimeBeanMap and
 * getDrugPlanTimes return the stored objects themselves, so changes made through them show in this
 * plan.
 */
package com.symenix.entity.usercentre;

import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import java.util.List;
import java.util.Map;

/**
 * A drug plan from the server; timeBeanMap is the client-side view of drugPlanTimes.
 */
public class ServerDrugPlan {
    private String id;
    private String userId;
    private String drugSpecId;
    private Drug drug;
    private DrugSpecs drug_spec;
    private List<DrugPlanTimesBean> drugPlanTimes;
    /**
     * transient keeps the map out of Java serialization; its keys are whatever Integers the code
     * that builds the map chooses.
     */
    private transient Map<Integer,DrugPlanTimesBean> timeBeanMap;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getDrugSpecId() {
        return drugSpecId;
    }

    public void setDrugSpecId(String drugSpecId) {
        this.drugSpecId = drugSpecId;
    }

    public Drug getDrug() {
        return drug;
    }

    public void setDrug(Drug drug) {
        this.drug = drug;
    }

    public DrugSpecs getDrug_spec() {
        return drug_spec;
    }

    public void setDrug_spec(DrugSpecs drug_spec) {
        this.drug_spec = drug_spec;
    }

    public List<DrugPlanTimesBean> getDrugPlanTimes() {
        return drugPlanTimes;
    }

    public Map<Integer,DrugPlanTimesBean> getTimeBeanMap() {
        return timeBeanMap;
    }

    public void setTimeBeanMap(Map<Integer,DrugPlanTimesBean> timeBeanMap) {
        this.timeBeanMap = timeBeanMap;
    }
}
