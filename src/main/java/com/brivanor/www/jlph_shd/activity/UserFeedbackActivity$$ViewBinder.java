/*
 * Binds UserFeedbackActivity's title, toolbar, camera image, content field and prompt text to
 * their layout views, with no click handlers attached. bind throws if any listed id is missing
 * from source, and unbind sets the same five fields back to null.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class UserFeedbackActivity$$ViewBinder<T extends UserFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required and cast to its field's declared type, so the layout must hold
   * a view of the matching type for each id.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.user_feedback_camera, "field 'mUserFeedbackCamera'");
    target.mUserFeedbackCamera = finder.castView(view, R.id.user_feedback_camera, "field 'mUserFeedbackCamera'");
    view = finder.findRequiredView(source, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    target.mUserFeedbackContent = finder.castView(view, R.id.user_feedback_content, "field 'mUserFeedbackContent'");
    view = finder.findRequiredView(source, R.id.user_feedback_prompt_info, "field 'mUserFeedbackPromptInfo'");
    target.mUserFeedbackPromptInfo = finder.castView(view, R.id.user_feedback_prompt_info, "field 'mUserFeedbackPromptInfo'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mToolbar = null;
    target.mUserFeedbackCamera = null;
    target.mUserFeedbackContent = null;
    target.mUserFeedbackPromptInfo = null;
  }
}
