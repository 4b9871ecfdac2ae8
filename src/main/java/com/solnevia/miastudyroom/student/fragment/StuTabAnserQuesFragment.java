/*
 * Shows the student's question-answering screen, with a paid-question counter and either subject
 * tabs of the student's own orders or a list of example orders when they have none. getdata runs
 * on every view creation and resume; it refreshes the balance bar when billing is on and loads the
 * order list. Its onFinish callback picks initContent or noDataList from the shared list field.
 * The photo entry point repeats the balance check before opening the camera screen.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 答疑
 * 分页
 */
public class StuTabAnserQuesFragment extends BaseFragment {

    @BindView(R.id.vp_content)
    ViewPager vg_content;
    @BindView(R.id.tab_title)
    MiaTabLayout tab_title;

    @BindView(R.id.rv_no_data_list)
    RecyclerView rv_no_data_list;
    @BindView(R.id.tv_no_data_title)
    TextView tv_no_data_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_buy)
    View ll_buy;
    List<Fragment> listFrg = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and reused across view recreation, so inflation and
        // ButterKnife binding happen only the first time; later calls just reload data.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_anser_ques, null);
            ButterKnife.bind(this, rootView);
        }
        getdata();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload when no view has been created yet; otherwise every return to this
        // fragment refetches the balance and orders.
        if (rootView != null) {
            getdata();
        }
    }

    /**
     * Starts two independent requests whose callbacks touch the bound views, so it must run only
     * after binding in onCreateView.
     */
    public void getdata() {
        if (MiaApplication.config.openBilling) {
            NetManage.get().gold(new NetListener() {
                @Override
                public void onResult(JSONObject object) {
                    int balance = object.optInt("total_balance");
                    // A zero balance reveals the buy bar, which opens the card purchase screen;
                    // any other value hides it. Either way the counter text shows the number, e.g.
                    // 3 gives a remaining count of 3.
                    if (balance == 0) {
                        ll_buy.setVisibility(View.VISIBLE);
                        ll_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StuCardActivity.start(activity);
                            }
                        });
                    }else {
                        ll_buy.setVisibility(View.GONE);
                    }
                    tv_num.setText("剩余额度："+balance+"次");

                }
            });
        }
        NetManage.get().questionorder(1, 1, 0, 0, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                // The parsed result goes into the shared field rather than a local, because
                // onFinish reads it to choose which layout to show.
                String order_list = object.optString("order_list");
                list = GsonUtils.getGson().fromJson(order_list, new TypeToken<List<OrderBean>>() {
                }.getType());
            }

            @Override
            public void onFinish() {
                // A null view means the bindings were cleared before the response arrived, so the
                // UI update is dropped.
                if (tv_no_data_title == null) {
                    return;
                }
                // A null or empty list both fall through to the example-order layout.
                if (list != null && list.size() > 0) {
                    tv_no_data_title.setVisibility(View.GONE);
                    rv_no_data_list.setVisibility(View.GONE);
                    tab_title.setVisibility(View.VISIBLE);
                    vg_content.setVisibility(View.VISIBLE);
                    initContent();
                } else {
                    tv_no_data_title.setVisibility(View.VISIBLE);
                    rv_no_data_list.setVisibility(View.VISIBLE);
                    tab_title.setVisibility(View.GONE);
                    vg_content.setVisibility(View.GONE);
                    noDataList();
                }
            }
        });

    }

    /**
     * Last order list parsed by getdata; read only in the questionorder onFinish callback.
     */
    List<OrderBean> list;

    /**
     * Rebuilt on each non-empty load: the page list is cleared and refilled, and a new adapter is
     * set, so the tabs reflect fresh child fragments.
     */
    private void initContent() {

        //显示
        String[] mTitles = {"全部", "数学", "语文", "英语"};
        // Paired with mTitles by index, so the second tab passes subject code 2 and the third
        // passes 1; both arrays must keep the same length and order.
        int[] sub = {0, 2, 1, 3};
        //填充
        listFrg.clear();
        for (int i1 = 0; i1 < mTitles.length; i1++) {
            StuTabAnserQuesListFragment instance = StuTabAnserQuesListFragment.getInstance(sub[i1], 0);
            listFrg.add(instance);
        }
        // Set to the tab count so every page stays in memory instead of being torn down when
        // swiped away.
        vg_content.setOffscreenPageLimit(mTitles.length);
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than creating one, so getItem depends on
                // listFrg having been filled above.
                return listFrg.get(position);
            }

        };
        vg_content.setAdapter(pagerAdapter);
        tab_title.setViewPager(vg_content, mTitles);
        tab_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((StuTabAnserQuesListFragment) listFrg.get(position)).updateContent();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Sets up the fallback list shown when the student has no orders, filled asynchronously with
     * example orders from orderExample.
     */
    private void noDataList() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_anser_ques) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // Each nested object is null-checked, so rows with missing image, teacher or
                // course data simply leave those views untouched.
                if (item.image != null) {
                    ImgUtil.get().loadrd(item.image.getUrl(), (ImageView) helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_8_w750));
                }
                if (item.teacher_info != null) {
                    ImgUtil.get().loadCircle(item.teacher_info.getAvatar_url(), (ImageView) helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, item.teacher_info.getNick());
                }
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_title2, "查看导师的辅导内容");
                TextView view = helper.getView(R.id.tv_tag);
                if (item.course != null) {
                    view.setBackground(DpUtil.subTextBg(item.course.getName()));
                    view.setTextColor(DpUtil.subTextColor(item.course.getName()));
                }

            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an example opens the chat screen for that order's id.
                ChatActivity.start(activity, ((OrderBean)adapter.getItem(position)).id);
            }
        });
        rv_no_data_list.setAdapter(adapter);
        rv_no_data_list.setLayoutManager(new LinearLayoutManager(activity));

        NetManage.get().orderExample( 0, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                String order_list = object.optString("order_list");
                List<OrderBean> list = GsonUtils.getGson().fromJson(order_list, new TypeToken<List<OrderBean>>() {
                }.getType());
                // Replaces the adapter's rows with the fetched examples once the response arrives.
                adapter.setNewData(list);
            }
        });


    }


    @OnClick(R.id.vg_photo)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_photo:
                // Same billing gate as getdata: with billing off, the camera opens directly
                // without a balance request.
                if (MiaApplication.config.openBilling) {
                    NetManage.get().gold(new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            int balance = object.optInt("total_balance");
                            if (balance == 0) {
                                // With a zero balance a confirm dialog is shown instead of the
                                // camera; only its right-hand button leads to the card purchase
                                // screen.
                                DialogUtil.showConfirm(activity, new String[]{"可用额度不足","购买题数后，可以提问或提交作业批改","以后再买","立即购买"}, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        StuCardActivity.start(activity);
                                    }
                                });
                            }else {
                                LookCameraActivity.startMe(activity, 9);
                            }

                        }
                    });
                }else {
                    LookCameraActivity.startMe(activity, 9);
                }

                break;
        }
    }
}
