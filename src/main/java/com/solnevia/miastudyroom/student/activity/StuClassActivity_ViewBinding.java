/*
 * Binds the named view fields of StuClassActivity to views found under a root view, and sends
 * clicks from eleven of those views to the activity's single onViewClicked method. The constructor
 * does every lookup at once. Each lookup is required, so a layout that lacks any listed id fails
 * binding as a whole. The eleven clickable views are also kept in this object's own fields.
 * unbind() uses them to remove the listeners and null out the activity's fields, and it may be
 * called only once per binding.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

/**
 * One instance serves one binding. Its state runs from construction, when everything is bound, to
 * a single unbind(), when everything is released.
 */
public class StuClassActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. It is set to null by unbind(), and that null is the only
     * marker that the bindings were already cleared.
     */
    private StuClassActivity target;

    /**
     * Each of these eleven fields keeps a view that got a click listener so unbind() can detach
     * it. Four of them (vg_join_play, iv_float_call, tv_send_question, tv_problem_list) also back
     * activity fields; the other seven are referenced only here.
     */
    private View view7f09071c;
    private View view7f0901e7;
    private View view7f09065e;
    private View view7f090639;
    private View view7f090769;
    private View view7f09056b;
    private View view7f090320;
    private View view7f090735;
    private View view7f090714;
    private View view7f0902a7;
    private View view7f090260;

    /**
     * Searches from the activity window's decor view, so the activity's content layout must
     * already be set when this runs. Otherwise the first required lookup fails.
     */
    public StuClassActivity_ViewBinding(StuClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups happen in a fixed order. When an id is missing, Butter Knife's findRequiredView
     * throws an IllegalStateException that quotes the description string, such as "field
     * 'll_share_tip'". The activity is then left partly bound.
     */
    public StuClassActivity_ViewBinding(final StuClassActivity target, View source) {
        this.target = target;

        target.ll_share_tip = Utils.findRequiredView(source, R.id.ll_share_tip, "field 'll_share_tip'");
        target.tv_isnew = Utils.findRequiredView(source, R.id.tv_isnew, "field 'tv_isnew'");
        // Reused as a scratch slot for each view that needs both a field assignment and a click
        // listener, before it is copied into its view7f field.
        View view;
        view = Utils.findRequiredView(source, R.id.vg_join_play, "field 'vg_join_play' and method 'onViewClicked'");
        // castView checks the found view really is a TextView; a layout that changes it to another
        // widget type makes binding throw instead of assigning.
        target.vg_join_play = Utils.castView(view, R.id.vg_join_play, "field 'vg_join_play'", TextView.class);
        view7f09071c = view;
        // Every listener in this class calls the same onViewClicked with the clicked view. The
        // activity must therefore tell the eleven sources apart by view id. The debouncing base
        // class drops clicks that follow too closely on one it has just handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.view_voice_lite = Utils.findRequiredView(source, R.id.view_voice_lite, "field 'view_voice_lite'");
        target.ll_voice = Utils.findRequiredView(source, R.id.ll_voice, "field 'll_voice'");
        target.fl_voice = Utils.findRequiredView(source, R.id.fl_voice, "field 'fl_voice'");
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.iv_teac_head = Utils.findRequiredViewAsType(source, R.id.iv_teac_head, "field 'iv_teac_head'", ImageView.class);
        target.iv_teac_head2 = Utils.findRequiredViewAsType(source, R.id.iv_teac_head2, "field 'iv_teac_head2'", ImageView.class);
        target.iv_teac_head3 = Utils.findRequiredViewAsType(source, R.id.iv_teac_head3, "field 'iv_teac_head3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_float_call, "field 'iv_float_call' and method 'onViewClicked'");
        // Assigned with no cast, so the activity's field type must accept a plain View; the same
        // holds for tv_send_question below.
        target.iv_float_call = view;
        view7f0901e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_question, "field 'tv_send_question' and method 'onViewClicked'");
        target.tv_send_question = view;
        view7f09065e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_teac_name = Utils.findRequiredViewAsType(source, R.id.tv_teac_name, "field 'tv_teac_name'", TextView.class);
        target.tv_teac_line = Utils.findRequiredViewAsType(source, R.id.tv_teac_line, "field 'tv_teac_line'", TextView.class);
        target.tv_dym = Utils.findRequiredViewAsType(source, R.id.tv_dym, "field 'tv_dym'", TextView.class);
        target.tv_name_class = Utils.findRequiredViewAsType(source, R.id.tv_name_class, "field 'tv_name_class'", TextView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        // sv_notice must be a ScrollView in the layout; findRequiredViewAsType throws on any other
        // type.
        target.sv_notice = Utils.findRequiredViewAsType(source, R.id.sv_notice, "field 'sv_notice'", ScrollView.class);
        target.tv_round_time = Utils.findRequiredViewAsType(source, R.id.tv_round_time, "field 'tv_round_time'", TextView.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
        target.ll_notice_soud = Utils.findRequiredViewAsType(source, R.id.ll_notice_soud, "field 'll_notice_soud'", LinearLayout.class);
        // lite_record and fl_play_sound are kept as plain Views, so the activity can only use
        // View-level calls on them without casting.
        target.lite_record = Utils.findRequiredView(source, R.id.lite_record, "field 'lite_record'");
        target.fl_play_sound = Utils.findRequiredView(source, R.id.fl_play_sound, "field 'fl_play_sound'");
        target.fl_notice_list = Utils.findRequiredViewAsType(source, R.id.fl_notice_list, "field 'fl_notice_list'", FrameLayout.class);
        target.rv_notice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rv_notice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_problem_list, "field 'tv_problem_list' and method 'onViewClicked'");
        target.tv_problem_list = Utils.castView(view, R.id.tv_problem_list, "field 'tv_problem_list'", TextView.class);
        view7f090639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vgWorkBan = Utils.findRequiredViewAsType(source, R.id.vg_work_ban, "field 'vgWorkBan'", FrameLayout.class);
        target.vg_work_task = Utils.findRequiredViewAsType(source, R.id.vg_work_task, "field 'vg_work_task'", FrameLayout.class);
        target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.view_open_task = Utils.findRequiredView(source, R.id.view_open_task, "field 'view_open_task'");
        target.tv_open_task = Utils.findRequiredViewAsType(source, R.id.tv_open_task, "field 'tv_open_task'", TextView.class);
        target.iv_open_task = Utils.findRequiredViewAsType(source, R.id.iv_open_task, "field 'iv_open_task'", ImageView.class);
        target.ll_task_tip = Utils.findRequiredView(source, R.id.ll_task_tip, "field 'll_task_tip'");
        // From here on, views are bound only for clicks. No activity field refers to them, so the
        // view7f field is the only handle unbind() has to detach each listener.
        view = Utils.findRequiredView(source, R.id.view_share, "method 'onViewClicked'");
        view7f090769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        view7f09056b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_stu, "method 'onViewClicked'");
        view7f090320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_teac_head, "method 'onViewClicked'");
        view7f090735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vg_dym, "method 'onViewClicked'");
        view7f090714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class, "method 'onViewClicked'");
        view7f0902a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onViewClicked'");
        view7f090260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target before anything else, so a second call hits the null check and throws rather
     * than touching fields twice.
     */
    @Override
    public void unbind() {
        StuClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all 35 view fields that the constructor assigned. Activity code that runs after
        // unbind() must expect these fields to be null.
        target.ll_share_tip = null;
        target.tv_isnew = null;
        target.vg_join_play = null;
        target.view_voice_lite = null;
        target.ll_voice = null;
        target.fl_voice = null;
        target.ivHead = null;
        target.iv_teac_head = null;
        target.iv_teac_head2 = null;
        target.iv_teac_head3 = null;
        target.iv_float_call = null;
        target.tv_send_question = null;
        target.tvName = null;
        target.tv_teac_name = null;
        target.tv_teac_line = null;
        target.tv_dym = null;
        target.tv_name_class = null;
        target.tv_notice = null;
        target.sv_notice = null;
        target.tv_round_time = null;
        target.tv_play = null;
        target.ll_notice_soud = null;
        target.lite_record = null;
        target.fl_play_sound = null;
        target.fl_notice_list = null;
        target.rv_notice = null;
        target.tv_problem_list = null;
        target.vgWorkBan = null;
        target.vg_work_task = null;
        target.iv_tip = null;
        target.tv_tip = null;
        target.view_open_task = null;
        target.tv_open_task = null;
        target.iv_open_task = null;
        target.ll_task_tip = null;

        // Each anonymous listener captures the activity. Removing the listeners, not just nulling
        // these fields, breaks the link from the still-living views back to the activity.
        view7f09071c.setOnClickListener(null);
        view7f09071c = null;
        view7f0901e7.setOnClickListener(null);
        view7f0901e7 = null;
        view7f09065e.setOnClickListener(null);
        view7f09065e = null;
        view7f090639.setOnClickListener(null);
        view7f090639 = null;
        view7f090769.setOnClickListener(null);
        view7f090769 = null;
        view7f09056b.setOnClickListener(null);
        view7f09056b = null;
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
        view7f090735.setOnClickListener(null);
        view7f090735 = null;
        view7f090714.setOnClickListener(null);
        view7f090714 = null;
        view7f0902a7.setOnClickListener(null);
        view7f0902a7 = null;
        view7f090260.setOnClickListener(null);
        view7f090260 = null;
    }
}
