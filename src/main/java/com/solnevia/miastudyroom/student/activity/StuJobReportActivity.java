/*
 * Shows the student's reports as a ViewPager with one page per course from GradeBean.courseList(),
 * with course names as titles in the MiaTabLayout. The children of ll_right_tab act as a second
 * selector, and pos_tab chooses which fragment kind every page is built from. Tapping one of those
 * children stores its index in pos_tab and rebuilds the whole adapter, so every page is recreated
 * with the new kind while the selected course tab is kept.
 */
package com.solnevia.miastudyroom.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.student.fragment.StuJobListFragment;
import com.solnevia.miastudyroom.student.fragment.StuWeekListFragment;
import com.solnevia.miastudyroom.student.fragment.StuWeekReportListFragment;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;

import java.util.List;

public class StuJobReportActivity extends BaseActivity {
    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;
    @BindView(R.id.vg_content)
    ViewPager vg_content;
    @BindView(R.id.ll_right_tab)
    LinearLayout ll_right_tab;
    /**
     * Replaced with a new instance each time initContent runs; nothing else holds on to it.
     */
    FragmentStatePagerAdapter vpAdapter;
    List<GradeBean> listGrade;
    /**
     * Index of the highlighted child of ll_right_tab, starting at 0. getItem reads it only when a
     * page is created, so changing it alone does not alter pages already built.
     */
    int pos_tab = 0;

    @Override
    public int getContentLayout() {
        return R.layout.act_teac_job_report;
    }

    /**
     * Starts the screen with no extras; nothing is passed in the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StuJobReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iniBack();
        setTitle("我的报告");
        initTitleTop();
        initTab();
        // Must run after the views are bound, because initCourse ends in initContent, which uses
        // the pager and the tab layout.
        initCourse();
    }

    private void initCourse() {
        // listGrade has to be set before initContent, since getCount and the title array both read
        // it.
        listGrade = GradeBean.courseList();
        initContent();
    }

    private void initContent() {
        // A fresh adapter is built on every call so getItem runs again for the pages it shows, now
        // using the current pos_tab.
        vpAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return listGrade.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Example: with pos_tab 1 and position 2, this returns StuWeekReportListFragment
                // for the id of the third course. Any pos_tab other than 0 or 1 falls through to
                // StuWeekListFragment.
                if (pos_tab == 0) {
                    return StuJobListFragment.getInstance(listGrade.get(position).getId());
                } else if(pos_tab == 1){
                    return StuWeekReportListFragment.getInstance(listGrade.get(position).getId());
                }else{
                    return StuWeekListFragment.getInstance(listGrade.get(position).getId());
                }
            }
        };
        vg_content.setAdapter(vpAdapter);
        // titles runs parallel to listGrade, so tab i names page i. An empty course list gives
        // zero pages and an empty title array.
        String[] titles = new String[listGrade.size()];
        for (int i = 0; i < listGrade.size(); i++) {
            titles[i] = listGrade.get(i).getName();
        }
        tabRooms.setViewPager(vg_content, titles);
    }

    private void initTab() {
        // Each child gets its own listener carrying its index, so the child's order in the layout
        // decides which fragment kind it selects.
        for (int i = 0; i < ll_right_tab.getChildCount(); i++) {
            final int finalI = i;
            ll_right_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTab(finalI);
                }
            });
        }
    }

    private void updateTab(int i) {
        // The backgrounds are swapped only when the selection changes, but the pager is rebuilt
        // even when the same child is tapped again.
        if (pos_tab != i) {
            ll_right_tab.getChildAt(pos_tab).setBackgroundResource(R.drawable.ic_result_tab_nor);
            pos_tab = i;
            ll_right_tab.getChildAt(pos_tab).setBackgroundResource(R.drawable.ic_result_tab_foc);
        }
        // The current course tab is read before rebuilding and restored afterwards, so the user
        // stays on the same course after switching the report kind.
        int pos = tabRooms.getCurrentTab();
        initContent();
        tabRooms.setCurrentTab(pos);
    }
}
