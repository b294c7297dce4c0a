/*
 * Carries one blood-sugar reading to send: callers set the id, the numeric value, the record time
 * and bsm_id. There are no getters, so the private fields are reachable only through reflection.
 */
package com.symenix.entity.homepage;

/**
 * A blood-sugar record posted as JSON.
 */
public class RecordBloodSugar {
    private String id;
    private double value;
    private String record_time;
    private String bsm_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    public void setBsm_id(String bsm_id) {
        this.bsm_id = bsm_id;
    }
}
