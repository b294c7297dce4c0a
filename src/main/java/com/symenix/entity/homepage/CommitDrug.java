/*
 * Write-only holder for nine string fields set one by one before the object is sent; with no
 * getters, values cannot be read back through this class.
 */
package com.symenix.entity.homepage;

/**
 * A drug or glycation record posted as JSON.
 */
public class CommitDrug {
    /**
     * No field is required here, so any setter left uncalled leaves its field null.
     */
    private String id;
    private String name;
    private String spec;
    private String dose;
    private String mode;
    private String function;
    private String value;
    private String note;
    /**
     * Kept as a String; no date format is checked.
     */
    private String record_time;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
