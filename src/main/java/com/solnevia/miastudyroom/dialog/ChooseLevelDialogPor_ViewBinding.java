/*
 * Binds ChooseLevelDialogPor to its layout: it finds the RecyclerView for rvLevel, routes taps on
 * the close and next views to onViewClicked, and undoes all of this in unbind.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseLevelDialogPor_ViewBinding implements Unbinder {
    private ChooseLevelDialogPor target;

    private View tvCloseView;
    private View tvNextView;

    /**
     * Looks views up from the dialog window's decor view, so the content view must already be set
     * when this runs.
     */
    public ChooseLevelDialogPor_ViewBinding(ChooseLevelDialogPor target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from source. The click listeners are debounced, so a
     * tap that arrives before the main thread re-enables clicks is dropped.
     */
    public ChooseLevelDialogPor_ViewBinding(final ChooseLevelDialogPor target, View source) {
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

    @Override
    public void unbind() {
        ChooseLevelDialogPor target = this.target;
        // A second unbind throws; clearing the fields and listeners lets the dialog and its views
        // be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLevel = null;

        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
