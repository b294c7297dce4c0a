/*
 * Holds one entry of a deposit or token record: id, amount, target, description, occurrence time
 * and event mode. amount is kept as a String, so any arithmetic needs parsing first.
 */
package com.symenix.entity.money;

/**
 * 充值记录，代币记录
 */
public class MoneyDeposit {
    private String id;
    private String amount;
    /**
     * Typed Object, so it holds whatever shape it was filled with. Callers must check the runtime
     * type before casting.
     */
    private Object target;
    private String descri;
    private String occur_time;
    private String event_mode;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(String occur_time) {
        this.occur_time = occur_time;
    }

    public String getEvent_mode() {
        return event_mode;
    }

    public void setEvent_mode(String event_mode) {
        this.event_mode = event_mode;
    }
}
