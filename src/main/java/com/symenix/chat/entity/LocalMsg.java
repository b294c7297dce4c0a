/*
 * A chat message as kept locally: the Msg as JSON text in message, plus serviceId, status and time
 * strings. A new instance gets a random id, status "0" and a creation time formatted by
 * ChatGlobal.sdf. getMsg parses message on first use and keeps the result in msg. The transient
 * modifier keeps that field out of Java serialization and out of serializers that honour the
 * modifier.
 */
package com.symenix.chat.entity;

import com.bribevel.utils.JSONUtils;
import com.symenix.chat.ChatGlobal;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.UUID;

/**
 * A chat message as stored locally: the Msg as JSON plus its service, status ("0" unread, "1" read) and times.
 */
public class LocalMsg {
    private String id;
    private String serviceId;
    private String message;
    private String status;
    private String createTime;
    private String updateTime;
    private transient Msg msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public LocalMsg() {
        // A random UUID with the hyphens removed, which leaves 32 hex characters.
        id = UUID.randomUUID().toString().replace("-", "");
        status = "0";
        createTime = ChatGlobal.sdf.format(new Date());
    }

    /** The message, read from its stored JSON when not set. */
    public Msg getMsg() {
        // Parses only when msg is unset. setMessage does not clear a cached msg, and setMsg does
        // not write message, so the two are kept separately.
        if (msg == null && message != null) {
            msg = JSONUtils.fromJson(message, (Type) Msg.class);
        }
        return msg;
    }
}
