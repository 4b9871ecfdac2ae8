/*
 * Connects each view field of StuWeekWorkAboutActivity to its view in the layout, and clears the
 * fields again in unbind. Each lookup goes through ButterKnife's Utils, which throws if the id is
 * absent or the view has a different type, so the layout must contain all eleven ids. After unbind
 * the fields are null, so any callback that still touches them would fail.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuWeekWorkAboutActivity_ViewBinding implements Unbinder {
    private StuWeekWorkAboutActivity target;


    public StuWeekWorkAboutActivity_ViewBinding(StuWeekWorkAboutActivity target) {
        // The one-argument form searches the window's decor view, which holds the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public StuWeekWorkAboutActivity_ViewBinding(StuWeekWorkAboutActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'",TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'",TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'",TextView.class);
        target.tv_ques_num = Utils.findRequiredViewAsType(source, R.id.tv_ques_num, "field 'tv_ques_num'",TextView.class);
        // ll_ques_num is used only as a plain View, so it is looked up without a type check.
        target.ll_ques_num = Utils.findRequiredView(source, R.id.ll_ques_num, "field 'll_ques_num'");
        target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'",ImageView.class);
        target.tv_bt = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tv_bt'", TextView.class);
        target.tv_bt_left = Utils.findRequiredViewAsType(source, R.id.tv_bt_left, "field 'tv_bt_left'",TextView.class);
        target.tv_bt_right= Utils.findRequiredViewAsType(source, R.id.tv_bt_right, "field 'tv_bt_right'",TextView.class);

    }

    @Override
    public void unbind() {
        StuWeekWorkAboutActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_title = null;
        target.tv_title_1 = null;
        target.tv_num = null;
        target.tv_status = null;
        target.tv_time = null;
        target.tv_ques_num = null;
        target.ll_ques_num = null;
        target.iv_result = null;
        target.tv_bt = null;
        target.tv_bt_left = null;
        target.tv_bt_right = null;

    }
}
