/*
 * Message envelope: a type string, a MsgHeader with sender, receiver and serviceId, and a MsgBody
 * with the content. LocalMsg stores it as JSON and reads it back in getMsg.
 */
package com.symenix.chat.entity;

public class Msg {
    private String msgType;
    private MsgHeader msgHeader;
    private MsgBody msgBody;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }

    public MsgBody getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(MsgBody msgBody) {
        this.msgBody = msgBody;
    }
}
