/*
 * Header of a Msg naming the sender and receiver ChatUser and the serviceId. receiver has only a
 * setter here.
 */
package com.symenix.chat.entity;

public class MsgHeader {
    private ChatUser sender;
    private ChatUser receiver;
    private String serviceId;

    public ChatUser getSender() {
        return sender;
    }

    public void setSender(ChatUser sender) {
        this.sender = sender;
    }

    public void setReceiver(ChatUser receiver) {
        this.receiver = receiver;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
