/*
 * Binds InitStuUpActivity's fields to views found by id under a root view, routes clicks on six
 * ids to its onViewClicked, and releases all of it in unbind. ll_man, ll_wuman, tv_send_sms and
 * tv_next get both a field and a listener. et_phone, et_code and tv_region get only a field, while
 * fl_jump and ll_region get only a listener. Each view given a listener is kept in a private field
 * so unbind can detach it, and unbind succeeds only once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class InitStuUpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private InitStuUpActivity target;

    /**
     * These references exist only so unbind can remove each view's click listener.
     */
    private View view7f0902e4;
    private View view7f09034d;
    private View view7f09065f;
    private View view7f0905fc;
    private View view7f090142;
    private View view7f090311;

    /**
     * Searches from the decor view, so the content layout must be inflated before binding.
     */
    public InitStuUpActivity_ViewBinding(InitStuUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InitStuUpActivity_ViewBinding(final InitStuUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so every id listed here must exist in the
        // bound layout.
        view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
        target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
        view7f0902e4 = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wuman, "field 'llWuman' and method 'onViewClicked'");
        target.llWuman = Utils.castView(view, R.id.ll_wuman, "field 'llWuman'", LinearLayout.class);
        view7f09034d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field-only bindings: no click handling is registered for these views.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
        target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
        view7f09065f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_region gets no listener; the region picker is opened from ll_region below.
        target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_jump, "method 'onViewClicked'");
        view7f090142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        InitStuUpActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references into the view tree.
        target.llMan = null;
        target.llWuman = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvSendSms = null;
        target.tvNext = null;
        target.tv_region = null;

        // Each listener is detached before its view reference is nulled, so later clicks cannot
        // reach the released activity.
        view7f0902e4.setOnClickListener(null);
        view7f0902e4 = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f09065f.setOnClickListener(null);
        view7f09065f = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
        view7f090142.setOnClickListener(null);
        view7f090142 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
    }
}
