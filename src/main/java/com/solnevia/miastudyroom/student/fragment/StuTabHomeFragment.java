/*
 * Builds the student home tab, which shows a profile header, a horizontal strip of books, today's
 * homework report card, a weekly test card and a scrolling notice. onCreateView fills the header
 * from the UserBean singleton and starts one NetManage request per section; each listener fills
 * its own views when the response arrives. The book adapter's item count is shared state: it
 * decides whether the book section shows and which way goWork starts a homework upload. goWork
 * sets isHomeUp, chooseSub stores currentUpGrade, and onWorkMessage uploads images only when
 * isHomeUp is true, using that grade's id. Other clicks and EventBus messages open activities or
 * dialogs.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.MiaConfigBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.WeekWorkBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseCityDialog;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuBookActivity;
import com.solnevia.miastudyroom.student.activity.StuJobReportActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuWeekWorkActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuTabHomeFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rv_book)
    RecyclerView rv_book;
    @BindView(R.id.ll_book)
    LinearLayout ll_book;


    @BindView(R.id.tv_hw_title)
    TextView tv_hw_title;
    @BindView(R.id.tv_hw_num)
    TextView tv_hw_num;
    @BindView(R.id.tv_hw_no)
    TextView tv_hw_no;
    @BindView(R.id.tv_hw_no_bt)
    TextView tv_hw_no_bt;
    @BindView(R.id.tv_hw_go)
    TextView tv_hw_go;

    //周周测
    @BindView(R.id.vg_week)
    View vg_week;
    @BindView(R.id.tv_week_title)
    TextView tv_week_title;
    @BindView(R.id.tv_week_num)
    TextView tv_week_num;
    @BindView(R.id.tv_week_tip)
    TextView tv_week_tip;
    @BindView(R.id.tv_week_go)
    TextView tv_week_go;

    @BindView(R.id.tv_notice)
    TextView tv_notice;

    /**
     * Recreated by every bookList call, so it is non-null only after onCreateView has run; goWork
     * and the book section's visibility both read its item count.
     */
    BaseQuickAdapter<BookBean, BaseViewHolder> adapterBook;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and bound only once and then reused, but everything below runs
        // on each call, so each view creation repaints the header and fetches all sections again.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_home, null);
            ButterKnife.bind(this, rootView);
        }

        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        // Assumes the student info and its grade are both set on the current user; either being
        // null would throw here and in updateUser.
        tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
        tv_city.setText(UserBean.get().city_name);
        bookList();
        todayWork();
        todayWeek();
        tip();
        // Refreshes the profile from the server; the header fields are repainted when updateUser
        // runs.
        NetManage.get().profile();
        return rootView;
    }

    @Override
    public void updateUser(UserBean bean) {
        // Views exist only after ButterKnife.bind in onCreateView, so an update arriving earlier
        // is skipped. The fields are read from the UserBean singleton, not from the passed bean.
        if (tv_name != null) {
            ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
            tv_name.setText(UserBean.get().getNick());
            tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
            tv_city.setText(UserBean.get().city_name);
        }
    }

    private void tip() {
        NetManage.get().getConfig(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                super.onResult(object);
                MiaConfigBean bean = GsonUtils.getGson().fromJson(object.toString(), MiaConfigBean.class);
                // A null or empty clientNotice hides the whole notice container (the text view's
                // parent), not just the text.
                if (TextUtils.isEmpty(bean.clientNotice)) {
                    ((View) tv_notice.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) tv_notice.getParent()).setVisibility(View.VISIBLE);
                    // A marquee scrolls only on a single-line view that is selected or focused;
                    // setSelected(true) starts it without needing real focus.
                    tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv_notice.setSingleLine(true);
                    tv_notice.setSelected(true);
                    tv_notice.setFocusable(true);
                    tv_notice.setFocusableInTouchMode(true);
                    tv_notice.setText(bean.clientNotice);
                }
            }
        });
    }


    private void bookList() {
        adapterBook = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_home) {
            @Override
            protected void convert(BaseViewHolder holder, BookBean data) {
                // Books without a cover image get the default drawable instead of a load from a
                // null URL.
                if (data.cover_img == null) {
                    holder.setImageResource(R.id.iv_book, R.drawable.ic_default_image);
                } else {
                    ImgUtil.get().load(data.cover_img.getUrl(), (ImageView) holder.getView(R.id.iv_book));
                }
            }
        };
        adapterBook.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BookBean item = adapterBook.getItem(position);
                LookCameraActivity.startBook(activity, item);
            }
        });
        rv_book.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_book.setAdapter(adapterBook);
        // Visibility is set in onFinish from the adapter's count rather than from the response, so
        // a response with an empty book list hides the whole book section.
        NetManage.get().getbookF(new NetListener() {
            @Override
            public void onFinish() {
                if (adapterBook.getItemCount() == 0) {
                    ll_book.setVisibility(View.GONE);
                } else {
                    ll_book.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResult(JSONObject object) {
                Gson gson= new Gson();
                // optString returns an empty string when book_list is missing, and Gson parses
                // that to null.
                List<BookBean> list = gson.fromJson(object.optString("book_list"),
                        new TypeToken<List<BookBean>>() {}.getType());
                adapterBook.setNewData(list);
            }
        });
    }

    /**
     * The subject picked in the chooseSub dialog; onWorkMessage reads its id as the upload target,
     * and it stays null until a subject is picked.
     */
    GradeBean currentUpGrade;

    public void todayWork() {
        NetManage.get().homeworkToday(new NetListener(false) {
            // Filled by onResult and read by onFinish, which picks between the report card and the
            // empty state; if no report is parsed it stays null and the empty state shows.
            HomeWorkBean hw;

            public void onFinish() {
                if (hw != null) {
                    tv_hw_title.setVisibility(View.VISIBLE);
                    tv_hw_num.setVisibility(View.VISIBLE);
                    tv_hw_go.setVisibility(View.VISIBLE);
                    // When there is no test title, the title is built from the post date as eight
                    // digits (year, month, day), then the subject, then the report suffix.
                    if (TextUtils.isEmpty(hw.test_title)) {
                        Date date = AddClassDialogNew.formatServerToDate(hw.post_time);
                        SimpleDateFormat tFormat;
                        tFormat = new SimpleDateFormat("yyyyMMdd");
                        // The zone is fixed at GMT+8, so the date shown does not depend on the
                        // device's zone.
                        tFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        String format;
                        format = tFormat.format(date);
                        tv_hw_title.setText(format + hw.subject + "作业报告");
                    } else {
                        tv_hw_title.setText(hw.test_title);
                    }
                    tv_hw_num.setText(String.format("错题：%s题", hw.wrong_mark_count));
                    tv_hw_go.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies homework_id into id before handing the bean to the report
                            // screen, so that screen gets the bean with id set to homework_id.
                            hw.id = hw.homework_id;
                            JSActivity.startMe(activity, hw, UserBean.get().getNick());
                        }
                    });
                    tv_hw_no.setVisibility(View.GONE);
                    tv_hw_no_bt.setVisibility(View.GONE);
                } else {
                    tv_hw_title.setVisibility(View.GONE);
                    tv_hw_num.setVisibility(View.GONE);
                    tv_hw_go.setVisibility(View.GONE);

                    // With no report for today, the empty state's button starts the same upload
                    // flow as the check-photo entry.
                    tv_hw_no.setVisibility(View.VISIBLE);
                    tv_hw_no_bt.setVisibility(View.VISIBLE);

                    tv_hw_no_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goWork();
                        }
                    });
                }
            }

            @Override
            public void onResult(JSONObject object) {
                hw = GsonUtils.getGson().fromJson(object.optString("homework_report"), HomeWorkBean.class);
            }
        });
    }

    public void todayWeek() {
        NetManage.get().weekToday(new NetListener(false) {
            WeekWorkBean hw;

            public void onFinish() {
                // The weekly card is shown only when a test object was parsed; its texts are
                // filled earlier in onResult.
                if (hw != null) {
                    vg_week.setVisibility(View.VISIBLE);

                } else {
                    vg_week.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject object) {
                hw = GsonUtils.getGson().fromJson(object.optString("test"), WeekWorkBean.class);
                if (hw != null)
                    tv_week_title.setText(hw.title);
                // With no test, the count shows 0 questions.
                if (hw != null)
                    tv_week_num.setText(String.format("共：%s题", hw.question_count));
                else
                    tv_week_num.setText(String.format("共：%s题", 0));
                // optLong gives 0 when has_finished_count is missing, so the tip then reads that
                // no one has finished.
                long aLong = object.optLong("has_finished_count");
                tv_week_tip.setText(String.format("已有%s位小伙伴完成了周周测，快去测试吧", aLong));
                // The click handler is replaced on every result; it does nothing when no test was
                // parsed.
                tv_week_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hw != null)
                            StuWeekWorkAboutActivity.start(activity, hw);
                    }
                });
            }
        });
    }

    @OnClick({R.id.ll_city, R.id.ll_name, R.id.iv_head, R.id.iv_work_week, R.id.iv_check_photo
            , R.id.iv_work_result, R.id.iv_work_1v1, R.id.ll_week_more, R.id.ll_hw_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                // Only city_code is changed on the shared UserBean before sending it. After a
                // successful update the profile is fetched again, so city_name and the header come
                // back from the server.
                ChooseCityDialog dialog = new ChooseCityDialog(activity, UserBean.get().city_name, new ObjListener() {
                    @Override
                    public void onResult(Object result) {
                        Province p = (Province) result;
                        //更改服务器
                        UserBean bean = UserBean.get();

                        bean.setCity_code(p.getId());
                        NetManage.get().updateUser(bean, new NetListener() {
                            @Override
                            public void onResult(JSONObject object) {
                                //重新拉去个人信息
                                NetManage.get().profile();
                            }
                        });
                    }
                });
                dialog.show();
                break;
            case R.id.iv_head:
            case R.id.ll_name:
                Intent intent = new Intent(activity, StuAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_work_result:
                //批改结果
                Intent intent1 = new Intent(activity, StuJobReportActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_work_week:
                //周周测
                StuWeekWorkActivity.start(activity);
                break;
            case R.id.iv_check_photo:
                goWork();
                break;
            case R.id.ll_hw_more:
                Intent intent2 = new Intent(activity, StuJobReportActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_week_more:
                StuWeekWorkActivity.start(activity);
                break;
            case R.id.iv_work_1v1:
                RoomManager.getInstance().joinStu(activity, 0L, 2);
                break;
        }
    }

    /**
     * Sets isHomeUp before leaving: with books, the book screen handles the upload and this
     * fragment ignores upload events; with none, this fragment shows the subject picker and
     * handles the upload events itself.
     */
    private void goWork() {
        if (adapterBook.getItemCount() > 0) {
            isHomeUp = false;
            Intent it = new Intent(activity, StuBookActivity.class);
            startActivity(it);
        } else {
            isHomeUp = true;
            chooseSub();
        }

    }

    private void chooseSub() {
        BaseDialog dialog = new BaseDialog(activity);
        // setBottom and setContentView run before show, and the views are looked up only after the
        // content view is set.
        dialog.setBottom();
        dialog.setContentView(R.layout.dialog_choose_up);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView rv = dialog.findViewById(R.id.rv_class);
        BaseQuickAdapter<GradeBean, BaseViewHolder> adapter;
        adapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_tag) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_text, item.getName());
            }
        };
        // Three columns, and the list is cut to at most three subjects below, so the picker fits
        // on one row.
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                dialog.dismiss();
                // Uses the enclosing adapter rather than adapter1; both are the same instance. The
                // choice is saved before the camera screen opens, so the later upload event can
                // read its id.
                GradeBean item = adapter.getItem(position);
                currentUpGrade = item;
                LookCameraActivity.startMe(activity, 0, item.getName());
            }
        });
        NetManage.get().subjectList(new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                List<GradeBean> list = GsonUtils.getGson().fromJson(object.optString("course_list"),
                        new TypeToken<List<GradeBean>>() {
                        }.getType());
                // For example, five courses are cut to the first three; a list of three or fewer,
                // or a null list, is passed as is.
                if (list != null && list.size() > 3) {
                    list = list.subList(0, 3);
                }
                adapter.setNewData(list);
            }
        });
    }

    /**
     * Handles events that do not depend on the upload flow; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent t) {
        switch (t.getCode()) {
            case MsgEvent.UPDATE_COMMENT:
                // The comment dialog opens only while this fragment is resumed; the event's data
                // must be a boxed Long for the cast to work.
                if (isResumed()) {
                    long id = (long) t.getData();
                    CommentDialog.start(activity, id);
                }
                break;
            case MsgEvent.SHOW_STU_HW_TIP:
                DialogUtil.showTipOneBtn(activity, "上传成功", "作业上传成功。待老师批改完后，你可以在“首页>作业报告”查看批改结果", "我知道了", null);
                break;
        }
    }

    /**
     * True only while an upload was started through the subject picker; set by goWork and checked
     * first in onWorkMessage.
     */
    boolean isHomeUp;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkMessage(MsgEvent t) {
        // Upload events started from the book screen are ignored here, so the same images are not
        // submitted twice by this fragment.
        if (!isHomeUp) return;
        switch (t.getCode()) {
            case MsgEvent.UP_IMAGE_WORK:
                // The event data must be a list of ImagesBean; the upload goes to the grade chosen
                // in chooseSub.
                List<ImagesBean> imgs = (List<ImagesBean>) t.getData();
                int gradeId = currentUpGrade.getId();
                NetListener l = new NetListener() {
                    @Override
                    public void onFailMsg(int code) {
                        // Code 2071 shows a toast saying the class has not started and nothing can
                        // be submitted; every other failure code falls through to the default
                        // handling.
                        if (code == 2071) {
                            ToastUtil.show("未开班，无法提交");
                        } else super.onFailMsg(code);
                    }

                    @Override
                    public void onResult(JSONObject object) {
                        // The parsed report is not used further; only the success tip is shown.
                        HomeWorkBean homeworkReport = GsonUtils.getGson().fromJson(object.toString(), HomeWorkBean.class);
                        DialogUtil.showTipOneBtn(activity, "上传成功", "作业上传成功。待老师批改完后，你可以在“首页>作业报告”查看批改结果", "我知道了", null);
                    }
                };
                NetManage.get().howmWork2(gradeId, imgs, l);
                break;
            case MsgEvent.UPLOAD_WORK_IMGS:
                // Shows a progress dialog for the images being uploaded, starting from 0.
                DialogUtil.showProgress(activity, (List<ImagesBean>) t.getData(), 0);
                break;
            default:
                break;
        }
    }
}
