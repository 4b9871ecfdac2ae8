/*
 * Binds views of the TeacTestShowActivity layout into the activity's fields and sends clicks on
 * seven views to the activity's single onViewClicked method. The two-argument constructor finds
 * each view by id under a root view, casting it to the field's type, and keeps every clickable
 * view in a private field. unbind later clears the activity's fields and removes the listeners
 * from those kept views. The constructor must run on the UI thread once the layout exists, and
 * unbind can run only once; a second call throws.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

@SuppressWarnings("ALL")
public class TeacTestShowActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private TeacTestShowActivity target;

    /**
     * Each of these seven fields keeps a view that was given a click listener, including iv_vback
     * and ll_foot_all, which have no activity field, so unbind can still reach them to remove the
     * listeners.
     */
    private View view7f0906f8;
    private View view7f0905ff;
    private View view7f0906da;
    private View view7f0905ef;
    private View view7f090428;
    private View view7f09025c;
    private View view7f0902cb;

    @UiThread
    public TeacTestShowActivity_ViewBinding(TeacTestShowActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have run
        // or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacTestShowActivity_ViewBinding(final TeacTestShowActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.tv_yuanti, "field 'tvYuanti' and method 'onViewClicked'");
        // The field is a LinearLayout, so the cast fails if the layout declares a different view
        // type for this id.
        target.tvYuanti = Utils.castView(view, R.id.tv_yuanti, "field 'tvYuanti'", LinearLayout.class);
        view7f0906f8 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // reset, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler here calls the same method, so onViewClicked has to switch on the
                // id of p0 to tell the seven views apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_test, "field 'tvNextTest' and method 'onViewClicked'");
        target.tvNextTest = Utils.castView(view, R.id.tv_next_test, "field 'tvNextTest'", RelativeLayout.class);
        view7f0905ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.reView = Utils.findRequiredViewAsType(source, R.id.re_view, "field 'reView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_w_show, "field 'tv_w_show' and method 'onViewClicked'");
        target.tv_w_show = Utils.castView(view, R.id.tv_w_show, "field 'tv_w_show'", TextView.class);
        view7f0906da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_n_show, "field 'tv_n_show' and method 'onViewClicked'");
        target.tv_n_show = Utils.castView(view, R.id.tv_n_show, "field 'tv_n_show'", TextView.class);
        view7f0905ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ic_right = Utils.findRequiredViewAsType(source, R.id.ic_right, "field 'ic_right'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_quick_txt, "field 'rl_quick_txt' and method 'onViewClicked'");
        target.rl_quick_txt = Utils.castView(view, R.id.rl_quick_txt, "field 'rl_quick_txt'", LinearLayout.class);
        view7f090428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.ly_orders = Utils.findRequiredView(source, R.id.ly_orders, "field 'ly_orders'");
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.ll_reference = Utils.findRequiredViewAsType(source, R.id.ll_reference, "field 'll_reference'", TextView.class);
        // Only the click is bound for this view; the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.iv_vback, "method 'onViewClicked'");
        view7f09025c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_foot_all, "method 'onViewClicked'");
        view7f0902cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacTestShowActivity target = this.target;
        // Catches a second unbind, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the activity stop holding views after unbinding.
        target.tvTitle = null;
        target.tvYuanti = null;
        target.tvNextTest = null;
        target.reView = null;
        target.tv_w_show = null;
        target.tv_n_show = null;
        target.ic_right = null;
        target.rl_quick_txt = null;
        target.ly_orders = null;
        target.et_comment = null;
        target.ll_reference = null;

        // The kept views are still non-null here because the constructor assigned all seven before
        // it returned.
        view7f0906f8.setOnClickListener(null);
        view7f0906f8 = null;
        view7f0905ff.setOnClickListener(null);
        view7f0905ff = null;
        view7f0906da.setOnClickListener(null);
        view7f0906da = null;
        view7f0905ef.setOnClickListener(null);
        view7f0905ef = null;
        view7f090428.setOnClickListener(null);
        view7f090428 = null;
        view7f09025c.setOnClickListener(null);
        view7f09025c = null;
        view7f0902cb.setOnClickListener(null);
        view7f0902cb = null;
    }
}
