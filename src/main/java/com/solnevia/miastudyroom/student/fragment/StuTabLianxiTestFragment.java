/*
 * Shows one pager page per course returned by the knowTest request, with tabs titled by course
 * name and each page listing that course's knowledge points. The list is fetched when the view is
 * created and on each resume once the view exists. Every non-null response replaces listData and
 * builds a new PagerAdapter, whose pages read from listData lazily. Tapping a point's go button
 * asks the server to create a test for it and opens the online answer page for the returned test
 * id, while the history view opens the test history dialog.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.KnowBean;
import com.solnevia.miastudyroom.bean.KnowTest;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.AllKnowDialog;
import com.solnevia.miastudyroom.dialog.JSOnlineActivity;
import com.solnevia.miastudyroom.dialog.TestHistotyDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class StuTabLianxiTestFragment extends BaseFragment {

    /**
     * Courses from the latest non-null response; it stays null until one arrives, and the pager
     * adapter reads its size and entries live.
     */
    List<KnowTest> listData;

    /**
     * This bound view is separate from the per-page ll_no_data looked up inside instantiateItem,
     * which shadows its name.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;

    @BindView(R.id.vg_content)
    ViewPager vg_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens once per cached root view, while the fetch runs every time the view is
        // created.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_lianxi_test, null);
            ButterKnife.bind(this, rootView);
        }
        updateData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the view exists, because a result is pushed into vg_content and tabRooms.
        if (rootView != null)
            updateData();
    }

    @Override
    public void updateData() {
        NetManage.get().knowTest(new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                // An absent or unparseable course_list leaves listData and the current pager
                // untouched.
                List<KnowTest> data = GsonUtils.getGson().fromJson(jsonObject.optString("course_list"), new TypeToken<List<KnowTest>>() {
                }.getType());
                if (data != null) {
                    // Replacing listData and building a whole new adapter means every page is
                    // recreated from the new list rather than updated in place.
                    listData = data;
                    initContent();
                }
            }
        });
    }

    private void initContent() {
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's own view serves as its key object, so this identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = View.inflate(activity, R.layout.view_lianxi_test, null);
                // Tapping a page title opens AllKnowDialog for that page's course id.
                view.findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AllKnowDialog(activity).setId(listData.get(position).course.getId()).show();
                    }
                });
                BaseQuickAdapter adapter = new BaseQuickAdapter<KnowBean, BaseViewHolder>(R.layout.item_lianxi_test) {
                    @Override
                    protected void convert(BaseViewHolder helper, KnowBean item) {
                        helper.setText(R.id.tv_title, item.knowledge);
                        // Registering tv_go makes its taps reach the OnItemChildClickListener set
                        // below.
                        helper.addOnClickListener(R.id.tv_go);
                        // setGone with true makes the tag visible first, since a recycled holder
                        // may have been hidden for an earlier item.
                        helper.setGone(R.id.tv_text, true);
                        // easy_wrong outranks is_frequent: an item with both flags set shows the
                        // first label, and one with neither gets empty, hidden text.
                        if (item.easy_wrong)
                            helper.setText(R.id.tv_text, "易错考点");
                        else if (item.is_frequent)
                            helper.setText(R.id.tv_text, "高频考点");
                        else {
                            helper.setText(R.id.tv_text, "");
                            helper.setGone(R.id.tv_text, false);
                        }
                    }
                };
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter1, View view1, int position1) {
                        if (view1.getId() == R.id.tv_go) {
                            // Each tap sends a new addTest request for the item's knowledge_no;
                            // the cast is needed because adapter is a raw type.
                            NetManage.get().addTest(((KnowBean) adapter.getItem(position1)).knowledge_no,
                                    new NetListener() {
                                        @Override
                                        public void onFailMsg(int err) {
                                            // Code 1010 gets its own toast; other codes fall back
                                            // to the inherited NetListener handling.
                                            if (err == 1010)
                                                MiaUtil.toast("没有找到知识点对应的题目");
                                            else
                                                super.onFailMsg(err);
                                        }

                                        @Override
                                        public void onResult(JSONObject jsonObject) {
                                            // optLong yields 0 if test_id is absent, and that 0
                                            // still goes into the URL.
                                            long test_id = jsonObject.optLong("test_id");
                                            String baseUrl = MiaApplication.getApp().isDebug() ? "https://debug.studyroom.example" : "https://app.studyroom.example";
                                            String baseUrl1 = ServiceHelper.buildHttpKey();
                                            // The last character of the service key is cut off
                                            // before it is URL-encoded into the baseUrl parameter;
                                            // the test id and token go in as they are, and
                                            // selfCheck is fixed to true.
                                            baseUrl = String.format("%s/analyze/onlineAnswer?testId=%s&baseUrl=%s&selfCheck=true&token=%s", baseUrl, test_id, URLEncoder.encode(baseUrl1.substring(0, baseUrl1.length() - 1)), SpUtil.get().getKeyToken());
                                            JSOnlineActivity.startStu(activity, baseUrl, false);
                                        }
                                    });
                        }
                    }
                });
                // The page's rows come straight from the course entry, so an empty knowledge_list
                // gives an empty page.
                adapter.setNewData(listData.get(position).knowledge_list);
                RecyclerView rv_list = view.findViewById(R.id.rv_list);
                rv_list.setAdapter(adapter);
                rv_list.setLayoutManager(new LinearLayoutManager(activity));
                container.addView(view);

                TextView tv_no_data = view.findViewById(R.id.tv_no_data);
                LinearLayout ll_no_data = view.findViewById(R.id.ll_no_data);
                LinearLayout ll_content = view.findViewById(R.id.ll_content);
                // An empty list hides the content while keeping its space with INVISIBLE, and
                // shows a message built from grade name plus course name. If the student info
                // chain throws, the exception is swallowed and the layout's own text stays.
                if (adapter.getItemCount() == 0) {
                    ll_content.setVisibility(View.INVISIBLE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    try {
                        tv_no_data.setText(UserBean.get().getStudent_info().getGrade().getName() +
                                listData.get(position).course.getName() + "尚未推出同步练习，敬请期待");
                    } catch (Exception e) {
                    }
                } else {
                    // With items present, the empty view is removed from the layout entirely.
                    ll_no_data.setVisibility(View.GONE);
                }
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are not reused; a page leaving the pager's window is removed and later
                // inflated again.
                container.removeView((View) object);
            }
        };
        vg_content.setAdapter(pagerAdapter);
        // Titles follow listData order, so tab k selects page k.
        String[] ss = new String[listData.size()];
        for (int k = 0; k < listData.size(); k++)
            ss[k] = listData.get(k).course.getName();
        tabRooms.setViewPager(vg_content, ss);
    }

    @OnClick(R.id.view_history)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.view_history:
                // Only view_history is wired to this method, so the switch has one case.
                new TestHistotyDialog(activity).show();
                break;
        }
    }
}
