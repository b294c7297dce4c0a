/*
 * Wraps one time label for a picker widget, which shows exactly the constructor's text.
 */
package com.symenix.entity.finddoctor;

import com.bribevel.widgets.androidSuperPickerView.model.IPickerViewData;

/**
 * Function:一个时间点
 */

public class TimePoint implements IPickerViewData {//选择卡片数据要继承IPickerViewData
    /**
     * No setter exists, so the label is fixed once the object is built.
     */
    private String timePointName;


    public TimePoint(String timePointName) {
        this.timePointName = timePointName;
    }

    @Override
    public String getPickerViewText() {
        return timePointName;
    }


}
