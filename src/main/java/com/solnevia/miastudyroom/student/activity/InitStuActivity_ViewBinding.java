/*
 * Wires InitStuActivity's annotated fields and click handler to the inflated views, and undoes
 * that wiring in unbind. The constructor looks up each view by id under the given root and casts
 * it to the field's type. For clickable ids it registers a DebouncingOnClickListener that forwards
 * the clicked view to onViewClicked, which then switches on the view's id. Each clickable view is
 * also kept in its own field so unbind can detach its listener. unbind clears target first and can
 * succeed only once.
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

public class InitStuActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then sees null and throws.
     */
    private InitStuActivity target;

    /**
     * Each of these fields is held only so unbind can remove the click listener set on that view.
     */
    private View view7f0902e4;
    private View view7f09034d;
    private View view7f0905d3;
    private View view7f090634;
    private View view7f0905fc;
    private View view7f0901c8;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set before binding.
     */
    public InitStuActivity_ViewBinding(InitStuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InitStuActivity_ViewBinding(final InitStuActivity target, View source) {
        this.target = target;

        View view;
        // Bound without a click listener; findRequiredViewAsType fails with the given description
        // if the id is missing or the view has the wrong type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        // The description names both the field and the method, so an error about a missing view
        // reports what depended on it.
        view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
        target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
        view7f0902e4 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding the view
        // to onViewClicked.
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
        view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
        target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
        view7f0905d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pos, "field 'tvPos' and method 'onViewClicked'");
        target.tvPos = Utils.castView(view, R.id.tv_pos, "field 'tvPos'", TextView.class);
        view7f090634 = view;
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
        // iv_back has a click handler but no field, so only the listener reference is kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before anything else makes any repeat
        // call hit the exception.
        InitStuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields releases the activity's references into the view tree.
        target.etName = null;
        target.llMan = null;
        target.llWuman = null;
        target.tvLevel = null;
        target.tvPos = null;
        target.tvNext = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // back into the activity.
        view7f0902e4.setOnClickListener(null);
        view7f0902e4 = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f0905d3.setOnClickListener(null);
        view7f0905d3 = null;
        view7f090634.setOnClickListener(null);
        view7f090634 = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;
    }
}
