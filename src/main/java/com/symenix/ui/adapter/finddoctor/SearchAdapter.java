/*
 * Fills doctor search result rows with name, job title, speciality text, hospital, score and
 * avatar from each Doctor. The same row view ids as LocalDoctorListAdapter are used. A tap passes
 * its position to the DoctorClickListener set through setDoctorClickListener, and is ignored when
 * none is set.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.usercentre.Doctor;
import com.symenix.ui.widget.CircleImageView;

import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter<Doctor>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    public DoctorClickListener mListener;

    public SearchAdapter(Context context, List<Doctor> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Doctor doctor = getItem(position);
        String doctorName = doctor.getDoctorName();
        String good = doctor.getGoodat();
        // Despite its name, goodAt holds the hospital; it fills item_tuiJianDoctorJN, while the
        // speciality text goes to tv_doctor_good_at.
        String goodAt = doctor.getHospital();
        holder.setText(R.id.item_search_doctorName, doctorName);
        holder.setText(R.id.item_search_doctorType, doctor.getJobTitle());
        holder.setText(R.id.tv_doctor_good_at, good);
        holder.setText(R.id.item_tuiJianDoctorJN, goodAt);
        // The numeric score is converted to text with String.valueOf before display.
        holder.setText(R.id.tv_doctor_score,String.valueOf(doctor.getScore()));
        CircleImageView imageView = holder.getView(R.id.item_search_doctorImg);
        ImageRequest.displayImage(doctor.getHeader(), imageView);
        // Set on every bind so that recycled holders still route taps here.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        if (mListener != null) {
            mListener.doctorClick(position);
        }
    }

    public interface DoctorClickListener {
        void doctorClick(int position);
    }

    public void setDoctorClickListener(DoctorClickListener mListener) {
        this.mListener = mListener;
    }
}
