/*
 * Two-wheel cascading picker: setPicker stores the lists and fills the first wheel, and each
 * change to the first wheel refills the second from currentOptions2. Confirm reports the two wheel
 * indices and 0 for the third, and cancel is passed to the listener.
 */
package com.bribevel.widgets.androidSuperPickerView;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bribevel.widgets.addressTimePicker.common.WheelPickerDialog;
import com.bribevel.widgets.androidSuperPickerView.model.IPickerViewData;

import java.util.ArrayList;

/**
 * 两级联动的条件选择框
 */
public class OptionsPickerView<T> extends WheelPickerDialog {
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private ArrayList<T> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<T>> mOptions2Items = new ArrayList<>();
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);

        void cancleButtonClick(View view);
    }

    public OptionsPickerView(Context context) {
        super(context);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateWheel2();
            }
        });
    }

    /**
     * @param linkage true时第二级显示第一级选中项对应的列表, 否则总是第一个列表
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mLinkage = linkage;
        setWheelValues(mWheel1, texts(options1Items));
        updateWheel2();
    }

    private ArrayList<T> currentOptions2() {
        int index = mLinkage ? mWheel1.getValue() : 0;
        // Without linkage, list 0 is always used; an index with no second-level list gives an
        // empty list, which shows one blank entry.
        return index < mOptions2Items.size() ? mOptions2Items.get(index) : new ArrayList<T>();
    }

    private void updateWheel2() {
        setWheelValues(mWheel2, texts(currentOptions2()));
    }

    private static String[] texts(ArrayList<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            // Items that are not IPickerViewData show their toString, and a null item shows
            // "null".
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheel1.setWrapSelectorWheel(cyclic1);
        mWheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheel1.setValue(option1);
        // The second wheel is refilled before option2 is set, so option2 is checked against the
        // list for the new first selection.
        updateWheel2();
        mWheel2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        // With no first-level items nothing is reported; the values are indices into the lists
        // given to setPicker.
        if (mListener != null && !mOptions1Items.isEmpty()) {
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0);
        }
    }

    @Override
    protected void onCancelClick(View view) {
        if (mListener != null) {
            mListener.cancleButtonClick(view);
        }
    }
}
