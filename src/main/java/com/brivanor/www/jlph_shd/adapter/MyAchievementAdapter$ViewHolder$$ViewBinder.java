/*
 * Connects the achievement row's four views to the matching fields of
 * MyAchievementAdapter.ViewHolder, and releases them again on unbind.
 */
package com.brivanor.www.jlph_shd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivanor.www.jlph_shd.R;

public class MyAchievementAdapter$ViewHolder$$ViewBinder<T extends MyAchievementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up by its id and then cast to the field's declared type. A missing id
    // makes the required lookup fail, and the quoted field name appears in its message.
    view = finder.findRequiredView(source, R.id.ic_home, "field 'mIcHome'");
    target.mIcHome = finder.castView(view, R.id.ic_home, "field 'mIcHome'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.id_number, "field 'mIdNumber'");
    target.mIdNumber = finder.castView(view, R.id.id_number, "field 'mIdNumber'");
    view = finder.findRequiredView(source, R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'");
    target.mAchievementGradeAndNumber = finder.castView(view, R.id.achievement_grade_and_number, "field 'mAchievementGradeAndNumber'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views.
    target.mIcHome = null;
    target.mName = null;
    target.mIdNumber = null;
    target.mAchievementGradeAndNumber = null;
  }
}
