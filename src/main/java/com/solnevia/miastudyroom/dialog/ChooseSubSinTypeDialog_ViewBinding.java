/*
 * Connects ChooseSubSinTypeDialog's three view fields and its onViewClicked method to views found
 * under a root view, and releases them in unbind. Both buttons call the same method, which
 * branches on the clicked view's id. The root layout is bound as well, so the dialog can resize
 * it.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseSubSinTypeDialog_ViewBinding implements Unbinder {
    private ChooseSubSinTypeDialog target;

    /**
     * The two click targets are held so unbind can remove their listeners.
     */
    private View view7f09056b;
    private View view7f0905fc;

    public ChooseSubSinTypeDialog_ViewBinding(ChooseSubSinTypeDialog target) {
        // Searches from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseSubSinTypeDialog_ViewBinding(final ChooseSubSinTypeDialog target, View source) {
        this.target = target;

        View view;
        // ll_root must exist in the layout, because the dialog sets its width; a missing or
        // mistyped view makes this call throw.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rvLevel'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view7f09056b = view;
        // Debouncing drops rapid repeat clicks, which keeps a quick double tap on next from
        // delivering the result and dismissing twice.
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
        ChooseSubSinTypeDialog target = this.target;
        // A second unbind throws; target is nulled first, so the check catches any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.rvLevel = null;
        target.tv_title = null;

        view7f09056b.setOnClickListener(null);
        view7f09056b = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
    }
}
