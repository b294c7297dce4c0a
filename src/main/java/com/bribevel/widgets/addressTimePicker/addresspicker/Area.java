/*
 * Holds the fields of one region record; values are set only in the constructor and read through
 * getters, with no setters.
 */
package com.bribevel.widgets.addressTimePicker.addresspicker;

/**
 * 地区(省/市), 字段名即服务器JSON的键
 */
public class Area {
    private String id;
    private String name;
    private String enname;
    private String level;
    private String parent;
    private String tag;
    private String status;
    private String updateTime;
    private Integer sorter;

    /**
     * Eight of the arguments are Strings in field order, so swapping two of them still compiles
     * and puts values in the wrong fields; sorter may be null.
     */
    public Area(String id, String name, String enname, String level, String parent, String tag,
                String status, String updateTime, Integer sorter) {
        this.id = id;
        this.name = name;
        this.enname = enname;
        this.level = level;
        this.parent = parent;
        this.tag = tag;
        this.status = status;
        this.updateTime = updateTime;
        this.sorter = sorter;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnname() {
        return enname;
    }

    public String getLevel() {
        return level;
    }

    public String getParent() {
        return parent;
    }

    public String getTag() {
        return tag;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getSorter() {
        return sorter;
    }
}
