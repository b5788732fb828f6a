/*
 * Binds four views of a MyAchievementsActivity to its fields by resource id and clears them again.
 * bind looks up each view in the source with findRequiredView, which fails if the id is absent,
 * then casts it to the field's type. unbind sets the same four fields back to null so the views
 * are no longer held.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class MyAchievementsActivity$$ViewBinder<T extends com.brivanor.www.jlph_shd.activity.MyAchievementsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error message if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.achievement_grade_number, "field 'mAchievement_grade_number'");
    target.mAchievement_grade_number = finder.castView(view, R.id.achievement_grade_number, "field 'mAchievement_grade_number'");
    view = finder.findRequiredView(source, R.id.achievement_listview, "field 'mAchievementListview'");
    target.mAchievementListview = finder.castView(view, R.id.achievement_listview, "field 'mAchievementListview'");
    view = finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout, "field 'mLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mAchievement_grade_number = null;
    target.mAchievementListview = null;
    target.mLayout = null;
  }
}
