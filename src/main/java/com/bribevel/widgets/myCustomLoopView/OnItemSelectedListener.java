/*
 * Callback that reports a selected item by its integer index.
 */
package com.bribevel.widgets.myCustomLoopView;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
