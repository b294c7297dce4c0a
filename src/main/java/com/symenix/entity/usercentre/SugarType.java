/*
 * A plain id and name pair with getters and setters, so it can be built in code as well as filled
 * from data.
 */
package com.symenix.entity.usercentre;

/**
 * A diabetes type offered for choice.
 */
public class SugarType {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
