/*
 * Binds the six annotated view fields of MainActivity from its layout, and clears them again. bind
 * looks up each view by its resource ID through the ButterKnife Finder, which uses the quoted
 * field description when it reports a missing view, and then casts the view to the field's
 * declared type. unbind sets the same six fields back to null so that the activity no longer holds
 * the views.
 */
package com.symenix;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.bribevel.widgets.myCustomViewPage.NoScrollViewPage;

public class MainActivity$$ViewBinder<T extends com.symenix.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The view local is reused for every lookup. Each pair of lines must use the same ID in both
    // calls, so that the cast is checked against the view that was just found.
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mPager'");
    target.mPager = (NoScrollViewPage) finder.castView(view, R.id.main_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.main_tab, "field 'mTab'");
    target.mTab = (RadioGroup) finder.castView(view, R.id.main_tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome'");
    target.tabHome = (RadioButton) finder.castView(view, R.id.tab_home, "field 'tabHome'");
    view = finder.findRequiredView(source, R.id.tab_findDoctor, "field 'tabFindDoctor'");
    target.tabFindDoctor = (RadioButton) finder.castView(view, R.id.tab_findDoctor, "field 'tabFindDoctor'");
    view = finder.findRequiredView(source, R.id.tab_myService, "field 'tabMyService'");
    target.tabMyService = (RadioButton) finder.castView(view, R.id.tab_myService, "field 'tabMyService'");
    view = finder.findRequiredView(source, R.id.tab_myCenter, "field 'tabMyCenter'");
    target.tabMyCenter = (RadioButton) finder.castView(view, R.id.tab_myCenter, "field 'tabMyCenter'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mTab = null;
    target.tabHome = null;
    target.tabFindDoctor = null;
    target.tabMyService = null;
    target.tabMyCenter = null;
  }
}
