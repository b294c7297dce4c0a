/*
 * Wraps a list of the imported Area type in a code/message/data envelope. getData returns null
 * when the answer has no list.
 */
package com.symenix.entity.common;

import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import java.util.List;

public class Areas {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int code;
        private String message;
        private List<Area> data;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<Area> getData() {
            return data;
        }
    }
}
