/*
 * Holds the release details of one app version: name, number, description, system, publish and
 * update times, and a download link. Every field is a plain String with a matching getter and
 * setter. Nothing here parses, checks or compares the values.
 */
package com.symenix.entity.common;

/**
 * Function:  版本信息
 */

public class Version {
    private String id; // 版本表id
    private String vesion_name; // 版本名
    /**
     * Kept as text, so two version numbers compared as strings order "10" before "9". Parse them
     * before deciding which version is newer.
     */
    private String vesion_no; // 版本号
    private String vesion_desci; // 版本描述
    private String vesion_type; // 系统
    private String create_time; // 发布时间
    private String update_time; // 更新时间

    /**
     * The link is stored as given, with no check of its format.
     */
    private String download_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVesion_name() {
        return vesion_name;
    }

    public void setVesion_name(String vesion_name) {
        this.vesion_name = vesion_name;
    }

    public String getVesion_no() {
        return vesion_no;
    }

    public void setVesion_no(String vesion_no) {
        this.vesion_no = vesion_no;
    }

    public String getVesion_desci() {
        return vesion_desci;
    }

    public void setVesion_desci(String vesion_desci) {
        this.vesion_desci = vesion_desci;
    }

    public String getVesion_type() {
        return vesion_type;
    }

    public void setVesion_type(String vesion_type) {
        this.vesion_type = vesion_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
