/*
 * Wires the views of a CheckMobileCodeAcivity to its fields for ButterKnife. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. It also forwards
 * clicks on the send-code and next-step views to the activity's onClick. unbind nulls the same
 * seven fields, so the activity must not use them afterwards. Every id in bind must exist in the
 * layout, because findRequiredView is used for all of them.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class CheckMobileCodeAcivity$$ViewBinder<T extends CheckMobileCodeAcivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.get_captcha_phone, "field 'getCaptchaPhone'");
    target.getCaptchaPhone = finder.castView(view, R.id.get_captcha_phone, "field 'getCaptchaPhone'");
    view = finder.findRequiredView(source, R.id.get_captcha_text, "field 'getCaptchaText'");
    target.getCaptchaText = finder.castView(view, R.id.get_captcha_text, "field 'getCaptchaText'");
    // The description names both the field and the onClick method, and it appears in the error
    // raised when the id is absent.
    view = finder.findRequiredView(source, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage' and method 'onClick'");
    target.getCaptchaSendMessage = finder.castView(view, R.id.get_captcha_send_message, "field 'getCaptchaSendMessage'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap sends only one onClick to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.next_step, "field 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.phone_layout, "field 'mPhoneLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.toolbar = null;
    target.getCaptchaPhone = null;
    target.getCaptchaText = null;
    target.getCaptchaSendMessage = null;
    target.nextStep = null;
    target.mPhoneLayout = null;
  }
}
