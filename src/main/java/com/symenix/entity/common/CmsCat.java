/*
 * Holds one category record of eight values, set only through the all-argument constructor and
 * read back through getters. With no setters, an object made by the no-argument constructor keeps
 * every field null unless filled by reflection.
 */
package com.symenix.entity.common;

public class CmsCat {
    private String id;
    private String parent_id;
    private String name;
    private String alias;
    private String icon;
    private String uri;
    private String updateTime;
    /**
     * Boxed Integer, so an absent sort value stays null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer sorter;

    public CmsCat() {
    }

    /**
     * Six of the eight parameters are String, so passing them in the wrong order still compiles
     * and silently stores values in the wrong fields.
     */
    public CmsCat(String id, String parent_id, String name, String alias, String icon, String uri, String updateTime, Integer sorter) {
        this.id = id;
        this.parent_id = parent_id;
        this.name = name;
        this.alias = alias;
        this.icon = icon;
        this.uri = uri;
        this.updateTime = updateTime;
        this.sorter = sorter;
    }

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getIcon() {
        return icon;
    }

    public String getUri() {
        return uri;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getSorter() {
        return sorter;
    }
}
