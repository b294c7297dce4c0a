/*
 * Callback that receives an untyped object when something is dismissed.
 */
package com.bribevel.widgets.androidSuperPickerView.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
