/*
 * Report page: a row of type buttons in ll_top_tab sets pos_tab, and a ViewPager below shows one
 * page per course from GradeBean.courseList(). getItem picks the page fragment from pos_tab: a
 * homework list, a weekly-report list or a weekly-test list, each keyed by the course id.
 * Switching type rebuilds the adapter and keeps the selected course tab. The avatar is reloaded on
 * every onCreateView and on updateUser, and tapping it opens StuAboutActivity.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

/**
 * 报告页：顶部按报告类型切换（作业 / 周报 / 周测），每科一页
 */
public class StuTabResultFragment extends BaseFragment {

    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;
    @BindView(R.id.ll_top_tab)
    LinearLayout ll_top_tab;
    @BindView(R.id.vg_content)
    ViewPager vg_content;

    List<GradeBean> listGrade;
    /**
     * 0 作业报告 1 周报 2 周测
     */
    int pos_tab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_result, null);
            ButterKnife.bind(this, rootView);
            // initTab only attaches listeners and styles the buttons; listGrade must be set before
            // initContent, which reads its size.
            initTab();
            listGrade = GradeBean.courseList();
            initContent();
        }
        // Runs on every call, not only the first, so the avatar refreshes whenever the fragment
        // view is requested again.
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), rootView.findViewById(R.id.iv_head));
        initRootTop();
        return rootView;
    }

    private void initContent() {
        // getItem reads pos_tab only when a page is created, so a type change needs a new adapter;
        // changing pos_tab alone leaves the existing pages as they are.
        vg_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return listGrade.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Example: with pos_tab 1 and position 0, the page is StuWeekReportListFragment
                // for listGrade.get(0).getId().
                long id = listGrade.get(position).getId();
                if (pos_tab == 0) {
                    return StuJobListFragment.getInstance(id);
                } else if (pos_tab == 1) {
                    return StuWeekReportListFragment.getInstance(id);
                }
                return StuWeekListFragment.getInstance(id);
            }
        });
        String[] titles = new String[listGrade.size()];
        for (int i = 0; i < listGrade.size(); i++) {
            titles[i] = listGrade.get(i).getName();
        }
        tabRooms.setViewPager(vg_content, titles);
    }

    private void initTab() {
        for (int i = 0; i < ll_top_tab.getChildCount(); i++) {
            // finalI captures the loop index, so tapping child i always calls updateTab(i).
            final int finalI = i;
            ll_top_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTab(finalI);
                }
            });
        }
        updateTabUi();
    }

    private void updateTab(int i) {
        pos_tab = i;
        updateTabUi();
        // The course index is read before the rebuild and set again after it; on the 英语 tab (1),
        // switching to 周报 reopens tab 1 with weekly-report pages.
        int pos = tabRooms.getCurrentTab();
        initContent();
        tabRooms.setCurrentTab(pos);
    }

    private void updateTabUi() {
        for (int i = 0; i < ll_top_tab.getChildCount(); i++) {
            // Every child of ll_top_tab must be a TextView; any other view type throws on this
            // cast.
            TextView tv = (TextView) ll_top_tab.getChildAt(i);
            // The selected button gets the filled background and white text; the others get no
            // background (resource 0) and the brown text color.
            tv.setBackgroundResource(i == pos_tab ? R.drawable.bg_d69058_r_12 : 0);
            tv.setTextColor(MiaUtil.color(i == pos_tab ? R.color.color_fff : R.color.color_5B3830));
        }
    }

    @OnClick(R.id.iv_head)
    public void click(View view) {
        startActivity(new Intent(activity, StuAboutActivity.class));
    }

    @Override
    public void updateUser(UserBean bean) {
        // Reloads only when the view exists, and reads the avatar from UserBean.get().
        if (rootView != null)
            ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), rootView.findViewById(R.id.iv_head));
    }
}
