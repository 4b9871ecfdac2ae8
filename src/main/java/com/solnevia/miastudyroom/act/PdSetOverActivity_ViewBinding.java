/*
 * Sends clicks on PdSetOverActivity's tv_over view to its onViewClicked; unbind removes that
 * listener. The one-argument constructor searches the window's decor view, so the layout must be
 * set first.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class PdSetOverActivity_ViewBinding implements Unbinder {
    private PdSetOverActivity target;

    private View view7f090627;

    public PdSetOverActivity_ViewBinding(PdSetOverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PdSetOverActivity_ViewBinding(final PdSetOverActivity target, View source) {
        this.target = target;

        View view;
        // The view is found only to attach the click and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_over, "method 'onViewClicked'");
        view7f090627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PdSetOverActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // The listener captures the activity, so clearing it drops that reference.
        view7f090627.setOnClickListener(null);
        view7f090627 = null;
    }
}
