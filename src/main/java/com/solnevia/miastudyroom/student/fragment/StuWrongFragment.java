/*
 * Shows a student's paged list of questions for one subject, grouped under date headers, in a
 * sectioned RecyclerView. The subject comes from the arguments set by getInstance. onCreateView
 * binds the views, builds the adapter and loads page one, and onResume reloads page one.
 * stuResultQuestionList fetches a page, flattens each date entry and its questions into one row
 * list, and either replaces or appends the adapter data; the shared page counter advances only
 * when a page comes back full. Tapping a question opens either its order flow or its result
 * details.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.QuestionBean;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuFindTeacActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.student.adapter.StuResultSubAdapter;
import com.solnevia.miastudyroom.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuWrongFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_no_data)
    View ll_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Rows mix QuestionBean date headers and QuestionSubBean questions; its data decides both what
     * is shown and the empty-state check.
     */
    BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapterSub;

    String subject;
    /**
     * Next page to request, starting at 1; reset by updateContent and advanced only inside
     * onResult.
     */
    int page = 1;
    /**
     * Page size; a page counts as full when it holds exactly this many questions, headers not
     * counted.
     */
    int size = 20;

    public static StuWrongFragment getInstance(String subject) {
        StuWrongFragment fragment = new StuWrongFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        subject = getArguments().getString("subject");

        // The inflated root is kept across view recreation, so binding happens once, but a fresh
        // adapter is attached each time.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_list, null);
            ButterKnife.bind(this, rootView);
        }
        initContent();
        updateContent();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // tv_no_data is null until views are bound, so this skips reloading before onCreateView
        // has run.
        if (tv_no_data != null) {
            updateContent();
        }
    }

    private void initContent() {
        adapterSub = new StuResultSubAdapter();
        // When the list scrolls to its end the adapter calls stuResultQuestionList, which fetches
        // the page held in page.
        adapterSub.setEnableLoadMore(true);
        adapterSub.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                stuResultQuestionList();
            }
        }, rv_list);
        adapterSub.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is never handled, and header rows are ignored; only question rows
                // open a screen.
                if (position > 0) {
                    SectionEntity item = adapterSub.getItem(position);
                    if (!item.isHeader) {
                        QuestionSubBean ques = (QuestionSubBean) item;
                        // A nonzero question_order_id means an order exists: its status is
                        // fetched, and a status above 0 opens the chat, otherwise the teacher
                        // search screen; with no order the question's result details open.
                        if (ques.question_order_id != 0) {
                            ((BaseActivity) activity).showLoad();
                            NetManage.get().orderInfo(ques.question_order_id, new NetListener() {
                                @Override
                                public void onFinish() {
                                    ((BaseActivity) activity).hideLoad();
                                }

                                @Override
                                public void onResult(JSONObject object) {
                                    OrderBean order = GsonUtils.getGson().fromJson(object.toString(), OrderBean.class);
                                    if (order.status > 0) {
                                        ChatActivity.start(activity, ques.question_order_id);
                                    } else {
                                        StuFindTeacActivity.start(activity, ques.question_order_id);
                                    }
                                }
                            });
                        } else {
                            StuResultInfoActivity.start(activity, ques);
                        }
                    }
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapterSub);
    }

    //未订正列表
    private void stuResultQuestionList() {
        // The requested page is captured so the next page number is derived from it, not from page
        // as it stands when the reply arrives.
        final int reqPage = page;
        NetManage.get().stuResultQuestionList(subject, null, null, page, size, new NetListener() {
                    // Defaults to false, so onFinish ends paging unless onResult marked a full
                    // page; it is reset after use.
                    boolean hasMore;

                    @Override
                    public void onFinish() {
                        if (!hasMore) {
                            adapterSub.loadMoreEnd(false);
                        } else {
                            adapterSub.loadMoreComplete();
                        }
                        hasMore = false;

                        // The view may be unbound by the time the reply arrives; the empty state
                        // follows the adapter's total row count.
                        if (ll_no_data != null) {
                            if (adapterSub.getData().size() > 0) {
                                ll_no_data.setVisibility(View.GONE);
                            } else {
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onResult(JSONObject object) {
                        object.optInt("question_count");
                        String str = object.optString("question_list");
                        Type type = new TypeToken<List<QuestionBean>>() {
                        }.getType();
                        List<QuestionBean> list = GsonUtils.getGson().fromJson(str, type);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Each date entry becomes a header row followed by its questions; subSize
                        // counts only the questions. E.g. entries with 12 and 8 questions give 22
                        // rows and subSize 20.
                        List<SectionEntity> newList = new ArrayList<>();
                        int subSize = 0;
                        for (int i = 0; i < list.size(); i++) {
                            QuestionBean tmp = list.get(i);
                            newList.add(tmp);
                            List<QuestionSubBean> subs = tmp.getSubject_question_list();
                            subSize += subs.size();
                            newList.addAll(subs);
                        }
                        // Page 1 replaces the data; later pages append. Only the last header
                        // already shown is compared: if the new page opens with the same date,
                        // that header is dropped so its questions continue under the existing one.
                        // newList.get(0) is a QuestionBean here because the loop adds a header
                        // first.
                        if (reqPage != 1) {
                            // drop the new page's leading date header if it repeats the last one shown
                            if (!newList.isEmpty()) {
                                int pos = adapterSub.getData().size() - 1;
                                for (int i = pos; i >= 0; i--) {
                                    if (adapterSub.getItem(i) instanceof QuestionBean) {
                                        QuestionBean item = (QuestionBean) adapterSub.getItem(i);
                                        QuestionBean tmp = (QuestionBean) newList.get(0);
                                        if (TextUtils.equals(item.getQuestion_date(), tmp.getQuestion_date())) {
                                            newList.remove(tmp);
                                            adapterSub.setData(i, item);
                                        }
                                        break;
                                    }
                                }
                            }
                            adapterSub.addData(newList);
                        } else {
                            adapterSub.setNewData(newList);
                        }
                        // With size 20, a page of 20 questions sets page to reqPage + 1 and keeps
                        // load-more open; 15 questions ends it.
                        if (subSize == size) {
                            page = reqPage + 1;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    }
                }
        );
    }

    /**
     * Restarts from page 1, so the reply replaces rather than appends.
     */
    private void updateContent() {
        page = 1;
        stuResultQuestionList();
    }
}
