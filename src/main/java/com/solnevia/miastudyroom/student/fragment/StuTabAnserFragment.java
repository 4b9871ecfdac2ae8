/*
 * Builds the student's answer tab: a header with avatar, nickname and grade, above a two-page
 * pager of StuTabAnserQuesFragment and StuTabAnserTeacFragment. onCreateView inflates and sets up
 * the pager only once, but on every call it requests the profile, refills the header from the
 * shared UserBean and sets the two tab click handlers. Selecting a page restyles the two tab
 * labels and calls getdata on the page shown. updateUser refreshes the same header fields, and a
 * tap on the title area opens StuAboutActivity.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuAboutActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class StuTabAnserFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_anser)
    TextView tv_anser;
    @BindView(R.id.tv_teac)
    TextView tv_teac;
    @BindView(R.id.vg_content)
    ViewPager vg_content;
    /**
     * Both pages are created with this fragment and kept, so getItem and onPageSelected always use
     * the same two instances.
     */
    StuTabAnserQuesFragment left = new StuTabAnserQuesFragment();
    StuTabAnserTeacFragment right = new StuTabAnserTeacFragment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_anser, null);
            ButterKnife.bind(this, rootView);

            initContent();
            initRootTop();
        }
        // Runs on every onCreateView, not only the first, so the profile is requested again each
        // time the view is handed back.
        NetManage.get().profile();
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        // Reads the grade through the student info on the shared user, so student info and grade
        // must both be present.
        tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
        // The tab labels only switch the pager page; tab styling and loading happen in
        // onPageSelected.
        tv_anser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vg_content.setCurrentItem(0);
            }
        });
        tv_teac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vg_content.setCurrentItem(1);
            }
        });
        return rootView;
    }

    @Override
    public void updateUser(UserBean bean) {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        tv_grade.setText(UserBean.get().getStudent_info().getGrade().getName());
    }

    private void initContent() {
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the question fragment; every other position gets the teacher
                // fragment, and getCount limits the positions to 0 and 1.
                if (position == 0) {
                    return left;
                }else {
                    return right;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        vg_content.setAdapter(adapter);
        vg_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets white text and the rounded background, and the other tab
                // gets plain text with no background; then the shown page reloads its data.
                if (position == 0) {
                    tv_anser.setTextColor(MiaUtil.color(R.color.color_fff));
                    tv_anser.setBackgroundResource(R.drawable.bg_e69058_r_40);
                    tv_teac.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    tv_teac.setBackgroundResource(0);
                    left.getdata();
                }else {
                    tv_anser.setTextColor(MiaUtil.color(R.color.color_5B3830));
                    tv_anser.setBackgroundResource(0);
                    tv_teac.setTextColor(MiaUtil.color(R.color.color_fff));
                    tv_teac.setBackgroundResource(R.drawable.bg_e69058_r_40);
                    right.getdata();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.vg_title)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_title:
                startActivity(new Intent(activity, StuAboutActivity.class));
                break;
        }
    }
}
