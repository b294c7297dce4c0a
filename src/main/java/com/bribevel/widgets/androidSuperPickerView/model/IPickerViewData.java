package com.bribevel.widgets.androidSuperPickerView.model;

/**
 * <pre>
 *     desc   : Api
 * </pre>
 */
public interface IPickerViewData {
    /**
     * PickerView will invoke this method to get the value and show.
     * @return the text shown on wheel view
     */
    String getPickerViewText();
}
