/*
 * Binds recommended Doctor entries, showing name, job title and avatar, plus a FlowLayout of
 * rounded tag views built from the comma-separated speciality string. Resources such as the tag
 * text colour and corner radius are read once in the constructor. On each bind the flow layout is
 * cleared and rebuilt, or hidden when the speciality string is null. A tap passes its position to
 * the RecomDoctorClickListener, if one is set.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.entity.usercentre.Doctor;
import com.symenix.ui.widget.CircleImageView;

import java.util.List;

public class TuiJianDoctorAdapter extends BaseRecyclerViewAdapter<Doctor>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    private Context mContext;
    public RecomDoctorClickListener mListener;
    private final int mDp2px;
    private final int mTextColor;
    private final Drawable mDrawable;
    private final int mGoodatColor;

    public TuiJianDoctorAdapter(Context context, List<Doctor> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext=context;
        // The corner radius for every tag, computed once from 8 through ScreenUtils.dp2px instead
        // of on every bind.
        mDp2px = ScreenUtils.dp2px(mContext, 8);
        mGoodatColor = mContext.getResources().getColor(R.color.gray_light);
        // Text colour applied to each tag view, cached so that binding does not look it up again.
        mTextColor=context.getResources().getColor(R.color.grayDark);
        mDrawable=context.getResources().getDrawable(R.drawable.corners_gray_bg);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Doctor doctor = getItem(position);
        holder.setText(R.id.item_tuiJianDoctorName, doctor.getDoctorName());
        holder.setText(R.id.item_tuiJianDoctorType, doctor.getJobTitle());
        CircleImageView imageView = (CircleImageView) holder.getView(R.id.item_tuiJianDoctorImg);
        ImageRequest.displayImage(doctor.getHeader(), imageView);
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_goodat_container);
        // Clearing is required because holders are recycled; without it, the previous doctor's
        // tags would stay next to the new ones.
        flowLayout.removeAllViews();
        String goodat = doctor.getGoodat();
        // Only null hides the container. An empty string still splits into one empty element, so
        // "" yields a single blank tag.
        if (goodat == null) {
            flowLayout.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.VISIBLE);
            // "A,B" gives two tags, "A" and "B". Spaces after commas are kept in the text, and
            // trailing empty parts are dropped, so "A,B," also gives two tags.
            String[] split = goodat.split(",");
            // Padding values passed to setPadding are raw pixels, not density-scaled like the
            // corner radius.
            flowLayout.setPadding(5, 0, 5, 0);
            flowLayout.setSpace(5, 5);
            for (String str : split) {
                TextView GoodAt = new TextView(mContext);
                GoodAt.setText(str);
                GoodAt.setTextColor(mTextColor);
                GoodAt.setPadding(5, 5, 5, 5);
                GoodAt.setGravity(Gravity.CENTER);
                // TextView.setTextSize(float) treats 16 as scaled pixels (sp).
                GoodAt.setTextSize(16);
                // Each tag gets its own GradientDrawable, and its fill colour is looked up from
                // resources for every tag rather than cached like the text colour.
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable. RECTANGLE);
                shape.setCornerRadius(mDp2px);
                shape.setColor(mContext.getResources().getColor(R.color.text_bg_gray));
                GoodAt.setBackgroundDrawable(shape);
                flowLayout.addView(GoodAt);
            }
        }

        // Set on every bind so that recycled holders route taps back to this adapter.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        if (mListener != null) {
            mListener.recomDoctorClick(position);
        }
    }

    public interface RecomDoctorClickListener {
        void recomDoctorClick(int position);
    }

    public void setRecomDoctorClickListener(RecomDoctorClickListener mListener) {
        this.mListener = mListener;
    }
}
