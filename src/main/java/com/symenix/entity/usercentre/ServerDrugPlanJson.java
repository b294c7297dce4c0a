/*
 * Wraps a drug plan list reply: result holds a code, a message and a List of ServerDrugPlan, each
 * of whose timeBeanMap starts null because only setTimeBeanMap fills it.
 */
package com.symenix.entity.usercentre;

import java.util.List;

public class ServerDrugPlanJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<ServerDrugPlan> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<ServerDrugPlan> getData() {
            return data;
        }
    }
}
