/*
 * Connects a ChooseLevelDialog to its views: rvLevel gets the RecyclerView with id rv_level, and
 * taps on tv_close and tv_next call the dialog's onViewClicked; unbind reverses this.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseLevelDialog_ViewBinding implements Unbinder {
    private ChooseLevelDialog target;

    private View tvCloseView;
    private View tvNextView;

    /**
     * Uses the window's decor view as the search root, which holds the views only after the
     * content view is set.
     */
    public ChooseLevelDialog_ViewBinding(ChooseLevelDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
     * another type, so the layout and the fields must agree.
     */
    public ChooseLevelDialog_ViewBinding(final ChooseLevelDialog target, View source) {
        this.target = target;

        target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rvLevel'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called once. The target is nulled first so a repeat call fails at once, and the
     * listeners are removed so the views no longer reference the dialog.
     */
    @Override
    public void unbind() {
        ChooseLevelDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLevel = null;

        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
