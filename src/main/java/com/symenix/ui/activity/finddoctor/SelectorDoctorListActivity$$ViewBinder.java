/*
 * Connects the activity's annotated view fields to views looked up by id in a given source, and
 * sends clicks on five of those views to the activity's onClick. bind handles each id in the same
 * way: it requires the view, casts it to the field's declared type and stores it on the target.
 * For the five clickable ids it also attaches a debouncing listener that forwards the clicked
 * view. unbind clears the same 22 fields that bind assigned.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

/**
 * T is bounded by SelectorDoctorListActivity, so subclasses bind through this class too. The
 * fields are written directly, which works because they are package-private and in the same
 * package.
 */
public class SelectorDoctorListActivity$$ViewBinder<T extends SelectorDoctorListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are searched in, and finder decides how that search is done.
   * The single view local is reused for every id, so each cast or listener must come right after
   * its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that carries the quoted description if the id is
    // absent, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'localDoctorList'");
    // castView converts the view to the type of localDoctorList and fails with the same
    // description if the layout's view has another type.
    target.localDoctorList = finder.castView(view, R.id.content_view_data_layout, "field 'localDoctorList'");
    view = finder.findRequiredView(source, R.id.show_city, "field 'showCity'");
    target.showCity = finder.castView(view, R.id.show_city, "field 'showCity'");
    view = finder.findRequiredView(source, R.id.show_speciality, "field 'showSpeciality'");
    target.showSpeciality = finder.castView(view, R.id.show_speciality, "field 'showSpeciality'");
    view = finder.findRequiredView(source, R.id.ll_adress_tip, "field 'mLlAdressTip'");
    target.mLlAdressTip = finder.castView(view, R.id.ll_adress_tip, "field 'mLlAdressTip'");
    view = finder.findRequiredView(source, R.id.view_tuijian_img, "field 'mViewTuijianImg'");
    target.mViewTuijianImg = finder.castView(view, R.id.view_tuijian_img, "field 'mViewTuijianImg'");
    view = finder.findRequiredView(source, R.id.view_tuijian_name, "field 'mViewTuijianName'");
    target.mViewTuijianName = finder.castView(view, R.id.view_tuijian_name, "field 'mViewTuijianName'");
    view = finder.findRequiredView(source, R.id.tv_recommend_doctor_level, "field 'mTvRecommendDoctorLevel'");
    target.mTvRecommendDoctorLevel = finder.castView(view, R.id.tv_recommend_doctor_level, "field 'mTvRecommendDoctorLevel'");
    // The description names both the field and the method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.tuijian_one, "field 'mTuijianOne' and method 'onClick'");
    target.mTuijianOne = finder.castView(view, R.id.tuijian_one, "field 'mTuijianOne'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step it
    // posts to the main thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The clicked view is passed through unchanged, and the activity's onClick tells the
          // five views apart by getId.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_tuijian_img_two, "field 'mViewTuijianImgTwo'");
    target.mViewTuijianImgTwo = finder.castView(view, R.id.view_tuijian_img_two, "field 'mViewTuijianImgTwo'");
    view = finder.findRequiredView(source, R.id.view_tuijian_name_two, "field 'mViewTuijianNameTwo'");
    target.mViewTuijianNameTwo = finder.castView(view, R.id.view_tuijian_name_two, "field 'mViewTuijianNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_recommend_doctor_level_two, "field 'mTvRecommendDoctorLevelTwo'");
    target.mTvRecommendDoctorLevelTwo = finder.castView(view, R.id.tv_recommend_doctor_level_two, "field 'mTvRecommendDoctorLevelTwo'");
    view = finder.findRequiredView(source, R.id.tuijian_two, "field 'mTuijianTwo' and method 'onClick'");
    target.mTuijianTwo = finder.castView(view, R.id.tuijian_two, "field 'mTuijianTwo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Tapping this view leads to the area picker through the activity's onClick.
    view = finder.findRequiredView(source, R.id.selector_local, "field 'mSelectorLocal' and method 'onClick'");
    target.mSelectorLocal = finder.castView(view, R.id.selector_local, "field 'mSelectorLocal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Tapping this view starts the speciality list request through the activity's onClick.
    view = finder.findRequiredView(source, R.id.selector_zhuanChang, "field 'mSelectorZhuanChang' and method 'onClick'");
    target.mSelectorZhuanChang = finder.castView(view, R.id.selector_zhuanChang, "field 'mSelectorZhuanChang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    target.mLoadingViewRootLayout = finder.castView(view, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    view = finder.findRequiredView(source, R.id.ll_reconment_doctor_container, "field 'mLlReconmentDoctorContainer'");
    target.mLlReconmentDoctorContainer = finder.castView(view, R.id.ll_reconment_doctor_container, "field 'mLlReconmentDoctorContainer'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'content'");
    target.content = finder.castView(view, R.id.fl_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.view_tuijian_img_three, "field 'mViewTuijianImgThree'");
    target.mViewTuijianImgThree = finder.castView(view, R.id.view_tuijian_img_three, "field 'mViewTuijianImgThree'");
    view = finder.findRequiredView(source, R.id.view_tuijian_name_three, "field 'mViewTuijianNameThree'");
    target.mViewTuijianNameThree = finder.castView(view, R.id.view_tuijian_name_three, "field 'mViewTuijianNameThree'");
    view = finder.findRequiredView(source, R.id.tv_recommend_doctor_level_three, "field 'mTvRecommendDoctorLevelThree'");
    target.mTvRecommendDoctorLevelThree = finder.castView(view, R.id.tv_recommend_doctor_level_three, "field 'mTvRecommendDoctorLevelThree'");
    view = finder.findRequiredView(source, R.id.tuijian_three, "field 'mTuijianThree' and method 'onClick'");
    target.mTuijianThree = finder.castView(view, R.id.tuijian_three, "field 'mTuijianThree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.localDoctorList = null;
    target.showCity = null;
    target.showSpeciality = null;
    target.mLlAdressTip = null;
    target.mViewTuijianImg = null;
    target.mViewTuijianName = null;
    target.mTvRecommendDoctorLevel = null;
    target.mTuijianOne = null;
    target.mViewTuijianImgTwo = null;
    target.mViewTuijianNameTwo = null;
    target.mTvRecommendDoctorLevelTwo = null;
    target.mTuijianTwo = null;
    target.mSelectorLocal = null;
    target.mSelectorZhuanChang = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingViewRootLayout = null;
    target.mLlReconmentDoctorContainer = null;
    target.content = null;
    target.mViewTuijianImgThree = null;
    target.mViewTuijianNameThree = null;
    target.mTvRecommendDoctorLevelThree = null;
    target.mTuijianThree = null;
  }
}
