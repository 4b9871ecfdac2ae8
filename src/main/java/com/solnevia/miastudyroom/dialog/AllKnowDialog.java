/*
 * Lists the chapters returned for id as expandable groups, each showing its knowledge points while
 * open, and starts a practice test for a point on request. Tapping a chapter flips its open flag
 * and rebinds that row, and the row's knowledge views are rebuilt from scratch on every bind.
 * Tapping a point's go button asks the server to create a test. The returned test id is then
 * opened in an online answer page whose URL is built from the service host, an encoded key and the
 * stored token.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.KnowGroup;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class AllKnowDialog extends BaseDialog {
    public AllKnowDialog(Context context) {
        super(context);
    }

    /**
     * Sent with the chapter request in onCreate, which runs on the first show. setId must
     * therefore be called before showing; otherwise 0 is sent.
     */
    long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all_know);
        setMatch();
        initTitleTop();
        setTitle("全部章节");
        initBack();
        RecyclerView rvList = findViewById(R.id.rv_list);

        BaseQuickAdapter<KnowGroup, BaseViewHolder> adapter = new BaseQuickAdapter<KnowGroup, BaseViewHolder>(R.layout.item_know_group) {
            @Override
            protected void convert(BaseViewHolder helper, KnowGroup item) {
                helper.setText(R.id.tv_title_group, item.title);
                helper.setImageResource(R.id.iv_open, item.open ? R.drawable.ic_top_open : R.drawable.ic_top_close);
                LinearLayout ll_content = helper.getView(R.id.ll_content);
                // Rows are recycled, so views added for an earlier group are cleared before this
                // group's points are added.
                ll_content.removeAllViews();
                if (item.open && item.knowledge_list != null) {
                    List<KnowBean> knowledge_list = item.knowledge_list;
                    for (int i = 0; i < knowledge_list.size(); i++) {
                        KnowBean knowBean = knowledge_list.get(i);
                        View inflate = View.inflate(activity, R.layout.item_lianxi_test, null);
                        ll_content.addView(inflate);
                        TextView tv_title = inflate.findViewById(R.id.tv_title);
                        TextView tv_text = inflate.findViewById(R.id.tv_text);
                        tv_title.setText(knowBean.knowledge);
                        inflate.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createTest(knowBean.knowledge_no);
                            }
                        });
                        // A point marked both easy_wrong and is_frequent shows only the easy-wrong
                        // label. A point marked neither hides the label.
                        if (knowBean.easy_wrong) {
                            tv_text.setText("易错考点");
                        } else if (knowBean.is_frequent) {
                            tv_text.setText("高频考点");
                        } else {
                            tv_text.setVisibility(View.GONE);
                        }
                    }

                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adp, View view, int position) {
                // Flipping the flag in the data and rebinding one position is enough, since
                // convert decides the expanded state from item.open alone.
                adapter.getItem(position).open = !adapter.getItem(position).open;
                adapter.notifyItemChanged(position);
            }
        });
        // A zero change duration makes the rebind after an expand or collapse appear at once, with
        // no cross-fade.
        rvList.getItemAnimator().setChangeDuration(0);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        rvList.setAdapter(adapter);
        NetManage.get().knowTestAll(id, new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                Gson g2 = GsonUtils.getGson();
                // A missing chapter_list gives an empty string, which Gson parses to null. The
                // guard below covers that case as well as an empty list, so get(0) is only reached
                // when there is a first chapter.
                String chapterList = jsonObject.optString("chapter_list");
                List<KnowGroup> knowGroups = g2.fromJson(chapterList, new TypeToken<List<KnowGroup>>() {
                }.getType());
                // the first chapter starts expanded
                if (knowGroups != null && !knowGroups.isEmpty()) {
                    knowGroups.get(0).open = true;
                }
                adapter.setNewData(knowGroups);
            }
        });

    }

    private void createTest(String knowledge_no) {
        NetManage.get().addTest(knowledge_no, new NetListener() {
            @Override
            public void onFailMsg(int code) {
                // Code 1010 gets its own message; every other failure code goes to the default
                // NetListener handling.
                if (code == 1010) {
                    MiaUtil.toast("没有找到知识点对应的题目");
                } else {
                    super.onFailMsg(code);
                }
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                // Defaults to 0 when the response has no test_id.
                long test_id = jsonObject.optLong("test_id");
                String host = MiaApplication.getApp().isDebug() ? "https://test.service.example" : "https://service.example";
                String httpKey = ServiceHelper.buildHttpKey();
                // The key minus its last character is URL-encoded so it can travel as the baseUrl
                // query value.
                String substring = httpKey.substring(0, httpKey.length() - 1);
                String encode = URLEncoder.encode(substring);
                String token = SpUtil.get().getKeyToken();
                // For example, with test_id 42 the query starts testId=42&baseUrl=, followed by
                // the encoded key, selfCheck=true and the token exactly as stored.
                String url = String.format("%s/analyze/onlineAnswer?testId=%s&baseUrl=%s&selfCheck=true&token=%s", host, test_id, encode, token);
                JSOnlineActivity.startStu(activity, url, false);

            }
        });
    }

    /**
     * Takes an int but stores it in the long field, and returns this so the call can be chained
     * before show.
     */
    public AllKnowDialog setId(int id) {
        this.id = id;
        return this;
    }
}
