/*
 * Wraps a list of DrugSpecs in a code/message/data envelope. Data is null, not empty, when the
 * answer holds no list, so check before iterating.
 */
package com.symenix.entity.archive;

import java.util.List;

public class DrugSpecsJson {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<DrugSpecs> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DrugSpecs> getData() {
            return data;
        }
    }
}
