/*
 * Wires the certification screen's layout to its activity. bind looks up each required view in the
 * source by resource id, casts it to the type of the matching activity field and stores it there.
 * For eleven of those views it also installs a debouncing click listener that forwards to the
 * activity's single onClick. unbind clears the same fifteen fields, so bind must run before any
 * code reads them.
 */
package com.brivanor.www.jlph_shd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

/**
 * The binder is generic over T so it can serve this activity and any subclass of it. It writes the
 * activity's package-private fields directly, so every bound field must stay non-private and in
 * this package.
 */
public class CerificationInformationActivity$$ViewBinder<T extends CerificationInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are looked up, and source is the object searched. target is final
   * because the anonymous listeners below capture it. If an id is missing, findRequiredView fails
   * and uses the quoted description to name the field and method involved.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds the view and then casts it to the declared field type.
    // castView fails with the same description if the widget class in the layout does not match,
    // for example if title_tv were not a TextView.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.store_legal_person_name_et, "field 'mStoreLegalPersonNameEt'");
    target.mStoreLegalPersonNameEt = finder.castView(view, R.id.store_legal_person_name_et, "field 'mStoreLegalPersonNameEt'");
    view = finder.findRequiredView(source, R.id.id_card_number_et, "field 'mIdCardNumberEt'");
    target.mIdCardNumberEt = finder.castView(view, R.id.id_card_number_et, "field 'mIdCardNumberEt'");
    view = finder.findRequiredView(source, R.id.turnover_et, "field 'mTurnoverEt'");
    target.mTurnoverEt = finder.castView(view, R.id.turnover_et, "field 'mTurnoverEt'");
    view = finder.findRequiredView(source, R.id.three_id_card_positive, "field 'mThreeIdCardPositive' and method 'onClick'");
    target.mThreeIdCardPositive = finder.castView(view, R.id.three_id_card_positive, "field 'mThreeIdCardPositive'");
    // DebouncingOnClickListener drops further clicks until a reset it posts after the first click
    // has run. A quick double tap therefore reaches onClick only once. doClick passes on the
    // clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_id_card_negative, "field 'mThreeIdCardNegative' and method 'onClick'");
    target.mThreeIdCardNegative = finder.castView(view, R.id.three_id_card_negative, "field 'mThreeIdCardNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_id_turnover_positive, "field 'mThreeIdTurnoverPositive' and method 'onClick'");
    target.mThreeIdTurnoverPositive = finder.castView(view, R.id.three_id_turnover_positive, "field 'mThreeIdTurnoverPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_id_card_positive, "field 'mFiveIdCardPositive' and method 'onClick'");
    target.mFiveIdCardPositive = finder.castView(view, R.id.five_id_card_positive, "field 'mFiveIdCardPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_id_card_negative, "field 'mFiveIdCardNegative' and method 'onClick'");
    target.mFiveIdCardNegative = finder.castView(view, R.id.five_id_card_negative, "field 'mFiveIdCardNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_id_turnover_positive, "field 'mFiveIdTurnoverPositive' and method 'onClick'");
    target.mFiveIdTurnoverPositive = finder.castView(view, R.id.five_id_turnover_positive, "field 'mFiveIdTurnoverPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_organization_code, "field 'mFiveOrganizationCode' and method 'onClick'");
    target.mFiveOrganizationCode = finder.castView(view, R.id.five_organization_code, "field 'mFiveOrganizationCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_tax_registration_certificate, "field 'mFiveTaxRegistrationCertificate' and method 'onClick'");
    target.mFiveTaxRegistrationCertificate = finder.castView(view, R.id.five_tax_registration_certificate, "field 'mFiveTaxRegistrationCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next_step shares the same onClick as the image slots, so the activity tells all these views
    // apart by id, not by listener.
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two radio buttons get plain click listeners, not checked-change listeners. Switching
    // between the two certificate layouts therefore happens inside onClick.
    view = finder.findRequiredView(source, R.id.three_cerificate_radio, "field 'mThreeCerificateRadio' and method 'onClick'");
    target.mThreeCerificateRadio = finder.castView(view, R.id.three_cerificate_radio, "field 'mThreeCerificateRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.five_cerificate_radio, "field 'mFiveCerificateRadio' and method 'onClick'");
    target.mFiveCerificateRadio = finder.castView(view, R.id.five_cerificate_radio, "field 'mFiveCerificateRadio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. The click listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mStoreLegalPersonNameEt = null;
    target.mIdCardNumberEt = null;
    target.mTurnoverEt = null;
    target.mThreeIdCardPositive = null;
    target.mThreeIdCardNegative = null;
    target.mThreeIdTurnoverPositive = null;
    target.mFiveIdCardPositive = null;
    target.mFiveIdCardNegative = null;
    target.mFiveIdTurnoverPositive = null;
    target.mFiveOrganizationCode = null;
    target.mFiveTaxRegistrationCertificate = null;
    target.mNextStep = null;
    target.mThreeCerificateRadio = null;
    target.mFiveCerificateRadio = null;
  }
}
