/*
 * Loads the student's subjects from the server and shows one weekly-test page per subject in a
 * ViewPager, with MiaTabLayout tabs titled by subject name. onCreateView inflates and binds the
 * views once, then calls updateData. The network callback saves the raw "course_list_test" string
 * to SpUtil, parses "subject_list" into listGrade, and only then builds the pager through
 * initContent. The adapter and the titles both read the shared listGrade field, so page i and tab
 * i always name the same subject. showTipDialog is separate: its confirm button writes the
 * "week_first" flag as false.
 */
package com.solnevia.miastudyroom.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.GradeBean;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.uiview.tab.MiaTabLayout;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 练习页的周周测：每个科目一页 StuWeekWrokFragment
 */
public class StuTabLianxiWeekFragment extends BaseFragment {

    @BindView(R.id.stab_room)
    MiaTabLayout tabRooms;
    @BindView(R.id.vg_content)
    ViewPager vg_content;
    @BindView(R.id.ll_no_data)
    View ll_no_data;

    /**
     * Stays null until the first network result arrives, and each later updateData callback
     * replaces it.
     */
    List<GradeBean> listGrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so inflating, binding and the first fetch happen only on the first
        // call; later calls return the same view without refetching.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_stu_tab_lianxi_week, null);
            ButterKnife.bind(this, rootView);
            updateData();
        }
        return rootView;
    }

    @Override
    public void updateData() {
        NetManage.get().stuSubjectTest(new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // The string is saved before subject_list is parsed, so it is stored even when the
                // subject list is absent.
                SpUtil.get().putString("course_list_test", result.optString("course_list_test"));
                listGrade = GsonUtils.getGson().fromJson(result.optString("subject_list"), new TypeToken<List<GradeBean>>() {
                }.getType());
                // optString gives "" for a missing key and Gson turns "" into null, so a response
                // without subject_list leaves the current pager untouched; the ll_no_data check
                // skips the rebuild when the views aren't bound.
                if (listGrade != null && ll_no_data != null) initContent();
            }
        });
    }

    private void initContent() {
        // An empty list still installs an adapter with zero pages; only the no-data view tells the
        // user.
        ll_no_data.setVisibility(listGrade.isEmpty() ? View.VISIBLE : View.GONE);
        // getCount and getItem read listGrade when the pager asks for pages, so they use whatever
        // list the field holds at that moment.
        vg_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return listGrade.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page receives only the subject name, not its id.
                return StuWeekWrokFragment.getInstance(listGrade.get(position).getName());
            }
        });
        // Titles line up with adapter positions; for a list [数学, 英语], titles is {数学, 英语} and tab 1
        // opens the 英语 page.
        String[] titles = new String[listGrade.size()];
        for (int i = 0; i < listGrade.size(); i++) {
            titles[i] = listGrade.get(i).getName();
        }
        tabRooms.setViewPager(vg_content, titles);
    }

    /**
     * 首次进入周周测时的说明
     */
    public void showTipDialog() {
        // Does nothing while activity is null, because BaseDialog needs it as its context.
        if (activity == null) return;
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(R.layout.dialog_week_more);
        dialog.setBottom();
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm click writes week_first as false.
                SpUtil.get().putBoolean("week_first", false);
                dialog.dismiss();
            }
        });
    }
}
