/*
 * Runs the student home tab: a profile header, a scrolling notice, a horizontal shelf of books,
 * and either a tabbed pager of the student's own orders or a list of sample orders when the
 * student has none. Every refresh goes through updateData, which rebuilds the book adapter and
 * then calls getdata. getdata fetches the notice config, the remaining balance when billing is on,
 * and one page of orders. That order request parses into the shared field list in onResult, and
 * onFinish reads it to choose which of the two layouts to show. The photo button checks the same
 * balance before it opens the camera screen.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.BookBean;
import com.solnevia.miastudyroom.bean.MiaConfigBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.LookCameraActivity;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StuTabCorrectFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.rv_list)
    RecyclerView rv_book;
    @BindView(R.id.vp_content)
    ViewPager vg_content;
    @BindView(R.id.tab_title)
    MiaTabLayout tab_title;
    /**
     * Pager pages, index-aligned with the tab titles; initContent clears and refills it on every
     * refresh that finds orders.
     */
    List<Fragment> listFrg = new ArrayList<>();
    @BindView(R.id.rv_no_data_list)
    RecyclerView rv_no_data_list;
    @BindView(R.id.tv_no_data_title)
    TextView tv_no_data_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_buy)
    View ll_buy;

    /**
     * Written by the order request's onResult and read by its onFinish; stays null or empty when
     * the response has no orders, which selects the sample layout.
     */
    List<OrderBean> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once, so later calls reuse the same layout and bound
        // fields.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_correct, null);
            ButterKnife.bind(this, rootView);
        }
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), (ImageView) rootView.findViewById(R.id.iv_head));
        initRootTop();
        updateData();
        NetManage.get().profile();
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
        return rootView;
    }

    @Override
    public void updateUser(UserBean bean) {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh until onCreateView has produced the layout that updateData writes
        // into.
        if (rootView != null) {
            updateData();
        }
    }

    private void tip() {
        NetManage.get().getConfig(new NetListener() {
            @Override
            public void onResult(JSONObject t) {
                super.onResult(t);
                MiaConfigBean config = GsonUtils.getGson().fromJson(t.toString(), MiaConfigBean.class);
                // A null or empty notice hides the notice's whole parent row, not just the text.
                if (TextUtils.isEmpty(config.clientNotice)) {
                    ((View) tv_notice.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) tv_notice.getParent()).setVisibility(View.VISIBLE);
                    // A TextView marquee only scrolls when it is single-line and selected or
                    // focused, so all of these are set together.
                    tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv_notice.setSingleLine(true);
                    tv_notice.setSelected(true);
                    tv_notice.setFocusable(true);
                    tv_notice.setFocusableInTouchMode(true);
                    tv_notice.setText(config.clientNotice);
                }
            }
        });
    }

    public void getdata() {
        tip();
        // When billing is off, no balance is fetched, and the buy row and count text keep whatever
        // the layout gives them.
        if (MiaApplication.config.openBilling) {
            NetManage.get().gold(new NetListener() {
                @Override
                public void onResult(JSONObject t) {
                    // optInt returns 0 when the key is missing, so a missing balance is treated
                    // like an empty one and shows the buy row. For example, a balance of 3 hides
                    // the row and sets the text to "剩余额度：3次".
                    int total_balance = t.optInt("total_balance");
                    if (total_balance == 0) {
                        ll_buy.setVisibility(View.VISIBLE);
                        ll_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StuCardActivity.start(activity);
                            }
                        });
                    } else {
                        ll_buy.setVisibility(View.GONE);
                    }
                    tv_num.setText("剩余额度：" + total_balance + "次");
                }
            });
        }

        // Fetches only one order; the result is used solely to decide whether any orders exist.
        NetManage.get().questionorder(1, 1, 0, 1, new NetListener() {
            @Override
            public void onResult(JSONObject t) {
                // A missing order_list key yields an empty string, which Gson parses to null, so
                // control falls through to the sample layout.
                String order_list = t.optString("order_list");
                list = GsonUtils.getGson().fromJson(order_list, new TypeToken<List<OrderBean>>() {
                }.getType());
            }

            @Override
            public void onFinish() {
                // onFinish can arrive after the view fields have been cleared by unbinding, so it
                // stops here rather than touching the views.
                if (tv_no_data_title == null) {
                    return;
                }
                // Exactly one of the two layouts is shown: tabs plus pager, or the sample title
                // plus sample list.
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

    private void initContent() {
        String[] tabTitles = new String[]{"全部", "数学", "语文", "英语"};
        // course type passed to each tab's list fragment
        int[] tabTypes = new int[]{0, 2, 1, 3};
        // Each title at index i pairs with tabTypes[i]. For example, position 1, "数学", creates a
        // list fragment with type 2.
        listFrg.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            listFrg.add(StuTabAnserQuesListFragment.getInstance(tabTypes[i], 1));
        }
        // The offscreen limit equals the tab count, so all four list fragments stay alive while
        // the user swipes.
        vg_content.setOffscreenPageLimit(tabTitles.length);
        // getItem hands back the prebuilt fragments, using the child fragment manager so the pages
        // belong to this fragment.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return listFrg.get(position);
            }
        };
        vg_content.setAdapter(adapter);
        tab_title.setViewPager(vg_content, tabTitles);
        // Selecting a tab asks that page's fragment to reload its content; reselecting the current
        // tab does nothing.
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

    private void noDataList() {
        // Builds the sample list; each row fills the image, teacher and course tag only when that
        // part is present in the order.
        BaseQuickAdapter adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_anser_ques) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                if (item.image != null) {
                    ImgUtil.get().loadrd(item.image.getUrl(), helper.getView(R.id.iv_img), MiaUtil.size(R.dimen.size_px_8_w750));
                }
                if (item.teacher_info != null) {
                    ImgUtil.get().loadCircle(item.teacher_info.getAvatar_url(), helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_name, item.teacher_info.getNick());
                }
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_title2, "查看导师的辅导内容");
                TextView tv_tag = helper.getView(R.id.tv_tag);
                if (item.course != null) {
                    // The tag's background and text color are both derived from the course name.
                    tv_tag.setBackground(DpUtil.subTextBg(item.course.getName()));
                    tv_tag.setTextColor(DpUtil.subTextColor(item.course.getName()));
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBean item = (OrderBean) adapter.getItem(position);
                // Tapping a sample opens the chat screen for that sample order's id.
                ChatActivity.start(activity, item.id);
            }
        });
        rv_no_data_list.setAdapter(adapter);
        rv_no_data_list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is attached before the request, so the list is empty until the samples
        // arrive.
        NetManage.get().orderExample(1, new NetListener() {
            @Override
            public void onResult(JSONObject t) {
                String order_list = t.optString("order_list");
                List<OrderBean> list = GsonUtils.getGson().fromJson(order_list, new TypeToken<List<OrderBean>>() {
                }.getType());
                adapter.setNewData(list);
            }
        });
    }

    @Override
    public void updateData() {
        // The book shelf is rebuilt first, then the notice, balance and order requests start;
        // their callbacks may complete in any order.
        bookList();
        getdata();
    }

    private void bookList() {
        // A new adapter is created on each refresh and replaces the previous one on rv_book.
        BaseQuickAdapter adapterBook = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_book_home) {
            @Override
            protected void convert(BaseViewHolder helper, BookBean item) {
                // Books without a cover image show the default drawable instead.
                if (item.cover_img == null) {
                    helper.setImageResource(R.id.iv_book, R.drawable.ic_default_image);
                } else {
                    ImgUtil.get().load(item.cover_img.getUrl(), helper.getView(R.id.iv_book));
                }
            }
        };
        adapterBook.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LookCameraActivity.startBook(activity, (BookBean) adapterBook.getItem(position));
            }
        });
        // A horizontal linear layout makes the book shelf scroll sideways.
        rv_book.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rv_book.setAdapter(adapterBook);

        NetManage.get().getbook(new NetListener() {
            @Override
            public void onResult(JSONObject t) {
                String book_list = t.optString("book_list");
                List<BookBean> list = new Gson().fromJson(book_list, new TypeToken<List<BookBean>>() {
                }.getType());
                adapterBook.setNewData(list);
            }
        });
    }

    /**
     * One handler serves the title header and the photo button, telling them apart by view id.
     */
    @OnClick({R.id.vg_title, R.id.vg_photo})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.vg_title:
                startActivity(new Intent(activity, StuAboutActivity.class));
                break;
            case R.id.vg_photo:
                // With billing on, a zero balance shows a confirm dialog whose right button opens
                // the purchase screen, and any other balance opens the camera screen. With billing
                // off, the camera screen opens directly.
                if (MiaApplication.config.openBilling) {
                    NetManage.get().gold(new NetListener() {
                        @Override
                        public void onResult(JSONObject t) {
                            int total_balance = t.optInt("total_balance");
                            if (total_balance == 0) {
                                DialogUtil.showConfirm(activity, new String[]{"可用额度不足", "购买题数后，可以提问或提交作业批改", "以后再买", "立即购买"}, new ConfirmListener() {
                                    @Override
                                    public void onRight() {
                                        StuCardActivity.start(activity);
                                    }
                                });
                            } else {
                                LookCameraActivity.startMe(activity, 10);
                            }
                        }
                    });
                } else {
                    LookCameraActivity.startMe(activity, 10);
                }
                break;
        }
    }
}
