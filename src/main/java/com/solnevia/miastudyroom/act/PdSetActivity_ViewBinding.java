/*
 * Wires PdSetActivity's annotated fields to views in the layout and sends clicks on the send-code,
 * next and region views to onViewClicked. unbind undoes both. The one-argument constructor looks
 * views up in the window's decor view, so the content layout must already be set.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class PdSetActivity_ViewBinding implements Unbinder {
    private PdSetActivity target;

    /**
     * The three clicked views are kept so unbind can remove their listeners.
     */
    private View view7f09065f;
    private View view7f0905fc;
    private View view7f090311;

    public PdSetActivity_ViewBinding(PdSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PdSetActivity_ViewBinding(final PdSetActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes the lookup fail with the description text, which names the field
        // and method that needed it.
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
        target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
        view7f09065f = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one fast double tap does not
        // send two SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view_next1 = Utils.findRequiredView(source, R.id.view_next1, "field 'view_next1'");
        target.view_next2 = Utils.findRequiredView(source, R.id.view_next2, "field 'view_next2'");
        target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
        // ll_region has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.ll_region, "method 'onViewClicked'");
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PdSetActivity target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCode = null;
        target.tvSendSms = null;
        target.etPhone = null;
        target.tv_text = null;
        target.tv_next = null;
        target.view_next1 = null;
        target.view_next2 = null;
        target.tv_region = null;

        // The listeners capture target, so removing them lets the views stop holding the activity.
        view7f09065f.setOnClickListener(null);
        view7f09065f = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
    }
}
