/*
 * Shows specialities as check boxes and keeps each SpecialityDetail's checked flag in step with
 * its box. Binding copies the flag into the box while its listener is detached, then stores the
 * row position in the box's tag. onCheckedChanged reads that tag back to update the right item,
 * and tells the SpecialityListener only when an item becomes checked.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.finddoctor.Speciality;

import java.util.List;

public class SpecialityAdapter extends BaseRecyclerViewAdapter<Speciality.ResultBean.SpecialityDetail>
        implements CompoundButton.OnCheckedChangeListener {

    public SpecialityListener mListener;

    public SpecialityAdapter(Context context, List<Speciality.ResultBean.SpecialityDetail> dataSet,
                             int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        Speciality.ResultBean.SpecialityDetail specialityDetail = getItem(position);
        String specialName = specialityDetail.getName();
        CheckBox checkBox = holder.getView(R.id.tv_item_string);
        checkBox.setText(specialName);
        // Detaching first stops setChecked on a recycled box from firing onCheckedChanged with the
        // previous row's tag and overwriting that item's flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(specialityDetail.isChecked());
        checkBox.setOnCheckedChangeListener(this);
        // This position is read back in onCheckedChanged to find which item the box belongs to.
        checkBox.setTag(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unboxes the Integer position stored during binding.
        int tagPosition = (int) buttonView.getTag();
        Speciality.ResultBean.SpecialityDetail specialityDetail = getItem(tagPosition);
        specialityDetail.setChecked(isChecked);
        // Unchecking only clears the item's flag; the listener hears only about boxes being
        // checked.
        if (isChecked) {
            mListener.specialityClick(tagPosition);
        }
    }

    public void setSpecialityListener(SpecialityListener mListener) {
        this.mListener = mListener;
    }

    public interface SpecialityListener {
        void specialityClick(int position);
    }
}
