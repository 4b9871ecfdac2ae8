/*
 * Hosts a two-page ViewPager, with a test page at position 0 and a week page at position 1,
 * switched by swiping or by the two title tabs. Page selection restyles the tabs so the selected
 * one carries the highlight drawable and white text. The first selection of the week page, tracked
 * by a flag kept in SpUtil, makes that page show its tip dialog. The inflated root view is cached,
 * so binding and pager setup happen once, while the avatar is reloaded on every view creation and
 * on updateUser.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class StuTabLianxiFragment extends BaseFragment {

    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.vg_content)
    ViewPager vg_content;

    /**
     * Kept apart from listfrg so the page listener can ask it for the tip dialog.
     */
    StuTabLianxiWeekFragment weekFragment;

    /**
     * Insertion order in initVp fixes the positions that onPageSelected and click assume: 0 is the
     * test page, 1 the week page.
     */
    List<BaseFragment> listfrg = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_lianxi, null);
            ButterKnife.bind(this, rootView);
            initVp();
        }
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), rootView.findViewById(R.id.iv_head));
        initRootTop();
        return rootView;
    }

    private void initVp() {
        weekFragment = new StuTabLianxiWeekFragment();
        listfrg.add(new StuTabLianxiTestFragment());
        listfrg.add(weekFragment);
        // The adapter uses the child fragment manager because the pages are nested inside this
        // fragment.
        vg_content.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return listfrg.get(i);
            }

            @Override
            public int getCount() {
                return listfrg.size();
            }
        });

        vg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A background resource of 0 clears it; for example, position 1 leaves the left
                // tab without a background in color_5B3830 and gives the right tab the drawable
                // with color_fff.
                tv_title_left.setBackgroundResource(position == 0 ? R.drawable.bg_d69058_r_12 : 0);
                tv_title_left.setTextColor(MiaUtil.color(position == 0 ? R.color.color_fff : R.color.color_5B3830));

                tv_title_right.setBackgroundResource(position == 1 ? R.drawable.bg_d69058_r_12 : 0);
                tv_title_right.setTextColor(MiaUtil.color(position == 1 ? R.color.color_fff : R.color.color_5B3830));

                // the week tip dialog is shown only the first time the week page is opened
                if (position == 1 && SpUtil.get().getBoolean("FIRST_SHOW_WEEK", true)) {
                    // The flag is written before the dialog is shown, so any later selection of
                    // page 1 skips it.
                    SpUtil.get().putBoolean("FIRST_SHOW_WEEK", false);
                    weekFragment.showTipDialog();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.iv_head})
    public void click(View view) {
        // Tab taps only move the pager; the tab styling then follows from onPageSelected.
        switch (view.getId()) {
            case R.id.tv_title_left:
                vg_content.setCurrentItem(0);
                break;
            case R.id.tv_title_right:
                vg_content.setCurrentItem(1);
                break;
            case R.id.iv_head:
                startActivity(new Intent(activity, StuAboutActivity.class));
                break;
        }
    }

    @Override
    public void updateUser(UserBean bean) {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), rootView.findViewById(R.id.iv_head));
    }
}
