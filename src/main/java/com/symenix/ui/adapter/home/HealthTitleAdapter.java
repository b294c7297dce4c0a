/*
 * Binds article summaries to list rows and reports row taps by position to a
 * ReadHealthTitleListener. Each row shows a thumbnail, the title, a like count and a read count
 * formatted with a string resource. The image options and the format string are created once in
 * the constructor and shared by every bind.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.article.CmsArticle;

import java.util.List;

public class HealthTitleAdapter extends BaseRecyclerViewAdapter<CmsArticle.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {
    private Context mContext;
    private final DisplayImageOptions mOptions;
    /**
     * Format pattern from R.string.article_read_amount, filled with the reader count on each bind.
     */
    private final String mReadAmountFm;
    public ReadHealthTitleListener mListener;

    public HealthTitleAdapter(Context context, List<CmsArticle.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        mReadAmountFm = context.getResources().getString(R.string.article_read_amount);

        // Uses a placeholder picture for loading, for an empty URL and for failure; images are
        // cached on disk only and decoded as RGB_565 with power-of-two downsampling.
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
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        CmsArticle.ResultBean.DataBean item = getItem(position);

        ImageView itemIv = (ImageView) holder.getView(R.id.item_healthImg);
        String icon = item.getThumbnail();
        ImageRequest.displayImage(icon, itemIv, mOptions);

        holder.setText(R.id.item_healthTitle, item.getTitle());
        // The count is turned into text first because setText takes strings; an agree count of 12
        // shows as 12.
        holder.setText(R.id.item_health_good, String.valueOf(item.getAgree()));
        int reader = item.getReader();
        // The pattern must hold one placeholder that accepts an int; with a pattern containing %d
        // and a reader count of 30, the shown text contains 30.
        String format = String.format(mReadAmountFm, reader);
        holder.setText(R.id.item_health_yuedu, format);
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        if (mListener != null) {
            // Only the position is passed, so the listener resolves the article itself.
            mListener.toRead(position);
        }
    }

    public void setReadHealthTitleListener(ReadHealthTitleListener listener) {
        mListener = listener;
    }

    public interface ReadHealthTitleListener {
        void toRead(int position);
    }
}
