/*
 * Builds a drug alarm to send: callers set the alarm's strings and a list of week entries, each
 * with a week number and TimeChoosen times. The outer class has setters only, so its fields are
 * read solely through reflection.
 */
package com.symenix.entity.homepage;

import java.util.List;

/**
 * A drug alarm posted as JSON.
 */
public class UseDrugAlarm {
    private String id;
    private String name;
    private String spec;
    private String mode;
    private String function;
    private String note;
    private String status;
    private String start_time;
    private List<ClockWeeksBean> clock_weeks;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setClock_weeks(List<ClockWeeksBean> clock_weeks) {
        this.clock_weeks = clock_weeks;
    }

    /**
     * Outgoing week entry. week is a primitive int, so an unset week is 0 rather than null as in
     * the server's week type. id has a getter but no setter, so it stays null unless filled
     * directly.
     */
    public static class ClockWeeksBean {
        private String id;
        private int week;
        private List<TimeChoosen> times;

        public String getId() {
            return id;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public void setTimes(List<TimeChoosen> times) {
            this.times = times;
        }
    }
}
