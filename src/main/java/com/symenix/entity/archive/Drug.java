/*
 * Describes one drug entry with its specs and a selection flag that callers toggle through
 * setChoosen. Only id, name and the flag have setters. The other fields come from the
 * five-argument constructor or stay as reflection leaves them.
 */
package com.symenix.entity.archive;

import java.util.List;

public class Drug {
    private String id;
    private String function;
    private String mode;
    private String name;
    private String updateTime;
    private String status;
    private List<DrugSpecs> drugSpecs;
    /**
     * Neither constructor sets this flag, so it starts false.
     */
    private boolean isChoosen;

    public Drug() {
    }

    /**
     * Leaves status and drugSpecs null.
     */
    public Drug(String id, String function, String mode, String name, String updateTime) {
        this.id = id;
        this.function = function;
        this.mode = mode;
        this.name = name;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunction() {
        return function;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getStatus() {
        return status;
    }

    public List<DrugSpecs> getDrugSpecs() {
        return drugSpecs;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen) {
        isChoosen = choosen;
    }
}
