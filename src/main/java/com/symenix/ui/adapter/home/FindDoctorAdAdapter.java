/*
 * Supplies the pages of a looping RollPagerView banner. Each page is a centre-cropped ImageView
 * loaded from an AdDetail image URL, with a placeholder picture for loading, for an empty URL and
 * for failure. Pages whose ad is clickable open HealthArticleDetailActivity with the ad's web URL,
 * while other pages get no click listener. The page count comes from the data list and is zero
 * when the list is null.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.R;
import com.symenix.entity.common.AdDetail;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.bribevel.utils.GoToActivityUtil;

import java.util.List;

public class FindDoctorAdAdapter extends LoopPagerAdapter implements View.OnClickListener {
    /**
     * Images are cached on disk only, not in memory, and are decoded as RGB_565, which uses two
     * bytes per pixel, with power-of-two downsampling.
     */
    private final DisplayImageOptions mOptions;

    private Context mContext;
    private List<AdDetail> data;

    public FindDoctorAdAdapter(Context context, RollPagerView viewPager, List<AdDetail> data) {
        super(viewPager);
        this.mContext = context;
        this.data = data;

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.error_picture)
                .showImageForEmptyUri(R.mipmap.error_picture)
                .showImageOnFail(R.mipmap.error_picture)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onClick(View v) {
        // The tag is the list index stored in getView for this page.
        int position = (int) v.getTag();

        AdDetail dataBean = data.get(position);

        String web_url = dataBean.getWeb_url();

        Bundle bundle = new Bundle();
        // The URL is passed under the webViewUrl key, which the activity must read under the same
        // name.
        bundle.putString("webViewUrl", web_url);
        GoToActivityUtil.toNextActivity(mContext, HealthArticleDetailActivity.class, bundle);
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setClickable(true);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdDetail ad = data.get(position);
        String imageurl = ad.getImage();

        ImageRequest.displayImage(imageurl, view, mOptions);

        boolean clickAble = ad.isClickAble();
        // Only clickable ads get this adapter as their listener, and onClick then reads the tag
        // set here.
        if (clickAble) {
            view.setTag(position);
            view.setOnClickListener(this);
        } else {
            view.setTag(position);
            view.setOnClickListener(null);
        }
        return view;
    }

    @Override
    protected int getRealCount() {
        // Null data counts as zero pages.
        return data != null ? data.size() : 0;
    }
}
