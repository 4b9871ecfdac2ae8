/*
 * Shows a student's results screen: a left menu picks between a paged list of study reports and,
 * per subject, a paged list of questions grouped under date headers, while a row of tabs picks a
 * date range that filters what is loaded. initView builds the tabs and the three content adapters,
 * asks the server for the subject list to extend the menu, then loads the first page. Every change
 * of tab or menu row goes through updateContent, which resets paging to page 1 and starts one of
 * three list requests. Each reply fills the adapter for that list and advances page only when a
 * full page arrived.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.DayBean;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.bean.ReportBean;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.bean.exercise.RoomTaskBean;
import com.solnevia.miastudyroom.dialog.AddClassDialogNew;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.StuResultAdapter;
import com.solnevia.miastudyroom.student.adapter.StuResultSubAdapter;
import com.solnevia.miastudyroom.utils.DateUtils;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StuResultActivity extends BaseActivity {

    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Name of the selected subject row; null while the summary row is selected, which makes
     * updateContent load study reports instead of questions.
     */
    String subject;
    /**
     * page is the next page to request, starting at 1; size is both the page size sent and the
     * count that marks a full page, so a reply with exactly size items sets up another load.
     */
    int page = 1, size = 10;
    /** Bumped on every restart at page 1, so replies to earlier requests can be told apart. */
    int loadSeq = 0;
    String begin_date;
    String end_date;
    /**
     * Index of the highlighted child of llTab; it starts at 0, matching begin_date and end_date
     * being null.
     */
    int posTab = 0;
    /**
     * Selected left menu row: 0 is the summary row, 1 the collapsible group row, and 2 and above
     * are subjects.
     */
    int posLeft = 0;
    /**
     * Whether the subject rows are shown under row 1; it also picks row 1's arrow icon.
     */
    boolean openLeft = false;
    /**
     * Subjects from the server, kept so they can be removed and re-added when row 1 collapses and
     * expands; stays null if the server sends none.
     */
    List<GradeBean> listLeft;
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterLeft;
    BaseQuickAdapter<ReportBean, BaseViewHolder> adapterContent;
    /**
     * Flat list of QuestionBean date headers, each followed by its QuestionSubBean items, shown
     * under a header view that holds the count.
     */
    BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapterSub;
    BaseQuickAdapter<RoomTaskBean, BaseViewHolder> adapterTask;

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initTab();
        // initLeft and initContent must run before the stuSubject request, because its reply adds
        // rows to adapterLeft.
        initLeft();
        initContent();
        NetManage.get().stuSubject(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                List<GradeBean> list = GsonUtils.getGson().fromJson(result.optString("subject_list"),
                        new TypeToken<List<GradeBean>>() {
                        }.getType());
                // With no subjects the menu keeps only the summary row, so row 1 and the subject
                // lists never appear.
                if (list != null && list.size() > 0) {
                    openLeft = true;
                    adapterLeft.addData(new GradeBean("错题集"));
                    adapterLeft.addData(list);
                    listLeft = list;
                }
            }
        });
        // subject is still null here, so the first load is the study report list.
        updateContent();
    }

    /**
     * Requests page number page of questions for subject in the current date range and merges it
     * into adapterSub; seq is taken before the request so both callbacks can drop replies that
     * belong to an earlier selection.
     */
    private void stuResultQuestionList() {
        showLoad();
        final int seq = loadSeq;
        NetManage.get().stuResultQuestionList(subject, begin_date, end_date, page, size, new NetListener() {
            // Set by onResult and read by onFinish; if onFinish runs without an onResult before
            // it, hasMore stays false and load-more ends.
            boolean hasMore;

            @Override
            public void onFinish() {
                hideLoad();
                // A reply to a request made before the last restart belongs to another selection.
                if (seq != loadSeq) {
                    return;
                }
                if (!hasMore) {
                    adapterSub.loadMoreEnd(false);
                } else {
                    adapterSub.loadMoreComplete();
                }
                hasMore = false;
                if (ll_no_data != null) {
                    if (adapterSub.getData().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("暂无咨询问题集");
                    }
                }
            }

            @Override
            public void onResult(JSONObject result) {
                if (seq != loadSeq) {
                    return;
                }
                // The total count from the reply goes both onto the selected left row and into the
                // header above the grid.
                int count = result.optInt("question_count");
                GradeBean leftItem = adapterLeft.getItem(posLeft);
                // Guarded in case posLeft has no row in adapterLeft.
                if (leftItem != null) {
                    leftItem.count = count;
                    adapterLeft.notifyItemChanged(posLeft);
                }
                TextView tv_sub = adapterSub.getHeaderLayout().findViewById(R.id.tv_sub);
                TextView tv_num = adapterSub.getHeaderLayout().findViewById(R.id.tv_num);
                tv_sub.setText(subject + "题");
                tv_num.setText("" + count);

                List<QuestionBean> list = GsonUtils.getGson().fromJson(result.optString("question_list"),
                        new TypeToken<List<QuestionBean>>() {
                        }.getType());
                if (list == null) list = new ArrayList<>();
                List<SectionEntity> data = new ArrayList<>();
                int num = 0;
                // Flattens each date group to its header followed by its items; num counts only
                // the items, so groups of 4 and 6 questions give num 10, which equals size and
                // sets up another page.
                for (int i = 0; i < list.size(); i++) {
                    QuestionBean bean = list.get(i);
                    data.add(bean);
                    List<QuestionSubBean> list1 = bean.getSubject_question_list();
                    num += list1.size();
                    data.addAll(list1);
                }
                if (page != 1) {
                    // drop the new page's first date header if it repeats the last header already shown
                    for (int i = adapterSub.getData().size() - 1; i >= 0 && !data.isEmpty(); i--) {
                        if (adapterSub.getItem(i) instanceof QuestionBean) {
                            QuestionBean listItem = (QuestionBean) adapterSub.getItem(i);
                            QuestionBean newItem = (QuestionBean) data.get(0);
                            if (TextUtils.equals(listItem.getQuestion_date(), newItem.getQuestion_date())) {
                                data.remove(newItem);
                                // Writes the same header back at index i, which refreshes that
                                // row.
                                adapterSub.setData(i, listItem);
                            }
                            // Stops at the nearest header whether or not the dates matched, since
                            // only that header can border the new page.
                            break;
                        }
                    }
                    adapterSub.addData(data);
                } else {
                    // Page 1 replaces everything, so a restart never mixes in rows from the
                    // previous subject or range.
                    adapterSub.setNewData(data);
                }
                if (num == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Loads page number page of study reports for the date range into adapterContent; a full page
     * of size reports advances page and keeps load-more on, and a shorter page ends it.
     */
    private void stuResultList() {
        showLoad();
        NetManage.get().stuResultList(begin_date, end_date, page, size, new NetListener() {
            boolean hasMore;

            @Override
            public void onFinish() {
                hideLoad();
                if (!hasMore) {
                    adapterContent.loadMoreEnd(false);
                } else {
                    adapterContent.loadMoreComplete();
                }
                hasMore = false;
                if (ll_no_data != null) {
                    if (adapterContent.getItemCount() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        tv_no_data.setText("暂无学习报告");
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResult(JSONObject result) {
                List<ReportBean> list = GsonUtils.getGson().fromJson(result.optString("study_report"),
                        new TypeToken<List<ReportBean>>() {
                        }.getType());
                // A missing study_report field gives null from Gson; the empty list used instead
                // ends paging and, on page 1, clears the old reports.
                if (list == null) list = new ArrayList<>();
                if (page == 1) {
                    adapterContent.setNewData(list);
                } else {
                    adapterContent.addData(list);
                }
                if (list.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Wires each child of llTab as a date tab; a click on another tab moves the highlight, stores
     * its date range and reloads from page 1.
     */
    private void initTab() {
        for (int i = 0; i < llTab.getChildCount(); i++) {
            final FrameLayout fl = (FrameLayout) llTab.getChildAt(i);
            final int tabIndex = i;
            fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already selected does nothing.
                    if (posTab != tabIndex) {
                        ((FrameLayout) llTab.getChildAt(posTab)).setBackgroundResource(R.drawable.bg_result_tab);
                        fl.setBackgroundResource(R.drawable.bg_result_tab_fuc);
                        posTab = tabIndex;
                        // The ranges are rebuilt on every click from the DayBean helpers and
                        // formatted as yyyy-MM-dd; tabs 0 and 5 map to null dates, and the table
                        // has rows for tab indexes 0 to 5 only.
                        String[][] date = new String[6][2];
                        date[0] = new String[]{null, null};
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date[] aDate = DayBean.getDate();
                        date[1] = new String[]{sdf.format(aDate[0]), sdf.format(aDate[1])};
                        Date[] weekDate = DayBean.getWeekDate();
                        date[2] = new String[]{sdf.format(weekDate[0]), sdf.format(weekDate[1])};
                        Date[] lastWeekDate = DayBean.getLastWeekDate();
                        date[3] = new String[]{sdf.format(lastWeekDate[0]), sdf.format(lastWeekDate[1])};
                        Date[] monthDate = DayBean.getMonthDate();
                        date[4] = new String[]{sdf.format(monthDate[0]), sdf.format(monthDate[1])};
                        date[5] = new String[]{null, null};
                        begin_date = date[posTab][0];
                        end_date = date[posTab][1];
                        updateContent();
                    }
                }
            });
        }
    }

    /**
     * Restarts the current list at page 1 and bumps loadSeq; subject null loads reports, posLeft 1
     * loads the task list, and any other subject row loads that subject's questions.
     */
    private void updateContent() {
        page = 1;
        loadSeq++;
        if (subject == null) {
            stuResultList();
        } else {
            if (posLeft == 1) {
                stuResultTaskList();
            } else {
                stuResultQuestionList();
            }
        }
    }

    /**
     * Loads pages of exercise answers into adapterTask with the same full-page rule as the other
     * lists; only the date range is sent, not subject.
     */
    private void stuResultTaskList() {
        showLoad();
        NetManage.get().stuResultTaskList(begin_date,end_date, page, size, new NetListener() {
            boolean hasMore;

            @Override
            public void onFinish() {
                hideLoad();
                if (!hasMore) {
                    adapterTask.loadMoreEnd(false);
                } else {
                    adapterTask.loadMoreComplete();
                }
                hasMore = false;
                if (ll_no_data != null) {
                    if (adapterTask.getData().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText("暂无随堂练习");
                    }
                }
            }

            @Override
            public void onResult(JSONObject result) {
                List<RoomTaskBean> list = GsonUtils.getGson().fromJson(result.optString("answer_list"),
                        new TypeToken<List<RoomTaskBean>>() {
                        }.getType());
                if (list == null) list = new ArrayList<>();
                if (page == 1) {
                    adapterTask.setNewData(list);
                } else {
                    adapterTask.addData(list);
                }
                if (list.size() == size) {
                    page++;
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        });
    }

    /**
     * Creates the three content adapters, each fetching its next page when rvContent scrolls to
     * its end; only adapterContent is attached here, and the left menu swaps adapters later.
     */
    private void initContent() {
        adapterContent = new StuResultAdapter();
        adapterContent.setEnableLoadMore(true);
        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapterContent);
        adapterContent.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultList();
            }
        }, rvContent);

        adapterSub = new StuResultSubAdapter();
        adapterSub.setEnableLoadMore(true);
        // The header holds tv_sub and tv_num, which stuResultQuestionList fills on each reply.
        View head = View.inflate(activity, R.layout.view_stu_result_head, null);
        adapterSub.setHeaderView(head);
        adapterSub.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultQuestionList();
            }
        }, rvContent);
        adapterSub.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is skipped and date rows are filtered out by isHeader, so only
                // QuestionSubBean items open the detail screen.
                if (position > 0) {
                    SectionEntity item = adapterSub.getItem(position);
                    if (!item.isHeader) {
                        StuResultInfoActivity.start(mContext, (QuestionSubBean) item);
                    }
                }
            }
        });
        adapterTask = new BaseQuickAdapter<RoomTaskBean, BaseViewHolder>(R.layout.item_stu_result_sub) {
            @Override
            protected void convert(BaseViewHolder helper, RoomTaskBean item) {
                // Returning early leaves whatever the reused row view last showed.
                if (item == null) return;
                if (item.getExercise() == null) return;
                List<ImagesBean> list = item.getExercise().getImage_file_list();
                // Only the first image is loaded; with none, iv_img is not touched.
                if (list != null && list.size() > 0) {
                    ImgUtil.get().load(list.get(0).getUrl(), (ImageView) helper.getView(R.id.iv_img));
                }
                helper.setText(R.id.tv_img_num, item.getExercise().getTitle());
                // The server release time is parsed by AddClassDialogNew.formatServerToDate and
                // turned back into display text by DateUtils.
                helper.setText(R.id.tv_tag,"练习时间："+
                        DateUtils.timeStringLogToMillis2(AddClassDialogNew.
                                formatServerToDate(item.getExercise().getRelease_time()).getTime()));
            }
        };
        adapterTask.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                StuTaskInfoActivity.start(activity, adapterTask.getItem(position));
            }
        });
        adapterTask.setEnableLoadMore(true);
        adapterTask.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultTaskList();
            }
        }, rvContent);
    }

    /**
     * Builds the left menu with only the summary row; row 1 and the subject rows come from the
     * stuSubject reply in initView.
     */
    private void initLeft() {
        adapterLeft = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_result_left) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
                final int position = helper.getAdapterPosition();
                // The selected row gets the highlight drawable, every other row a plain color.
                if (posLeft == position) {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_dfcbbf_r_12);
                } else {
                    helper.setBackgroundRes(R.id.tv_name, R.color.color_0000);
                }
                // Sets the name again, now with a fallback label when it is empty.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "未分类" : item.getName());
                // Row 1 shows an arrow that follows openLeft and takes a tint when one of the
                // subjects under it is selected, replacing the highlight set above.
                if (position == 1) {
                    helper.getView(R.id.iv_jiao).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.iv_jiao, openLeft ? R.drawable.ic_jiao_xia : R.drawable.ic_jiao_you);
                    if (posLeft > 1) {
                        helper.setBackgroundRes(R.id.tv_name, R.color.color_dfcbbf);
                    } else {
                        helper.setBackgroundRes(R.id.tv_name, R.color.color_0000);
                    }
                } else {
                    helper.getView(R.id.iv_jiao).setVisibility(View.GONE);
                }
            }
        };
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Going back to the summary row refreshes row 1 so its tint clears.
                if (position < 1 && adapter.getItemCount() > 1) {
                    adapterLeft.notifyItemChanged(1);
                }
                // Row 1 toggles the subject rows only when something other than the summary was
                // selected; from the summary it always opens. With rows summary, group, A, B and B
                // selected, a click collapses to two rows and returns with the selection
                // unchanged; a second click re-adds A and B and selects A at row 2.
                if (position == 1) {
                    if (posLeft > 0) {
                        openLeft = !openLeft;
                    } else {
                        openLeft = true;
                    }
                    adapterLeft.notifyItemChanged(1);
                    if (openLeft) {
                        // Re-adds the subjects only if they were removed, so a menu that is
                        // already open is not filled twice.
                        if (adapterLeft.getItemCount() == 2) {
                            adapterLeft.addData(listLeft);
                        }
                        position = 2;
                    } else {
                        adapterLeft.getData().removeAll(listLeft);
                        adapterLeft.notifyDataSetChanged();
                        return;
                    }
                }
                // Refreshes both the old and the new row so only one shows the highlight.
                if (posLeft != position) {
                    int posLast = posLeft;
                    posLeft = position;
                    adapterLeft.notifyItemChanged(posLast);
                    adapterLeft.notifyItemChanged(posLeft);
                }
                // Subject rows switch rvContent to the two-column question grid, the summary row
                // back to the single-column report list; subject is set before updateContent reads
                // it.
                if (position > 1) {
                    rvContent.setLayoutManager(new GridLayoutManager(activity, 2));
                    rvContent.setAdapter(adapterSub);
                    rvContent.setPadding(MiaUtil.size(R.dimen.size_px_32_w750), 0, 0, 0);
                    subject = adapterLeft.getItem(position).getName();
                } else {
                    subject = null;
                    rvContent.setPadding(0, 0, 0, 0);
                    rvContent.setLayoutManager(new LinearLayoutManager(activity));
                    rvContent.setAdapter(adapterContent);
                }
                updateContent();
            }
        });
        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        rvLeft.setAdapter(adapterLeft);
        adapterLeft.addData(new GradeBean("学习总结"));
    }

    @Override
    protected void onDestroy() {
        // Releases RecordPlayUtil's player before the activity is torn down.
        RecordPlayUtil.get().clearPlayer();
        super.onDestroy();
    }

    /**
     * The layout has to contain rv_left, rv_content, ll_tab, ll_no_data and tv_no_data, since the
     * binding requires each of them.
     */
    @Override
    public int getContentLayout() {
        return R.layout.act_stu_result;
    }
}
