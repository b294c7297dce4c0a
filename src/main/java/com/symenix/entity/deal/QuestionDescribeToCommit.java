/*
 * Collects a question before it is sent: service id, source, whether it is for oneself, sex, age,
 * description and Attach items. Only attachs can be read back; its getter returns the held list
 * itself, which stays null until setAttachs gives it one.
 */
package com.symenix.entity.deal;

import com.symenix.entity.common.Attach;
import java.util.List;

public class QuestionDescribeToCommit {
    private String serviceId;
    private String from;
    /**
     * int rather than boolean; this class does not restrict it to 0 or 1.
     */
    private int isSelf;
    private String sex;
    private int age;
    private String descri;
    private List<Attach> attachs;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public List<Attach> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<Attach> attachs) {
        this.attachs = attachs;
    }
}
