/*
 * Attaches the pull-to-load comment list from a view source to a UserCommentActivity's field,
 * failing with the field description if the id is missing. unbind() nulls that field again.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class UserCommentActivity$$ViewBinder<T extends UserCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_user_all_comment_container, "field 'mRvUserAllCommentContainer'");
    target.mRvUserAllCommentContainer = finder.castView(view, R.id.rv_user_all_comment_container, "field 'mRvUserAllCommentContainer'");
  }

  @Override public void unbind(T target) {
    target.mRvUserAllCommentContainer = null;
  }
}
