/*
 * Lists alarm times with their dose text and reports row taps by position to an
 * AlertTimePointClickListener. editDialog shows a confirm dialog with a text field. When the
 * positive button is pressed, it stores the typed text followed by the item's unit as the dose and
 * refreshes the whole list, so the new dose appears through onBindViewHolder.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.entity.homepage.TimeChoosen;

import java.util.ArrayList;
import java.util.List;

public class DrugAlarmAdapter extends BaseRecyclerViewAdapter<TimeChoosen> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {


    /**
     * The same list object that is handed to the base adapter; the constructor casts it, so
     * callers must pass an ArrayList.
     */
    private ArrayList<TimeChoosen> dataSet;
    private Context mContext;

    /**
     * Receives tapped row positions; taps are ignored while it is null.
     */
    public AlertTimePointClickListener mListener;

    public DrugAlarmAdapter(Context context, List<TimeChoosen> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        this.dataSet = (ArrayList<TimeChoosen>) dataSet;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TimeChoosen item = getItem(position);
        holder.setText(R.id.tv_alarm_time, item.getTime());
        String dose = item.getDose();
        // With no dose, the unit text is cleared.
        if (dose != null) {
            holder.setText(R.id.tv_speci_unit, dose);
        } else {
            holder.setText(R.id.tv_speci_unit, "");
        }
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        if (mListener != null) {
            mListener.alertTimeClick(position);
        }
    }

    /**
     * The item is looked up only when the positive button is pressed, so position must still be a
     * valid index at that moment.
     */
    private void editDialog(final int position) {
        final EditText editText = (EditText) LayoutInflater.from(mContext).
                inflate(R.layout.dialog_custom_edit_text, null);
        final MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(mContext)
                .customView(editText)
                .cancelableOnTouchOutside(true)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object obj) {

                        int id = view.getId();
                        if (id == MessageConfirmDialog.POSITIVE_BUTTON) {

                            // Trimming drops surrounding spaces, so typing " 2 " for an item whose
                            // unit is "U" stores the dose "2U".
                            String editTextString = editText.getText().toString().trim();
                            TimeChoosen item = getItem(position);
                            String unit = item.getUnit();
                            item.setDose(editTextString + unit);
                            // Refreshes every row, which rebinds tv_speci_unit with the new dose.
                            notifyDataSetChanged();

                        }
                    }
                })
                .build();
        dialog.show();
    }

    public void setAlertTimePointClickListener(AlertTimePointClickListener listener) {


        mListener = listener;
    }

    public interface AlertTimePointClickListener {
        void alertTimeClick(int position);
    }

}
