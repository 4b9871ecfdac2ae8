/*
 * Shows one tab per course, each backed by a StuWrongFragment created with that course's name. The
 * course list comes from GradeBean.courseList(). The root view, bindings and pager adapter are
 * built once and cached. Each onCreateView reloads the avatar, top area and title so they reflect
 * current user data. Tapping the head image opens StuAboutActivity.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

import java.util.List;

public class StuTabWorkFragment extends BaseFragment {
    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;

    @BindView(R.id.vg_content)
    ViewPager vg_content;

    /**
     * Filled by initCourse before initContent runs. Both the adapter count and the tab titles read
     * it, so its size sets the number of pages and tabs.
     */
    List<GradeBean> listGrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView survives view recreation, so binding and adapter setup run only the first time;
        // the lines after this block run on every call.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_work, null);
            ButterKnife.bind(this, rootView);

            initCourse();
        }
        ImageView iv_head = rootView.findViewById(R.id.iv_head);
        // Reloaded on each call so a changed avatar in UserBean appears when the fragment's view
        // is shown again.
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(),iv_head);
        initRootTop();
        setTitle("错题本");
        return rootView;
    }

    /**
     * Reached through the debouncing listener set up in the ViewBinding class, so rapid repeated
     * taps are filtered.
     */
    @OnClick({R.id.iv_head})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                startActivity(new Intent(activity, StuAboutActivity.class));
                break;
        }
    }

    private void initCourse() {
        listGrade = GradeBean.courseList();
        initContent();
    }

    private void initContent() {
        // Pages are created per position from the child fragment manager, and this adapter type
        // may destroy off-screen page fragments and rebuild them later through getItem.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return listGrade.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return StuWrongFragment.getInstance(listGrade.get(position).getName());
            }
        };
        vg_content.setAdapter(adapter);

        // Titles are built in the same order as the pages, so tab i maps to page i; three courses
        // give three titles and three pages.
        String[] titles = new String[listGrade.size()];
        for (int i = 0; i < listGrade.size(); i++) {
            titles[i] = listGrade.get(i).getName();
        }
        // Called after the adapter is set, so the tab layout can pair its titles with existing
        // pages.
        tabRooms.setViewPager(vg_content, titles);
    }
}
