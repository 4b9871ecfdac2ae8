/*
 * Binds views in a TeacherActivity's layout to its fields, and sends clicks on seven of those
 * views to the activity's one onViewClicked handler. The constructor looks up each view by id
 * under a root view. Each view that gets a click listener is also stored here, so that unbind can
 * later remove its listener and clear the activity's fields. A binding can be cleared only once.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class TeacherActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null marks the bindings as cleared, and a second unbind call checks
     * for that and throws.
     */
    private TeacherActivity target;

    /**
     * Views that carry a click listener, kept only so unbind can detach each listener and drop the
     * reference.
     */
    private View view7f0901ec;
    private View view7f0902b1;
    private View view7f09022d;
    private View view7f090347;
    private View view7f09031d;
    private View view7f0901e1;
    private View view7f090231;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * in place, or the required lookups fail.
     */
    public TeacherActivity_ViewBinding(TeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required, so a missing id or a view of the wrong type fails at once
     * instead of leaving a field null.
     */
    public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view7f0901ec = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All seven listeners call the same handler and pass the clicked view, so the
                // handler must tell them apart by the view.
                target.onViewClicked(clickedView);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.tv_new_tips = Utils.findRequiredViewAsType(source, R.id.tv_new_tips, "field 'tv_new_tips'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        // Bound as a plain View, because the activity needs only click handling and visibility
        // from it, not a typed widget.
        view = Utils.findRequiredView(source, R.id.ll_share_poster, "field 'll_share_poster' and method 'onViewClicked'");
        target.ll_share_poster = view;
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // From here on, the views get only a listener and have no field in the activity; they are
        // reachable only through the stored references.
        view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_work_list, "method 'onViewClicked'");
        view7f090347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
        view7f0902b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_saoma, "method 'onViewClicked'");
        view7f09022d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherActivity target = this.target;
        // A second unbind call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that the target cannot be reached through this binding while the rest
        // is torn down.
        this.target = null;

        // Nulling the activity's fields lets the views be collected even if the activity object
        // outlives its layout.
        target.ivHead = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.tv_new_tips = null;
        target.tv_company = null;
        target.ll_share_poster = null;

        // Removing each listener breaks the path from the view back to the activity, since every
        // anonymous listener holds target.
        view7f0901ec.setOnClickListener(null);
        view7f0901ec = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090347.setOnClickListener(null);
        view7f090347 = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0902b1.setOnClickListener(null);
        view7f0902b1 = null;
        view7f09022d.setOnClickListener(null);
        view7f09022d = null;
    }
}
