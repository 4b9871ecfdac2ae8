/*
 * Binds StuClassCloseActivity's seven TextView fields and sends clicks on the dismiss image to its
 * onViewClicked method. All bindings happen in the constructor; if an id is missing or a view has
 * the wrong type, it throws. unbind() clears the fields, detaches the listener and can run only
 * once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuClassCloseActivity_ViewBinding implements Unbinder {
    private StuClassCloseActivity target;

    /**
     * Keeps the dismiss view so unbind() can remove its listener; no activity field refers to it.
     */
    private View view7f0901e0;

    /**
     * Searches from the window's decor view, so the activity's content layout must already be set.
     */
    public StuClassCloseActivity_ViewBinding(StuClassCloseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StuClassCloseActivity_ViewBinding(final StuClassCloseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view is not a TextView, so the
        // layout must provide all seven as TextViews.
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
        target.tv_target = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tv_target'", TextView.class);
        target.tv_target_number = Utils.findRequiredViewAsType(source, R.id.tv_target_number, "field 'tv_target_number'", TextView.class);
        target.tv_target_time = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
        target.tv_1v1_time = Utils.findRequiredViewAsType(source, R.id.tv_1v1_time, "field 'tv_1v1_time'", TextView.class);
        target.tv_1v1_number = Utils.findRequiredViewAsType(source, R.id.tv_1v1_number, "field 'tv_1v1_number'", TextView.class);
        target.tv_bottom_txt = Utils.findRequiredViewAsType(source, R.id.tv_bottom_txt, "field 'tv_bottom_txt'", TextView.class);
        // Bound only for clicks. The activity checks the id again inside onViewClicked before
        // finishing.
        View view = Utils.findRequiredView(source, R.id.iv_dissmiss, "method 'onViewClicked'");
        view7f0901e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulling target first makes any repeated call throw. The listener is then removed so the view
     * no longer refers to the activity.
     */
    @Override
    public void unbind() {
        StuClassCloseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_top_title = null;
        target.tv_target = null;
        target.tv_target_number = null;
        target.tv_target_time = null;
        target.tv_1v1_time = null;
        target.tv_1v1_number = null;
        target.tv_bottom_txt = null;

        view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;
    }
}
