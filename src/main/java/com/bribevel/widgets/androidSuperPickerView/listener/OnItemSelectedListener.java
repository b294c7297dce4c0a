package com.bribevel.widgets.androidSuperPickerView.listener;

/**
 * Only the index is passed, so listeners look up the item themselves.
 */
public interface OnItemSelectedListener {
    /**
     * Invoked when the current item changed
     *
     * @param index the current item index
     */
    void onItemSelected(int index);
}
