/*
 * Connects AddBankCardActivity's annotated fields to the views in its layout and sends taps on
 * five of those views to the activity's single onClick method. bind looks up each view by id in
 * the source and casts it to the field's type. For every clickable view it also attaches a
 * listener that forwards the tapped view to target.onClick. unbind sets every field back to null
 * so the activity stops holding the views. bind must run after the layout exists, and the fields
 * are only valid between bind and unbind.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error message built from the quoted description if the id is
    // not in the layout, so a renamed or removed view breaks binding at startup rather than later.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.bank_add_name, "field 'bankAddName'");
    target.bankAddName = finder.castView(view, R.id.bank_add_name, "field 'bankAddName'");
    // The description mentions both the field and 'onClick' because this view is cast into a field
    // and also gets a click listener, so a missing view is reported for both uses.
    view = finder.findRequiredView(source, R.id.cardholder_prompt_img, "field 'cardholderPromptImg' and method 'onClick'");
    target.cardholderPromptImg = finder.castView(view, R.id.cardholder_prompt_img, "field 'cardholderPromptImg'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once; the activity tells its views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_add_code, "field 'bankAddCode'");
    target.bankAddCode = finder.castView(view, R.id.bank_add_code, "field 'bankAddCode'");
    view = finder.findRequiredView(source, R.id.bank_add_bank_name, "field 'bankAddBankName'");
    target.bankAddBankName = finder.castView(view, R.id.bank_add_bank_name, "field 'bankAddBankName'");
    view = finder.findRequiredView(source, R.id.bank_add_check, "field 'bankAddCheck'");
    target.bankAddCheck = finder.castView(view, R.id.bank_add_check, "field 'bankAddCheck'");
    view = finder.findRequiredView(source, R.id.bank_add_agreement, "field 'bankAddAgreement' and method 'onClick'");
    target.bankAddAgreement = finder.castView(view, R.id.bank_add_agreement, "field 'bankAddAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next step button goes through the same shared onClick, where it runs input validation
    // before moving to the next screen.
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_card_positive, "field 'mIdCardPositive' and method 'onClick'");
    target.mIdCardPositive = finder.castView(view, R.id.id_card_positive, "field 'mIdCardPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_add_bank_click, "field 'bankAddBankClick' and method 'onClick'");
    target.bankAddBankClick = finder.castView(view, R.id.bank_add_bank_click, "field 'bankAddBankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every field set in bind is cleared here, so adding a field to bind also needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.bankAddName = null;
    target.cardholderPromptImg = null;
    target.bankAddCode = null;
    target.bankAddBankName = null;
    target.bankAddCheck = null;
    target.bankAddAgreement = null;
    target.nextStep = null;
    target.mIdCardPositive = null;
    target.bankAddBankClick = null;
  }
}
