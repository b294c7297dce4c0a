/*
 * Attaches the search screen's edit text, result list and search icon from a view source to a
 * SearchActivity's fields, and sends debounced clicks on the icon to its onClick().
 * findRequiredView fails with the quoted field description if an id is absent from the layout.
 * unbind() clears the same three fields.
 */
package com.symenix.ui.activity.finddoctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.rv_search_result, "field 'mRvSearchResult'");
    target.mRvSearchResult = finder.castView(view, R.id.rv_search_result, "field 'mRvSearchResult'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.mRvSearchResult = null;
    target.mIvSearch = null;
  }
}
