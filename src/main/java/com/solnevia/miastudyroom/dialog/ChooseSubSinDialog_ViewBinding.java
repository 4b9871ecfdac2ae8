/*
 * Connects ChooseSubSinDialog's fields and its onViewClicked method to views found under a root
 * view, and undoes that in unbind. Both click targets route into the same method, which tells them
 * apart by view id.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseSubSinDialog_ViewBinding implements Unbinder {
    private ChooseSubSinDialog target;

    /**
     * The two click targets are kept so unbind can detach their listeners.
     */
    private View view7f09056b;
    private View view7f0905fc;

    public ChooseSubSinDialog_ViewBinding(ChooseSubSinDialog target) {
        // Uses the dialog window's decor view as the search root for the views.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseSubSinDialog_ViewBinding(final ChooseSubSinDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rvLevel'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view7f09056b = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on next does
        // not deliver the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseSubSinDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // and listeners are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLevel = null;
        target.tv_title = null;

        view7f09056b.setOnClickListener(null);
        view7f09056b = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
    }
}
