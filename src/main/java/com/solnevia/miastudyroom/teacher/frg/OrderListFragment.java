/*
 * Shows a paged list of student jobs fetched from the server, each row showing the student's
 * avatar, name, course, submission age and first image, and lets the teacher take a job, open the
 * student's info or open the submitted work. loadData() throttles reloads and hands off to
 * loadData(boolean), whose listener replaces or appends adapter rows and advances the shared page
 * counter, while the adapter's load-more callback requests the next page. total_count comes from
 * each response and from pushed add/remove messages in updateJobSys, and every change is broadcast
 * as an UPDATE_TEAC_JOB_NUM event.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.FastStackUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.JobBean;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.StuInfoDialog;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.activity.TeacClassActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacClassLowActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvClassStu;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Created once in initStuRv; it is null until the view exists, which is why the loading and
     * update paths check it before use.
     */
    BaseQuickAdapter<JobBean, BaseViewHolder> adapterStu;

    boolean isLow;
    /**
     * Latest server total_num, adjusted by one up or down in updateJobSys between loads.
     */
    int total_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so binding and adapter setup run only the first
        // time, while a reload runs on every call.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
            initStuRv();
        }
        isLow = FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class)!=null;
        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume; when this follows onCreateView's load within 3 s, the throttle
        // defers it by 500 ms instead of dropping it.
        loadData();
    }

    /**
     * Handles only a JsonObject carrying action and job_id; other objects are ignored, and get
     * returns null for a missing key, so the getAs calls throw.
     */
    public void updateJobSys(Object obj) {
        if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            String action = jsonObject.get("action").getAsString();
            long job_id = jsonObject.get("job_id").getAsLong();
            jsonObject.get("type").getAsInt();
            // Any action other than "add" is treated as a removal.
            if (TextUtils.equals(action, "add")) {
                total_count++;
                new MsgEvent(MsgEvent.UPDATE_TEAC_JOB_NUM).setData(total_count).post();
                // Reloads only while fewer than one page (20) of rows is shown, so the new job can
                // appear; for example, 12 rows triggers a reload, while 20 or more leaves the list
                // as is.
                if (adapterStu != null && adapterStu.getData().size() < size) {
                    loadData();
                }
            } else {
                total_count--;
                new MsgEvent(MsgEvent.UPDATE_TEAC_JOB_NUM).setData(total_count).post();
                // Linear search by job id; only the first matching row is removed, then the method
                // returns.
                for (int i = 0; i < adapterStu.getData().size(); i++) {
                    if (adapterStu.getItem(i).id == job_id) {
                        adapterStu.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Time of the last load allowed through the throttle; 0 lets the next call pass.
     */
    long time;
    // Delayed reload used when loadData() is called again within the throttle window
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clearing time guarantees the loadData call below passes the 3 s check.
            time = 0;
            loadData();
        }
    };

    /**
     * Throttles full reloads to one per 3 s; a call inside the window cancels any pending deferred
     * reload and schedules one 500 ms later. For example, a load at t=0 followed by a call at
     * t=1000 ms runs again at t=1500 ms, and repeated calls keep pushing it back.
     */
    public void loadData() {
        isLow = FastStackUtil.getInstance().getActivity(TeacClassLowActivity.class)!=null;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - time < 3000) {
            x.task().removeCallbacks(runnable);
            x.task().postDelayed(runnable, 500);
            return;
        }
        time = System.currentTimeMillis();
        loadData(false);
    }

    /**
     * One-based page to request next; it advances only in onResult after a full page, and size is
     * the page length sent to the server.
     */
    int page = 1;
    int size = 20;

    /**
     * With isMore false, the list restarts at page 1 and its rows are replaced; with true, the
     * current page is requested and appended.
     */
    public void loadData(boolean isMore) {
        if (!isMore) {
            page = 1;
        }
        NetManage.get().pickList(page,size, new NetListener() {
            // Set by onResult and read by onFinish, then reset so a stale true cannot leak into
            // the next decision.
            boolean hasMore;

            @Override
            public void onFinish() {
                // Refreshes the empty view and tells the adapter whether another page exists;
                // hasMore is false unless onResult saw a full page, so load-more is ended in every
                // other case.
                if (adapterStu != null) {
                    updateNoDataUi();
                    if (!hasMore) {
                        adapterStu.loadMoreEnd(false);
                    } else {
                        adapterStu.loadMoreComplete();
                    }
                }
                hasMore = false;
            }

            @Override
            public void onResult(JSONObject data) {
                // A missing or null job_list becomes an empty list, so a first-page load clears
                // the rows rather than leaving old ones.
                List<JobBean> stuList = GsonUtils.getGson().fromJson(data.optString("job_list"), new TypeToken<List<JobBean>>() {
                }.getType());
                if (stuList == null) {
                    stuList = new ArrayList<>();
                }
                if (adapterStu != null) {
                    if (!isMore) {
                        page = 1;
                    }
                    // Page 1 replaces the data; later pages are appended.
                    if (page == 1) {
                        adapterStu.setNewData(stuList);
                    } else {
                        adapterStu.addData(stuList);
                    }

                    // A full page suggests more exist: 20 rows moves page to 2 and keeps load-more
                    // open, while 7 rows ends it.
                    if (stuList.size() == size) {
                        page++;
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                }
                // optInt gives 0 when total_num is absent, and the count is posted even if the
                // adapter is not yet created.
                total_count = data.optInt("total_num");
                new MsgEvent(MsgEvent.UPDATE_TEAC_JOB_NUM).setData(total_count).post();
            }
        });
    }

    /**
     * Shows the empty-state panel and its text only when the adapter has no items.
     */
    private void updateNoDataUi() {
        if (adapterStu != null) {
            if (adapterStu.getItemCount() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText("暂无广场问题");
            } else {
                ll_no_data.setVisibility(View.GONE);
            }
        }
    }

    private void initStuRv() {
        // convert dereferences student_info and homework without checks, so every job must carry
        // both, while classroom and course may be null.
        adapterStu = new BaseQuickAdapter<JobBean, BaseViewHolder>(R.layout.item_teac_order, null) {
            @Override
            protected void convert(BaseViewHolder helper, JobBean item) {
                // Registers these child views so the child-click listener below receives their
                // taps.
                helper.addOnClickListener(R.id.ll_bt, R.id.fl_head_click, R.id.iv_img);
                StudentBean student = item.student_info;
                ImgUtil.get().loadCircle(student.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                helper.setImageResource(R.id.iv_sex, ImgUtil.getSex(student.gender));
                helper.setText(R.id.tv_name, student.getNick());
                RoomBean roomBean = item.classroom;
                if (roomBean != null) {
                    helper.setText(R.id.tv_class_name, roomBean.getTitle());
                }
                HomeWorkBean homework = item.homework;
                GradeBean course = homework.course;
                if (course != null) {
                    helper.setText(R.id.tv_couse, course.getName());
                    helper.setTextColor(R.id.tv_couse, DpUtil.subTextColor(course.getName()));
                    helper.setBackgroundColor(R.id.tv_couse, DpUtil.subTextBgColor(course.getName()));
                }
                helper.setImageResource(R.id.iv_tag,R.drawable.ic_min_work_1);
                // The label prefix depends on whether homework.type is 2, followed by the seconds
                // elapsed since post_time; for example, a post 90 s old passes 90 to
                // getCurrentDurationStr.
                helper.setText(R.id.tv_tag,(homework.type==2?"已交周测":"已交作业")+ TeacClassActivity.
                        getCurrentDurationStr((int) ((System.currentTimeMillis()- AddClassDialogNew.formatServerToDate(homework.post_time).getTime()) / 1000)));
                List<ImagesBean> url_list = homework.image_file_list;
                if (url_list!=null&&url_list.size()>0) {
                    ImgUtil.get().load(url_list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
                } else {
                    ImgUtil.get().load(null, (ImageView) helper.getView(R.id.iv_img));
                }
                // For type 2, a fixed drawable replaces whatever image was loaded above.
                if(item.homework.type==2){
                    helper.setImageResource(R.id.iv_img,R.drawable.ic_week_wrok);
                }
            }
        };
        adapterStu.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, and such a tap is ignored.
                JobBean job = adapterStu.getItem(position);
                if (job == null) {
                    return;
                }
                if (view.getId() == R.id.ll_bt) {
                    String msg = "确定要接单该学生的作业批改吗？";
                    if(job.homework!=null&& job.homework.type==2){
                        msg = "确定要接单该学生的周测批改吗？";
                    }
                    // The message picks the type-2 wording when homework is present with type 2;
                    // only the right button (confirm) acts.
                    DialogUtil.showConfirm(activity, new String[]{"", msg, "取消", "确定接单"}, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            // On success, reloads this list, posts UPDATE_STU_LIST so other lists
                            // refresh, then shows the result dialog.
                            NetManage.get().pick(job.id, new NetListener() {
                                @Override
                                public void onResult(JSONObject data) {
                                   loadData();
                                   new MsgEvent(MsgEvent.UPDATE_STU_LIST).post();
                                    BaseDialog dialog = new BaseDialog(activity);
                                    dialog.setContentView(R.layout.dialog_job_ok);
                                    dialog.show();
                                    TextView tv_msg =  dialog.findViewById(R.id.tv_msg);
                                    // Otherwise tv_msg keeps the layout's default text.
                                    if(job.homework!=null&& job.homework.type==2){
                                        tv_msg.setText("周测已移入待处理问题列表里");
                                    }
                                    dialog.findViewById(R.id.tv_bt_bottom).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // Before opening TeacOrdersActivity, this fills the job's own
                                    // homework object, the same one the adapter row holds, with
                                    // dispatch_type 3, the job id and the current user as teacher.
                                    dialog.findViewById(R.id.tv_bt_top).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            HomeWorkBean homeWorkBean = job.homework;
                                            homeWorkBean.dispatch_type = 3;
                                            homeWorkBean.job_id = job.id;
                                            TeacherBean teacherBean = new TeacherBean();
                                            teacherBean.user_id = UserBean.get().getUser_id();
                                            teacherBean.nick = UserBean.get().getNick();
                                            homeWorkBean.teacher = teacherBean;
                                            TeacOrdersActivity.start(activity, homeWorkBean, job.student_info.user_id);
                                        }
                                    });


                                }

                            });
                        }
                    });
                } else if (view.getId() == R.id.fl_head_click) {
                    StuInfoDialog.start(activity,job.student_info.getUser_id());
                } else if (view.getId() == R.id.iv_img) {
                    // Stores the job id on the homework so TeacOrdersActivity, opened here with
                    // the extra true flag, knows which job it belongs to.
                    job.homework.job_id = job.id;
                    TeacOrdersActivity.start(activity, job.homework, job.student_info.user_id,true);
                }
            }
        });

        // A zero change duration stops DefaultItemAnimator from cross-fading rows on
        // notifyDataSetChanged, such as in update().
        rvClassStu.getItemAnimator().setChangeDuration(0);
        rvClassStu.setLayoutManager(new LinearLayoutManager(activity));
        rvClassStu.setAdapter(adapterStu);
        adapterStu.setEnableLoadMore(true);
        // Load-more calls loadData(true) directly, bypassing the 3 s throttle.
        adapterStu.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(true);
            }
        }, rvClassStu);
    }

    /**
     * Rebinds the visible rows, for example to refresh the elapsed-time labels, and does nothing
     * while the list is empty.
     */
    public void update() {
        if (adapterStu != null && adapterStu.getItemCount() > 0) {
            adapterStu.notifyDataSetChanged();
        }
    }
}
