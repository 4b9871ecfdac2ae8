/*
 * Connects StuUserInfoPorActivity to its layout with ButterKnife. The constructor looks up the six
 * display views and stores them in the activity's fields. It then finds the six clickable rows and
 * routes each click to onViewClicked. Each clickable view is kept in a field so that unbind can
 * detach its listener. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuUserInfoPorActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind, which is how a second unbind is detected.
     */
    private StuUserInfoPorActivity target;

    /**
     * Clickable views, each set once in the constructor and kept so that unbind can remove their
     * listeners.
     */
    private View view2131297756;
    private View view2131298085;
    private View view2131298073;
    private View view2131298094;
    private View view2131298072;
    private View view2131298059;

    public StuUserInfoPorActivity_ViewBinding(StuUserInfoPorActivity target) {
        // The one-argument form searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public StuUserInfoPorActivity_ViewBinding(final StuUserInfoPorActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, naming the field in the message.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvLevel'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        view2131297756 = view;
        // Each click goes through a DebouncingOnClickListener, which drops a click that follows
        // another too quickly. The view is then passed to onViewClicked, which dispatches on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_head, "method 'onViewClicked'");
        view2131298073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_name, "method 'onViewClicked'");
        view2131298085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_sex, "method 'onViewClicked'");
        view2131298094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_grade, "method 'onViewClicked'");
        view2131298072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_city, "method 'onViewClicked'");
        view2131298059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind() {
        StuUserInfoPorActivity target = this.target;
        // A second call throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.ivSex = null;
        target.tv_sex = null;
        target.tvLevel = null;
        target.tvCity = null;
        target.tvName = null;

        // Removing the listeners drops their references to the activity.
        view2131297756.setOnClickListener(null);
        view2131297756 = null;
        view2131298073.setOnClickListener(null);
        view2131298073 = null;
        view2131298085.setOnClickListener(null);
        view2131298085 = null;
        view2131298094.setOnClickListener(null);
        view2131298094 = null;
        view2131298072.setOnClickListener(null);
        view2131298072 = null;
        view2131298059.setOnClickListener(null);
        view2131298059 = null;
    }
}
