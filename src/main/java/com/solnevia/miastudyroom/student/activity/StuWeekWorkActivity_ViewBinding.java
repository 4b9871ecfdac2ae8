/*
 * Binds the tab strip and pager of StuWeekWorkActivity from the window's decor view, and nulls
 * both in unbind. Each lookup throws if its id is missing or the view has another type, and a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

public class StuWeekWorkActivity_ViewBinding implements Unbinder {
    private StuWeekWorkActivity target;

    public StuWeekWorkActivity_ViewBinding(StuWeekWorkActivity target){
        // The one-argument form searches the whole window, so both views must be in the activity's
        // content layout.
        this(target,target.getWindow().getDecorView());
    }
    public StuWeekWorkActivity_ViewBinding(StuWeekWorkActivity target, View source) {
        this.target = target;
        target.tabRooms = Utils.findRequiredViewAsType(source, R.id.stab_room, "field 'tabRooms'", MiaTabLayout.class);
        target.vg_content=Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vg_content'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StuWeekWorkActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabRooms = null;
        target.vg_content = null;
    }
}
