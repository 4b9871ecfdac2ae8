/*
 * Binds PdSetNextActivity's two password fields from the layout and sends clicks on tv_next to its
 * onViewClicked. unbind clears the fields and the listener. The one-argument constructor searches
 * the window's decor view, so the layout must be set first.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class PdSetNextActivity_ViewBinding implements Unbinder {
    private PdSetNextActivity target;

    private View view7f0905fc;

    public PdSetNextActivity_ViewBinding(PdSetNextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PdSetNextActivity_ViewBinding(final PdSetNextActivity target, View source) {
        this.target = target;

        target.etPd = Utils.findRequiredViewAsType(source, R.id.et_pd, "field 'etPd'", EditText.class);
        target.etPdAgin = Utils.findRequiredViewAsType(source, R.id.et_pd_agin, "field 'etPdAgin'", EditText.class);
        View view;
        // tv_next has no field here; it is looked up only to attach the click.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view is dropped.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PdSetNextActivity target = this.target;
        // Binding can be cleared only once; a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPd = null;
        target.etPdAgin = null;

        // Removing the listener ends its hold on the activity.
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
    }
}
