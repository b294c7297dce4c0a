/*
 * Connects the views of TabImageActivity's layout to its fields and releases them again. bind
 * looks up each of the ten view ids in source through the Finder, casts the view to the declared
 * widget type and stores it on the target. unbind sets the same ten fields back to null. bind can
 * only succeed once the layout holding these ids exists, and unbind lets the target drop its
 * references to the views.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bribevel.widgets.myCustomViewPage.NoScrollLazyViewPage;
import com.symenix.R;

public class TabImageActivity$$ViewBinder<T extends TabImageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field if the id is absent from
   * source, and castView does the same if the view has another type, so binding stops at the first
   * missing or mismatched view and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_blood_sugar, "field 'mRbBloodSugar'");
    target.mRbBloodSugar = (RadioButton) finder.castView(view, R.id.rb_blood_sugar, "field 'mRbBloodSugar'");
    view = finder.findRequiredView(source, R.id.rb_user_drug, "field 'mRbUserDrug'");
    target.mRbUserDrug = (RadioButton) finder.castView(view, R.id.rb_user_drug, "field 'mRbUserDrug'");
    view = finder.findRequiredView(source, R.id.rb_saccharify, "field 'mRbSaccharify'");
    target.mRbSaccharify = (RadioButton) finder.castView(view, R.id.rb_saccharify, "field 'mRbSaccharify'");
    view = finder.findRequiredView(source, R.id.rb_blood_fat, "field 'mRbBloodFat'");
    target.mRbBloodFat = (RadioButton) finder.castView(view, R.id.rb_blood_fat, "field 'mRbBloodFat'");
    view = finder.findRequiredView(source, R.id.rb_liver_function, "field 'mRbLiverFunction'");
    target.mRbLiverFunction = (RadioButton) finder.castView(view, R.id.rb_liver_function, "field 'mRbLiverFunction'");
    view = finder.findRequiredView(source, R.id.rb_kidney_function, "field 'mRbKidneyFunction'");
    target.mRbKidneyFunction = (RadioButton) finder.castView(view, R.id.rb_kidney_function, "field 'mRbKidneyFunction'");
    view = finder.findRequiredView(source, R.id.rb_sugar_illness, "field 'mRbSugarIllness'");
    target.mRbSugarIllness = (RadioButton) finder.castView(view, R.id.rb_sugar_illness, "field 'mRbSugarIllness'");
    view = finder.findRequiredView(source, R.id.main_tab, "field 'mMainTab'");
    target.mMainTab = (RadioGroup) finder.castView(view, R.id.main_tab, "field 'mMainTab'");
    view = finder.findRequiredView(source, R.id.vp_container, "field 'mVpContainer'");
    target.mVpContainer = (NoScrollLazyViewPage) finder.castView(view, R.id.vp_container, "field 'mVpContainer'");
    view = finder.findRequiredView(source, R.id.sl_top_indiction, "field 'mSlTopIndiction'");
    target.mSlTopIndiction = (HorizontalScrollView) finder.castView(view, R.id.sl_top_indiction, "field 'mSlTopIndiction'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mRbBloodSugar = null;
    target.mRbUserDrug = null;
    target.mRbSaccharify = null;
    target.mRbBloodFat = null;
    target.mRbLiverFunction = null;
    target.mRbKidneyFunction = null;
    target.mRbSugarIllness = null;
    target.mMainTab = null;
    target.mVpContainer = null;
    target.mSlTopIndiction = null;
  }
}
