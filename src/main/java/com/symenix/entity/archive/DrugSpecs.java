/*
 * Holds one specification of a drug, with Gson's @SerializedName mapping the snake_case keys
 * drug_id, spec_unit and spec_value onto camelCase fields. The fields id, brand, updateTime,
 * status and isChoosen have no annotation, so their keys are the field names themselves.
 */
package com.symenix.entity.archive;

import com.google.gson.annotations.SerializedName;

public class DrugSpecs {
    private String id; // 规格id

    @SerializedName("drug_id")
    private String drugId; // 药品id
    private String brand; // 厂牌
    @SerializedName("spec_unit")
    private String specUnit; // 剂型
    private String updateTime; //更新时间
    @SerializedName("spec_value")
    private float specValue; // 规格值
    private String status;
    /**
     * 被选中的规格
     */
    private boolean isChoosen;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DrugSpecs() {
    }

    /**
     * Sets six of the fields, and status stays null.
     */
    public DrugSpecs(String id, String drugId, String brand, String specUnit, String updateTime, float specValue) {
        this.id = id;
        this.drugId = drugId;
        this.brand = brand;
        this.specUnit = specUnit;
        this.updateTime = updateTime;
        this.specValue = specValue;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDrugId() {
        return drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSpecUnit() {
        return specUnit;
    }

    public void setSpecUnit(String specUnit) {
        this.specUnit = specUnit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public float getSpecValue() {
        return specValue;
    }

    public void setSpecValue(float specValue) {
        this.specValue = specValue;
    }
}
