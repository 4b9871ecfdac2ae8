/*
 * Shows a student's wrong questions, with a list of subjects on the left and, on the right, a
 * two-column grid of questions grouped under date headers. initView builds both lists, then asks
 * NetManage for the subjects; the first subject is loaded through updateContent, and each later
 * subject tap does the same. updateContent resets paging and bumps loadSeq before
 * stuResultQuestionList fetches a page, so replies from an older selection are dropped. Load-more
 * calls stuResultQuestionList directly and appends pages, while page, posLeft and subject hold the
 * current selection.
 */
package com.solnevia.miastudyroom.student.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.adapter.StuResultSubAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuWrongActivity extends BaseActivity {
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Subject list; the row at posLeft is drawn highlighted and receives the question count from
     * each reply.
     */
    BaseQuickAdapter<GradeBean, BaseViewHolder> adapterLeft;
    /**
     * Flat list of date headers (QuestionBean), each followed by its question entries
     * (QuestionSubBean), shown below an inflated header view that holds the subject name and
     * count.
     */
    BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapterSub;

    /**
     * Name of the selected subject, sent with every question request; set from the first subject
     * at startup and from each tap.
     */
    String subject;
    /**
     * Date bounds passed to the request; they stay null here.
     */
    String begin_date = null;
    String end_date = null;
    /**
     * Next page to request; reset to 1 by updateContent and advanced only after a full page.
     */
    int page = 1;
    /**
     * Expected number of questions per page; a reply with exactly this many question entries is
     * taken to mean more pages may follow.
     */
    int size = 20;
    /** Bumped on every restart at page 1, so replies to earlier requests can be told apart. */
    int loadSeq = 0;
    /**
     * Adapter position of the selected subject; it starts at 0 to match the subject picked at
     * startup.
     */
    int posLeft = 0;
    List<GradeBean> listLeft;
    boolean openLeft = false;

    @Override
    public int getContentLayout() {
        return R.layout.act_stu_wrong;
    }

    /**
     * The adapters are built before the subject request, so the reply can fill adapterLeft and the
     * first page can write into adapterSub's header.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        initLeft();
        initContent();
        NetManage.get().stuSubject(new NetListener() {
            @Override
            public void onResult(JSONObject response) {
                // A missing or unparsable subject_list gives null, which falls into the empty case
                // below.
                List<GradeBean> list = GsonUtils.getGson().fromJson(response.optString("subject_list"), new TypeToken<List<GradeBean>>() {}.getType());
                if ((list != null) && (list.size() > 0)) {
                    openLeft = true;
                    adapterLeft.addData(list);
                    listLeft = list;
                    // posLeft is still 0 here, so the highlighted row and the loaded subject
                    // agree.
                    subject = adapterLeft.getItem(0).getName();
                    updateContent();
                } else {
                    // With no subjects, both lists are hidden and only the no-data message shows;
                    // no question request is made.
                    ll_no_data.setVisibility(View.VISIBLE);
                    rvLeft.setVisibility(View.GONE);
                    rvContent.setVisibility(View.GONE);
                    tv_no_data.setText("目前还没有错题");
                }
            }
        });
    }

    /**
     * Requests the current page for subject; on reply it updates the subject's count and the
     * header, then replaces or appends grid data, and onFinish settles the load-more state and the
     * no-data view.
     */
    private void stuResultQuestionList() {
        // Snapshot of loadSeq taken when the request starts, compared again in both callbacks.
        final int seq = loadSeq;
        NetManage.get().stuResultQuestionList(subject, begin_date, end_date, page, size, new NetListener() {
            // Set by onResult and read by onFinish; each call creates its own listener, so
            // requests never share this flag.
            boolean hasMore;

            @Override
            public void onResult(JSONObject response) {
                // A reply to a request made before the last restart belongs to another selection.
                if (seq != loadSeq) {
                    return;
                }
                int question_count = response.optInt("question_count");
                // The count goes to the row at posLeft as it is now; every tap bumps loadSeq
                // through updateContent, so a reply that passed the check above still matches that
                // row.
                adapterLeft.getItem(posLeft).count = question_count;
                adapterLeft.notifyItemChanged(posLeft);

                // The header view belongs to adapterSub (set in initContent), so these lookups
                // find the views inflated there.
                TextView tvSub = adapterSub.getHeaderLayout().findViewById(R.id.tv_sub);
                TextView tvNum = adapterSub.getHeaderLayout().findViewById(R.id.tv_num);
                tvSub.setText(subject + "题");
                tvNum.setText(question_count + "");

                // A null list becomes empty, so a reply without questions still clears page 1 and
                // reaches the paging logic.
                List<QuestionBean> list = GsonUtils.getGson().fromJson(response.optString("question_list"), new TypeToken<List<QuestionBean>>() {}.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<SectionEntity> listRes = new ArrayList<>();
                // Counts only question entries, not date headers; compared with size to decide
                // whether another page exists.
                int count = 0;

                for (int i = 0; i < list.size(); i++) {
                    //向Header中添加数据
                    QuestionBean data = list.get(i);
                    listRes.add(data);
                    //向Section中添加数据
                    List<QuestionSubBean> mItemData = data.getSubject_question_list();
                    count += mItemData.size();
                    listRes.addAll(mItemData);
                }

                // Page 1 replaces everything, which clears the previous subject's questions.
                if (page == 1) {
                    adapterSub.setNewData(listRes);
                } else {
                    // Merge the first date header of this page into the last one already shown
                    int i = adapterSub.getData().size() - 1;
                    // Walks back from the end, past question entries, to the last date header
                    // shown; the loop stops at that header whether or not the dates match, and
                    // does nothing when the new page is empty.
                    while (i >= 0 && !listRes.isEmpty()) {
                        if (adapterSub.getItem(i) instanceof QuestionBean) {
                            QuestionBean dataPre = (QuestionBean) adapterSub.getItem(i);
                            QuestionBean dataNext = (QuestionBean) listRes.get(0);
                            // With equal dates, the new page's header is dropped, so its questions
                            // continue under the existing header instead of a repeated date.
                            if (TextUtils.equals(dataPre.getQuestion_date(), dataNext.getQuestion_date())) {
                                listRes.remove(dataNext);
                                adapterSub.setData(i, dataPre);
                            }
                            break;
                        } else {
                            i--;
                        }
                    }
                    adapterSub.addData(listRes);
                }

                // Example: with size 20, two dates holding 12 and 8 questions give count 20, so
                // page becomes 2 and load-more stays open; 12 and 5 give 17 and end loading.
                if (count == size) {
                    hasMore = true;
                    page++;
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFinish() {
                // The loading indicator is hidden even for a stale reply, because this runs before
                // the loadSeq check.
                hideLoad();
                if (seq != loadSeq) {
                    return;
                }
                // loadMoreEnd(false) marks loading finished; loadMoreComplete lets the next scroll
                // to the end call stuResultQuestionList again.
                if (!hasMore) {
                    adapterSub.loadMoreEnd(false);
                } else {
                    adapterSub.loadMoreComplete();
                }
                hasMore = false;

                // unbind sets ll_no_data to null, so a reply arriving after that skips this step.
                if (ll_no_data != null) {
                    // The no-data view follows the adapter's whole content after the merge, not
                    // this reply alone, so an empty later page keeps it hidden.
                    if (adapterSub.getData().size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Restarts the question list for the current subject: back to page 1 with a new loadSeq, so
     * any reply still pending for the old selection is ignored.
     */
    private void updateContent() {
        page = 1;
        loadSeq++;
        stuResultQuestionList();
    }

    private void initContent() {
        adapterSub = new StuResultSubAdapter();
        // Load-more is enabled from the start; onFinish decides after each reply whether it stays
        // open.
        adapterSub.setEnableLoadMore(true);
        // Inflated with no parent and kept as the adapter header; its tv_sub and tv_num are filled
        // from each reply.
        View view_stu_wrong_head = View.inflate(activity ,R.layout.view_stu_wrong_head,null);
        adapterSub.setHeaderView(view_stu_wrong_head);
        // Scrolling to the end requests the next page, using whatever page value the last full
        // reply left.
        adapterSub.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultQuestionList();
            }
        }, rvContent);
        adapterSub.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is ignored; for other positions only question entries open the detail
                // screen, and date headers do nothing.
                if (position > 0) {
                    SectionEntity item = adapterSub.getItem(position);
                    if (!item.isHeader) {
                        StuResultInfoActivity.start(mContext, (QuestionSubBean) item);
                    }
                }
            }
        });


        rvContent.setLayoutManager(new GridLayoutManager(activity, 2));
        rvContent.setAdapter(adapterSub);
        rvContent.setPadding(MiaUtil.size(R.dimen.size_px_32_w750), 0, 0, 0);
    }

    private void initLeft() {
        // Rows are highlighted by comparing their adapter position with posLeft, so changing
        // posLeft needs a rebind of both the old and the new row.
        adapterLeft = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.item_stu_result_left) {
            @Override
            protected void convert(BaseViewHolder helper, GradeBean item) {
                helper.setText(R.id.tv_name, item.getName());
                int pos = helper.getAdapterPosition();
                if (posLeft == pos) {
                    helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_dfcbbf_r_12);
                } else {
                    helper.setBackgroundRes(R.id.tv_name, R.color.color_0000);
                }
            }
        };
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both rows are rebound so only the new one keeps the highlight; a tap on the row
                // already selected skips this but still reloads.
                if (posLeft != position) {
                    int posLeftTemp = posLeft;
                    posLeft = position;
                    adapterLeft.notifyItemChanged(posLeftTemp);
                    adapterLeft.notifyItemChanged(posLeft);
                }
                subject = adapterLeft.getItem(position).getName();
                updateContent();
            }
        });

        rvLeft.setLayoutManager(new LinearLayoutManager(activity));
        rvLeft.setAdapter(adapterLeft);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player before the activity is torn down.
        RecordPlayUtil.get().clearPlayer();
        super.onDestroy();
    }
}
