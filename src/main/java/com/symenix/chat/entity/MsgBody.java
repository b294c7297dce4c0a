/*
 * Body of a Msg, which holds only the content text.
 */
package com.symenix.chat.entity;

public class MsgBody {
    private String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
