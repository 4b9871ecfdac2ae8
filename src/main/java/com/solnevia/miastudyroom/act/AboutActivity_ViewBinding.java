/*
 * Connects AboutActivity's annotated fields and click handler to the inflated views. The
 * constructor looks up each required view by id, assigns the activity fields, and attaches
 * debounced listeners that forward to onViewClicked. unbind reverses this by clearing the fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f0906a1;
    private View view7f090712;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the lookups below need the content view to
        // be set already.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.tv_app_code = Utils.findRequiredViewAsType(source, R.id.tv_app_code, "field 'tv_app_code'", TextView.class);
        // findRequiredView throws if the id is absent, so a layout without tv_telephone fails at
        // bind time, not on a later click.
        view = Utils.findRequiredView(source, R.id.tv_telephone, "field 'tv_telephone' and method 'onViewClicked'");
        target.tv_telephone = Utils.castView(view, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
        view7f0906a1 = view;
        // The debouncing listener drops clicks that follow one another too quickly, so a double
        // tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.vg_del_user, "method 'onViewClicked'");
        view7f090712 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Nulling the target first makes a second unbind call throw instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_app_code = null;
        target.tv_telephone = null;
        target.iv_logo = null;

        view7f0906a1.setOnClickListener(null);
        view7f0906a1 = null;
        view7f090712.setOnClickListener(null);
        view7f090712 = null;
    }
}
