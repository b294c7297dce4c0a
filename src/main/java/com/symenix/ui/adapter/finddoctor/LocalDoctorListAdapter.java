/*
 * Binds Doctor entries into list rows showing name, job title, hospital, speciality text, score
 * and avatar. Taps are forwarded by position to a DoctorClickListener set through
 * setDoctorClickListener. Binding and clicks share only the list held by the base adapter, and the
 * listener receives the position rather than the Doctor.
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

public class LocalDoctorListAdapter extends BaseRecyclerViewAdapter<Doctor>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    public DoctorClickListener mListener;

    public LocalDoctorListAdapter(Context context, List<Doctor> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Doctor doctor = getItem(position);
        holder.setText(R.id.item_search_doctorName, doctor.getDoctorName());
        holder.setText(R.id.item_search_doctorType, doctor.getJobTitle());
        holder.setText(R.id.item_tuiJianDoctorJN, doctor.getHospital());
        holder.setText(R.id.tv_doctor_good_at,doctor.getGoodat());
        // String.valueOf turns the numeric score into its text form before it is placed in the
        // view.
        holder.setText(R.id.tv_doctor_score,String.valueOf(doctor.getScore()));
        CircleImageView imageView = holder.getView(R.id.item_search_doctorImg);
        // The avatar is loaded from the doctor's header value into the circular view through the
        // library's ImageRequest helper.
        ImageRequest.displayImage(doctor.getHeader(), imageView);
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        // If no listener is registered, the tap is silently ignored.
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
