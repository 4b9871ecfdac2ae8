/*
 * Shows a student's homework by day in two lists: a paged list of dates on the left and, for the
 * selected date, homework grouped by subject on the right. getLeftData fetches dates ten at a time
 * and, on the first page, picks the date passed in the intent. Picking a date calls getRightData,
 * which replaces the subject list. Each subject row builds its own nested list of homework
 * entries. posLeft is shared between the date list's binding and its click handler, and marks the
 * highlighted row.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.HomeWorkBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.WorkImgBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.dialog.CommentDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.dialog.JSActivity;
import com.solnevia.miastudyroom.dialog.ProblemSetDiaog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuHomeWorkActivity extends BaseActivity {
    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_day)
    TextView tv_day;
    /**
     * Opens the screen with day, a date string that the first page of dates is searched for so it
     * starts selected.
     */
    public static void start(Context context, String day) {
        context.startActivity(new Intent(context, StuHomeWorkActivity.class).putExtra("day", day));
    }

    String day;

    @Override
    public int getContentLayout() {
        // Kept so getLeftData's first response can choose the starting date; if no returned date
        // equals it, the first date is used.
        day = getIntent().getStringExtra("day");

        return R.layout.act_stu_homework;
    }

    /**
     * Runs on the main thread, so it can open a dialog directly; the event data must be a boxed
     * long for the cast to succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent msgEvent) {
        if (msgEvent.getCode() == MsgEvent.UPDATE_COMMENT) {
            long id = (long) msgEvent.getData();
            CommentDialog.start(activity, id);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing, formatting and the one-day step for paging all use this one zone, so date
        // strings stay consistent with each other and with today's date sent in the first request.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        adapterLeft = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hw_left) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int pos = helper.getAdapterPosition();

                try {
                    String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日",};
                    // Adding 6 then taking modulo 7 moves getWeek's value back one slot in the
                    // label array, wrapping round: a value of 1 gives index 0 and 0 gives index 6.
                    int weekIndex = DayBean.getWeek(format.parse(item)) + 6;
                    weekIndex = weekIndex % 7;
                    String week = weeks[weekIndex];
                    // The last five characters of a yyyy-MM-dd string are the month and day, shown
                    // with the weekday label.
                    helper.setText(R.id.tv_name, item.substring(item.length() - 5, item.length()) + " (" + week + ")");
                    if (posLeft == pos) {
                        helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_dfcbbf_r_12);
                    } else {
                        helper.setBackgroundRes(R.id.tv_name, R.color.color_0000);
                    }

                    // The first seven characters are the year and month; the header shows on the
                    // first row and wherever that part differs from the row above, so each month
                    // is labelled once.
                    String mouth = item.substring(0, 7);
                    if (pos == 0) {
                        helper.setGone(R.id.tv_mouth, true);
                        helper.setText(R.id.tv_mouth, mouth);
                    } else {
                        String oldMouth = adapterLeft.getItem(pos - 1).substring(0, 7);
                        helper.setGone(R.id.tv_mouth, true);
                        if (!TextUtils.equals(mouth, oldMouth)) {
                            helper.setText(R.id.tv_mouth, mouth);
                        }else {
                            helper.setGone(R.id.tv_mouth, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        rv_left.setLayoutManager(new LinearLayoutManager(this));
        rv_left.setAdapter(adapterLeft);
        // A zero change duration stops the rebinding in the click handler from cross-fading the
        // highlighted row.
        rv_left.getItemAnimator().setChangeDuration(0);

        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                getRightData(adapterLeft.getItem(i));
                // Both the old and new rows are rebound so only one row keeps the highlight
                // background.
                adapterLeft.notifyItemChanged(posLeft);
                posLeft = i;
                adapterLeft.notifyItemChanged(i);
            }
        });

        adapterLeft.setEnableLoadMore(true);
        adapterLeft.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page starts one day before the last date already loaded, so that date
                // is not requested again.
                String item = adapterLeft.getItem(adapterLeft.getData().size() - 1);
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(format.parse(item));
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date time = calendar.getTime();
                    String format1 = format.format(time);
                    getLeftData(format1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, rv_left);

        adapter = new BaseQuickAdapter<WorkImgBean, BaseViewHolder>(R.layout.item_work_right) {
            @Override
            protected void convert(BaseViewHolder helper, WorkImgBean item) {
                List<HomeWorkBean> homework_list = item.homework_list;
                // The title shows the subject and how many homework entries it holds.
                helper.setText(R.id.tv_title, String.format("%s（%s份）", item.subject, homework_list.size()));


                RecyclerView recyclerView = helper.getView(R.id.rv_img);
                // A new inner adapter is built on every bind, since the nested list's content
                // changes with each subject row.
                BaseQuickAdapter<HomeWorkBean, BaseViewHolder> adapter = new BaseQuickAdapter<HomeWorkBean, BaseViewHolder>(R.layout.item_work_info2) {
                    @Override
                    protected void convert(BaseViewHolder helper, HomeWorkBean item) {
                        helper.addOnClickListener(R.id.iv_img, R.id.tv_statas1);

                        // list1 uses the reviewed images when any exist, otherwise the originals;
                        // it gives the page count in the reviewed branch.
                        ArrayList<ImagesBean>list1= item.review_image_file_list;
                        if (list1==null||list1.size()==0){
                            list1=item.image_file_list;
                        }

                        // An empty review_time is the unreviewed case: the wrong-count area and
                        // the tv_statas1 button are hidden and the first original image is shown.
                        if (TextUtils.isEmpty(item.review_time)) {//未
                            helper.setGone(R.id.ll_wrong, false);
                            helper.setGone(R.id.tv_statas2, true);
                            helper.setGone(R.id.tv_statas1, false);
                            ArrayList<ImagesBean> list = item.image_file_list;
                            ImgUtil.get().load(list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));


                            helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(AddClassDialogNew.formatServerToDate(item.post_time)));
                            helper.setText(R.id.tv_num_ye, String.format("%s页", list.size()));
                        } else {
                            helper.setGone(R.id.ll_wrong, true);
                            helper.setGone(R.id.tv_statas2, false);
                            helper.setGone(R.id.tv_statas1, true);

                            // num is the larger of the marked and collected wrong counts. If
                            // either num or the collected count is zero, only num is shown.
                            // Otherwise type 1 shows num with the collected count in colour, e.g.
                            // marks 3 and collected 2 show 3 then 2 in colour; other types show
                            // only the collected count.
                            int num = Math.max(item.wrong_mark_count, item.wrong_question_count);
                            if (num==0||item.wrong_question_count==0) {
                                helper.setText(R.id.tv_num, num+"个");
                            }else {
                                if (item.type==1){
                                    helper.setText(R.id.tv_num,Html.fromHtml( num + "<span style='color:#535EF1'>(错题集" + item.wrong_question_count + ")</span>"));
                                }else {
                                    helper.setText(R.id.tv_num,Html.fromHtml("<span style='color:#535EF1'>" + item.wrong_question_count + "个</span>"));
                                }
                            }

                            helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(AddClassDialogNew.formatServerToDate(item.post_time)));
                            helper.setText(R.id.tv_num_ye, String.format("%s页", list1.size()));

                            ArrayList<ImagesBean> list = item.image_file_list;

                            if (item.review_image_file_list != null && item.review_image_file_list.size() > 0) {
                                list = item.review_image_file_list;
                            }
                            ImgUtil.get().load(list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
                        }

                        helper.getView(R.id.ll_wrong).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nothing is fetched when there are no collected wrong questions.
                                if (item.wrong_question_count <= 0) return;

                                // The loading indicator shown here is hidden in onFinish.
                                showLoad();
                                NetManage.get().wrongQues(item.id, 1, item.wrong_question_count, new NetListener() {
                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        hideLoad();
                                    }

                                    @Override
                                    public void onResult(JSONObject jo) {
                                        String question_list = jo.optString("question_list");
                                        List<QuestionSubBean> beans = GsonUtils.getGson().fromJson(question_list, new TypeToken<List<QuestionSubBean>>() {
                                        }.getType());
                                        new ProblemSetDiaog(activity, beans, "错题集").show();
                                    }
                                });
                            }
                        });
                    }
                };

                // Child clicks come from iv_img and tv_statas1, registered in convert above.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        HomeWorkBean item = (HomeWorkBean) adapter.getItem(position);
                        if (view.getId() == R.id.iv_img) {
                            ArrayList<ImagesBean> list = item.image_file_list;
                            // As in the row image, reviewed images take priority over the
                            // originals when the list is non-empty.
                            if (item.review_image_file_list != null && item.review_image_file_list.size() > 0) {
                                list = item.review_image_file_list;
                            }
                            DialogUtil.showImgList(activity, "", list, 0);
                        } else if (view.getId() == R.id.tv_statas1) {
                            // tv_statas1 is visible only for reviewed entries; a non-empty
                            // share_url opens the web page with the entry and the user's nick,
                            // otherwise the original images are shown.
                            if (!TextUtils.isEmpty(item.share_url)) {
                                JSActivity.startMe(activity, item, UserBean.get().getNick());
                            } else {
                                ArrayList<ImagesBean> list = item.image_file_list;
                                DialogUtil.showImgList(activity, "", list, 0);
                            }
                        }
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);

                adapter.setNewData(homework_list);
            }
        };

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        rv_list.getItemAnimator().setChangeDuration(0);

        // The first request starts from today's date in the fixed zone.
        getLeftData(format.format(new Date()));
    }

    BaseQuickAdapter<String, BaseViewHolder> adapterLeft;
    BaseQuickAdapter<WorkImgBean, BaseViewHolder> adapter;

    ImageView ivVoiceAnimCurrent;
    /**
     * Index of the highlighted date row; starts at 0 and is set on the first page and on each
     * click.
     */
    int posLeft;

    private void getLeftData(String day) {
        NetManage.get().howmWorkCalendar(day, 10, new NetListener() {
            // Filled in by onResult; it stays 0 if no result arrived, which ends paging in
            // onFinish.
            int size = 0;

            @Override
            public void onFinish() {
                // ll_no_data is nulled once the bindings are cleared, so a late response returns
                // here without touching the views.
                if (ll_no_data == null) return;
                // A full page of 10 means more dates may follow; a shorter page, e.g. 4, marks the
                // end of the date list.
                if (size == 10) {
                    adapterLeft.loadMoreComplete();
                } else {
                    adapterLeft.loadMoreEnd(true);
                }

                // The empty view shows only when no dates have been loaded at all.
                if (adapterLeft.getItemCount() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(JSONObject jo) {
                List<String> beans = GsonUtils.getGson().fromJson(jo.optString("date_list"), new TypeToken<List<String>>() {
                }.getType());

                // Only the first non-empty page picks a starting selection; later pages just
                // append.
                if (adapterLeft.getItemCount() == 0 && beans.size() > 0) {
                    int pos = 0;
                    for (int i = 0; i < beans.size(); i++) {
                        if (TextUtils.equals(StuHomeWorkActivity.this.day, beans.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    getRightData(beans.get(pos));
                    // posLeft is set before addData so the new rows bind with the right one
                    // highlighted.
                    posLeft = pos;
                }
                adapterLeft.addData(beans);
                size = beans.size();
            }
        });
    }


    private void getRightData(String day) {
        // The label updates at once, before the response arrives.
        tv_day.setText("日期：" + day);
        NetManage.get().howmWorkMine(day, new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                String subject_homework_list = jo.optString("subject_homework_list");
                List<WorkImgBean> beans = GsonUtils.getGson().fromJson(subject_homework_list, new TypeToken<List<WorkImgBean>>() {
                }.getType());
                // setNewData replaces the whole subject list rather than appending.
                adapter.setNewData(beans);
            }
        });
    }
}
