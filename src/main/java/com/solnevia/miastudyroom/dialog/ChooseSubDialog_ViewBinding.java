/*
 * Wires ChooseSubDialog to its views: rvLevel and tv_title are looked up from the source view,
 * taps on tv_close and tv_next go to onViewClicked, and unbind clears both fields and both
 * listeners.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseSubDialog_ViewBinding implements Unbinder {
    private ChooseSubDialog target;

    private View tvCloseView;
    private View tvNextView;

    /**
     * Binds against the decor view of the dialog's window, so call it only after the content view
     * exists.
     */
    public ChooseSubDialog_ViewBinding(ChooseSubDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseSubDialog_ViewBinding(final ChooseSubDialog target, View source) {
        this.target = target;

        // Both field lookups throw if the id is missing or the view has another type; tv_title
        // must be a TextView, because onCreate sets its text.
        target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rvLevel'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        tvCloseView = view;
        // Debounced listener: clicks that come before the main thread re-enables clicking are
        // ignored, so a quick double tap reaches onViewClicked once.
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
        ChooseSubDialog target = this.target;
        // Throws on a second call. The target is dropped first and the listeners are removed, so
        // no view keeps the dialog alive.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLevel = null;
        target.tv_title = null;

        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}
