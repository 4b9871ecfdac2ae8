/*
 * Finds five views by id under a root view and stores them in TeacWorkListActivity's fields;
 * unbind clears them again. Each lookup throws if its id is absent, and no listeners are attached,
 * so unbinding only nulls fields. unbind may be called once; a second call throws because target
 * is already null.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

@SuppressWarnings("ALL")
public class TeacWorkListActivity_ViewBinding implements Unbinder {
    private TeacWorkListActivity target;

    @UiThread
    public TeacWorkListActivity_ViewBinding(TeacWorkListActivity target) {
        // Searches the activity's decor view, so the content layout has to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacWorkListActivity_ViewBinding(TeacWorkListActivity target, View source) {
        this.target = target;

        target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
        target.tvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'tvStuNum'", TextView.class);
        target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacWorkListActivity target = this.target;
        // target is nulled on the first unbind, so this throws on any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAnswerNum = null;
        target.tvStuNum = null;
        target.tvAnswerTime = null;
        target.tvWorkTime = null;
        target.rvList = null;
    }
}
