/*
 * Wires CommitBondActivity's views to its fields and click handlers: bind looks up each id in the
 * source, stores seven views on the target and routes five ids to the same target.onClick, and
 * unbind clears those seven fields again. The two methods must stay in step, since a field set in
 * bind but not cleared in unbind would keep its view reachable from the activity after unbinding.
 */
package com.brivanor.www.jlph_shd.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivanor.www.jlph_shd.R;

public class CommitBondActivity$$ViewBinder<T extends CommitBondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for every lookup, and each listener attaches to whatever
        // view it holds at that moment, so each setOnClickListener call must directly follow its
        // own findRequiredView.
        View view;
        // findRequiredView throws instead of returning null when the id is missing from the
        // layout, and names the field from its last argument in that error.
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.bond_money, "field 'bondMoney'");
        target.bondMoney = finder.castView(view, R.id.bond_money, "field 'bondMoney'");
        view = finder.findRequiredView(source, R.id.check_pay_type_alipay, "field 'checkPayTypeAlipay'");
        target.checkPayTypeAlipay = finder.castView(view, R.id.check_pay_type_alipay, "field 'checkPayTypeAlipay'");
        view = finder.findRequiredView(source, R.id.check_pay_type_wxpay, "field 'checkPayTypeWxpay'");
        target.checkPayTypeWxpay = finder.castView(view, R.id.check_pay_type_wxpay, "field 'checkPayTypeWxpay'");
        view = finder.findRequiredView(source, R.id.bond_check, "field 'bondCheck' and method 'onClick'");
        target.bondCheck = finder.castView(view, R.id.bond_check, "field 'bondCheck'");
        // DebouncingOnClickListener ignores further clicks until the main thread has posted back,
        // so a quick double tap on the checkbox reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bond_commit, "field 'bondCommit' and method 'onClick'");
        target.bondCommit = finder.castView(view, R.id.bond_commit, "field 'bondCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // wx_layout, zhifubao_layout and shop_agreement get a click listener but no field, and
        // onClick tells them apart by view id.
        view = finder.findRequiredView(source, R.id.wx_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.zhifubao_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay on their views.
        target.titleTv = null;
        target.toolbar = null;
        target.bondMoney = null;
        target.checkPayTypeAlipay = null;
        target.checkPayTypeWxpay = null;
        target.bondCheck = null;
        target.bondCommit = null;
    }
}
