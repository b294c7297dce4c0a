/*
 * Feeds an auto-looping RollPagerView with one ImageView page per AdDetail. Each page's image URL
 * is loaded through ImageRequest, with a placeholder shown while loading, for an empty URL and on
 * failure. Pages whose ad is clickable carry their list position as a tag. A tap reads that
 * position back, takes the ad's web_url, and opens HealthArticleDetailActivity with it under
 * "webViewUrl".
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class RollVPagerAdapter extends LoopPagerAdapter implements View.OnClickListener {

	private static final int IV_NEW_SUCCESS = 1;
	private final DisplayImageOptions mOptions;
	private Context mContext;
	private  List<AdDetail> data;

	public RollVPagerAdapter(Context context, RollPagerView viewPager, List<AdDetail> data) {
		super(viewPager);
		mContext = context;
		this.data = data;

		// Images are cached on disk but not in memory. RGB_565 and power-of-two downsampling keep
		// the decoded bitmaps smaller.
		mOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.showImageOnLoading(R.mipmap.error_picture)/* 加载时等待的图片 */
				.showImageForEmptyUri(R.mipmap.error_picture)/* image连接地址为空时 */
				.showImageOnFail(R.mipmap.error_picture)/* image加载失败 */
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public View getView(ViewGroup container, int position) {

		// Each call inflates a new view, so every page starts with no click handler until the
		// lines below set one.
		ImageView view = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_home_page_ad, null);

		AdDetail ad = data.get(position);
		String imageurl = ad.getImage();

		ImageRequest.displayImage(imageurl, view, mOptions);
		boolean clickAble = ad.isClickAble();
		if (clickAble) {
			view.setTag(position);
			view.setOnClickListener(RollVPagerAdapter.this);
		}

		view.setTag(position);
		// A non-clickable ad gets a null listener, so taps on its page do nothing.
		view.setOnClickListener(clickAble ? this : null);
		return view;
	}

	@Override
	protected int getRealCount() {

		// A null list counts as zero pages.
		return data != null ? data.size() : 0;
	}

	// 点击进入对应的web页面
	@Override
	public void onClick(View v) {
		// The tag holds the position set in getView, which indexes the same data list.
		int position = (Integer) v.getTag();
		AdDetail dataBean = data.get(position);
		String web_url = dataBean.getWeb_url();

		Bundle bundle = new Bundle();
		bundle.putString("webViewUrl",web_url);
		GoToActivityUtil.toNextActivity(mContext,HealthArticleDetailActivity.class,bundle);
	}
}
