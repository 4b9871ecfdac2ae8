/*
 * Binds study-room beans to half-width cards showing the title, the free seat count, one or two
 * teachers, a scheduled time, course tags and a grade summary. The join button's background and
 * the seat count's visibility follow the room's begin time and free seats. Taps on the join button
 * or the card background are routed to the adapter's child click listener. Each view that some
 * rooms hide is reset on every bind, since holders are recycled.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {


    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Each card is sized to half the RecyclerView's current width, giving two cards across;
        // before the list is attached, the layout width is left as inflated.
        if (getRecyclerView() != null) {
            view.getLayoutParams().width = (getRecyclerView().getWidth() / 2);
            view.requestLayout();
        }
        return super.createBaseViewHolder(view);
    }

    public boolean hasCompany;

    public void setHasCompany(boolean hasCompany) {
        this.hasCompany = hasCompany;
    }

    public RoomListAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        helper.addOnClickListener(R.id.tv_go_next, R.id.ll_bg);
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_num, "" + item.left_seat_count);
        helper.setText(R.id.tv_teac_name, item.getTeacher_name() + "老师");
        ImgUtil.get().loadCircle(item.getTeacher_avatar_url(), (ImageView) helper.getView(R.id.iv_head), ImgUtil.defHeadC());

        List<TeacherBean> tl = item.teacher_list;
        // The second-teacher views start hidden and the name weight starts at 0, so a card
        // recycled from a two-teacher room does not keep them.
        helper.getView(R.id.ll_teac2).setVisibility(View.GONE);
        helper.getView(R.id.ll_teac_line).setVisibility(View.GONE);

        View tv_teac_name = helper.getView(R.id.tv_teac_name);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_teac_name.getLayoutParams();
        layoutParams.weight = 0;
        if (tl != null && tl.size() > 0) {
            // With two or more teachers, the first two list entries replace the room's own teacher
            // name and avatar, and weight 1 lets the two name blocks share the row; a single-entry
            // list keeps the room's teacher.
            if (tl.size() > 1) {
                layoutParams.weight = 1;

                helper.setText(R.id.tv_teac_name, tl.get(0).nick + "老师");
                ImgUtil.get().loadCircle(tl.get(0).avatar_url, (ImageView) helper.getView(R.id.iv_head), ImgUtil.defHeadC());

                helper.getView(R.id.ll_teac2).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_teac_line).setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_teac_name2, tl.get(1).nick + "老师");
                ImgUtil.get().loadCircle(tl.get(1).avatar_url, (ImageView) helper.getView(R.id.iv_head2), ImgUtil.defHeadC());
            }
        }
        tv_teac_name.setLayoutParams(layoutParams);

        // Both times must be present for the schedule to show; otherwise the time and the seat
        // count are hidden and the button uses the info background.
        if (!MiaUtil.isNull(item.begin_time) && !MiaUtil.isNull(item.end_time)) {
            helper.setGone(R.id.ll_num, true);

            Date beginDate = AddClassDialogNew.formatServerToDate(item.begin_time);
            AddClassDialogNew.formatServerToDate(item.end_time);
            Date dateNew = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateNew);
            calendar.add(Calendar.MINUTE, 0);
            Date time = calendar.getTime();

            // A room that has begun gets the bg_join background unless no seats are left; a room
            // that has not yet begun gets bg_join_info and hides its seat count.
            if (beginDate.before(time)) {
                if (item.left_seat_count == 0) {
                    helper.setBackgroundRes(R.id.tv_go_next, R.drawable.bg_join_info);
                } else {
                    helper.setBackgroundRes(R.id.tv_go_next, R.drawable.bg_join);
                }
            } else {
                helper.setBackgroundRes(R.id.tv_go_next, R.drawable.bg_join_info);
                helper.setGone(R.id.ll_num, false);
            }

            // The date is shown as month and day, followed by the range from
            // TeacHomeActivity.formatServerTime.
            String format = new SimpleDateFormat("MM月dd日").format(AddClassDialogNew.formatServerToDate(item.begin_time));
            format += " " + TeacHomeActivity.formatServerTime(item.begin_time, item.end_time);
            helper.setText(R.id.tv_time, format);
            helper.setGone(R.id.tv_time, true);

        } else {
            helper.setGone(R.id.tv_time, false);
            helper.setBackgroundRes(R.id.tv_go_next, R.drawable.bg_join_info);
            helper.setGone(R.id.ll_num, false);

        }

        RecyclerView rv = helper.getView(R.id.rv_tag);
        // A new tag adapter and a horizontal layout manager are attached on every bind.
        SubTagAdapter tagAdapter = new SubTagAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(tagAdapter);

        tagAdapter.setNewData(item.course_list);
        //年级
        List<GradeBean> grade_list = item.grade_list;
        StringBuilder stringBuilder = new StringBuilder();
        if (grade_list != null) {
            // Each grade name loses "年级", the names are joined by "/", and the suffix is then
            // added once, so "一年级" and "二年级" give "辅导年级:一/二年级"; a null or empty list hides the
            // label.
            for (int i = 0; i < grade_list.size(); i++) {
                stringBuilder.append(grade_list.get(i).getName().replace("年级", ""));
                if (i != grade_list.size() - 1) {
                    stringBuilder.append("/");
                }
            }
        }


        TextView view = helper.getView(R.id.tv_open_level);
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            view.setText("辅导年级:" + stringBuilder.toString() + "年级");
            view.setVisibility(View.VISIBLE);
        } else {
            view.setText("");
            view.setVisibility(View.GONE);
        }


    }


}
