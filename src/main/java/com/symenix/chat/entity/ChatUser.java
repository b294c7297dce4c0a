/*
 * Holds a chat participant's id, username, name, headimg and role, and is used as sender and
 * receiver in MsgHeader. Only headimg and role can be read back.
 */
package com.symenix.chat.entity;

public class ChatUser {
    private String id;
    private String username;
    private String name;
    private String headimg;
    private String role;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
