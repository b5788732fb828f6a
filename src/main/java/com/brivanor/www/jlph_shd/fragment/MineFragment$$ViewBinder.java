/*
 * Binds a MineFragment's inflated views to its fields and wires its clicks, then clears those
 * fields again. bind looks up each id with findRequiredView, casts the view into the matching
 * field, and puts a DebouncingOnClickListener on four views that all forward to the same
 * target.onClick, which tells them apart by view id. unbind sets the ten bound fields back to
 * null. The fragment relies on that: its network callbacks test mShopName for null before touching
 * any view.
 */
package com.brivanor.www.jlph_shd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;
import com.brivanor.www.jlph_shd.view.MyRecyclerView;
import com.brivanor.www.jlph_shd.view.RoundForImageView;

/**
 * Typed to MineFragment or a subclass so bind and unbind can write the fragment's package-private
 * view fields directly.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each lookup replaces the view from the one before.
    View view;
    // findRequiredView fails if the id is missing from the layout. The quoted text names the field
    // for that error message and for the one castView gives on a type mismatch.
    view = finder.findRequiredView(source, R.id.shop_photo, "field 'mShopPhoto'");
    target.mShopPhoto = finder.castView(view, R.id.shop_photo, "field 'mShopPhoto'");
    view = finder.findRequiredView(source, R.id.right_arrows, "field 'rightArrows'");
    target.rightArrows = finder.castView(view, R.id.right_arrows, "field 'rightArrows'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopName'");
    target.mShopName = finder.castView(view, R.id.shop_name, "field 'mShopName'");
    view = finder.findRequiredView(source, R.id.shop_description, "field 'mShopDescription'");
    target.mShopDescription = finder.castView(view, R.id.shop_description, "field 'mShopDescription'");
    // This view is both stored in a field and made clickable, so its description names the field
    // and the handler together.
    view = finder.findRequiredView(source, R.id.my_profile_layout, "field 'myProfileLayout' and method 'onClick'");
    target.myProfileLayout = finder.castView(view, R.id.my_profile_layout, "field 'myProfileLayout'");
    // The debouncing listener drops a click that follows another too closely, which keeps a double
    // tap from opening the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turnover_value, "field 'mTurnoverValue'");
    target.mTurnoverValue = finder.castView(view, R.id.turnover_value, "field 'mTurnoverValue'");
    view = finder.findRequiredView(source, R.id.account_checking_value, "field 'mAccountCheckingValue'");
    target.mAccountCheckingValue = finder.castView(view, R.id.account_checking_value, "field 'mAccountCheckingValue'");
    view = finder.findRequiredView(source, R.id.generalize_value, "field 'mGeneralizeValue'");
    target.mGeneralizeValue = finder.castView(view, R.id.generalize_value, "field 'mGeneralizeValue'");
    view = finder.findRequiredView(source, R.id.scroolView, "field 'scroolView'");
    target.scroolView = finder.castView(view, R.id.scroolView, "field 'scroolView'");
    view = finder.findRequiredView(source, R.id.mine_recyclerView, "field 'mineRecyclerView'");
    target.mineRecyclerView = finder.castView(view, R.id.mine_recyclerView, "field 'mineRecyclerView'");
    // These three detail views have no field of their own. They are looked up only to attach a
    // click listener.
    view = finder.findRequiredView(source, R.id.account_checking_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.turnover_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.generalize_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mShopPhoto = null;
    target.rightArrows = null;
    target.mShopName = null;
    target.mShopDescription = null;
    target.myProfileLayout = null;
    target.mTurnoverValue = null;
    target.mAccountCheckingValue = null;
    target.mGeneralizeValue = null;
    target.scroolView = null;
    target.mineRecyclerView = null;
  }
}
