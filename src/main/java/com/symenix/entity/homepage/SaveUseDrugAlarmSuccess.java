/*
 * Reply to saving a drug alarm: besides code and message, data holds one alarm of the same type as
 * the alarm-list entries, so a saved alarm is handled like a listed one.
 */
package com.symenix.entity.homepage;

public class SaveUseDrugAlarmSuccess {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private ServerUseDrugAlarmJson.ResultBean.DataBean data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public ServerUseDrugAlarmJson.ResultBean.DataBean getData() {
            return data;
        }
    }
}
