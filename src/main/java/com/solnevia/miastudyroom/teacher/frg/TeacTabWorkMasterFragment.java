/*
 * Shows a teacher's work area: a header with avatar, nickname and follower count, a row of tab
 * buttons, and a ViewPager that hosts three list fragments created with the arguments 4, 5 and 6.
 * The tab buttons and the pager share the pos field. A tap moves the pager, and a page selection
 * restyles the old and new tab and refreshes the chosen list. The follower count is fetched on
 * creation, on resume and on UPDATE_FANS events. Badge counts for the first and third tabs arrive
 * as events.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.activity.TeacInfoActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacTabWorkMasterFragment extends BaseFragment {

    @BindView(R.id.tv_num_4)
    TextView tv_num_4;
    @BindView(R.id.tv_num_6)
    TextView tv_num_6;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;


    /**
     * The list fragments in pager order. It is filled once, when the root view is first built, so
     * the same instances survive later view recreation.
     */
    List<BaseFragment> listfrag = new ArrayList<>();

    /**
     * Index of the highlighted tab. It starts at 0 and changes only in onPageSelected.
     */
    int pos;

    public static int to_tab_pos = 0;

    /**
     * Kept so that a listener from an earlier onCreateView can be removed, which avoids duplicate
     * page callbacks.
     */
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused across view recreation, so inflation, binding and adding the
        // list fragments happen only once.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_teac_work_master, null);
            ButterKnife.bind(this, rootView);
            listfrag.add(TeacTabWorkListFragment.getInstance(4));
            listfrag.add(TeacTabWorkListFragment.getInstance(5));
            listfrag.add(TeacTabWorkListFragment.getInstance(6));
            initTitleTop();
        }
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        // Each child of ll_tab maps to the pager page with the same index. finalI is captured
        // because the anonymous listener needs an effectively final value.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            int finalI = i;
            ll_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_content.setCurrentItem(finalI);
                    // Checked after the pager has moved. When pos equals the tapped index, the
                    // matching list is told to reload through an event.
                    if (pos == finalI) {
                        if (pos == 0) {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_4).post();
                        } else if (pos == 1) {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_5).post();
                        } else {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_6).post();
                        }
                    }
                }
            });
        }
        // With three pages, a limit of 3 keeps every page alive.
        vp_content.setOffscreenPageLimit(3);
        // A new adapter is set on each view creation, but getItem returns the existing instances
        // from listfrag rather than new ones.
        vp_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listfrag.get(position);
            }

            @Override
            public int getCount() {
                return listfrag.size();
            }
        });
        if (pageListener != null) {
            vp_content.removeOnPageChangeListener(pageListener);
        }
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != pos) {
                    // Assumes every tab child is a LinearLayout whose first child is its TextView.
                    // The old tab's background is cleared and its text recolored before pos moves.
                    LinearLayout ll_ = (LinearLayout) ll_tab.getChildAt(pos);
                    ll_.setBackgroundResource(0);
                    ((TextView) ll_.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_5B3830));
                    pos = position;
                    ll_ = (LinearLayout) ll_tab.getChildAt(pos);
                    ll_.setBackgroundResource(R.drawable.bg_d69058_r_40);
                    ((TextView) ll_.getChildAt(0)).setTextColor(MiaUtil.color(R.color.color_fff));
                }
                // Runs even when the position did not change, so the selected list always
                // refreshes.
                listfrag.get(position).updateData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vp_content.addOnPageChangeListener(pageListener);
        updateData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public void updateData() {
        super.updateData();
        // The result's fellows value is shown with the follower suffix appended. For example, 12
        // becomes "12关注者".
        NetManage.get().getSroce(0, new NetListener() {
            @Override
            public void onResult(JSONObject object) {
                String fellows = object.optString("fellows");
                tv_fans.setText(fellows + "关注者");
            }
        });
    }

    @OnClick({R.id.iv_head})
    public void click(View v) {
        if (v.getId() == R.id.iv_head) {
            startActivity(new Intent(activity, TeacInfoActivity.class));
        }
    }

    @Override
    public void updateUser(UserBean userBean) {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(MsgEvent msg) {
        switch (msg.getCode()) {
            case MsgEvent.TEAC_TAB_4_NUM:
                // The event data must be an Integer or the cast fails. A positive count such as 3
                // shows "3"; zero or a negative count hides the badge.
                int num_un = (int) msg.getData();
                if (num_un > 0) {
                    tv_num_4.setVisibility(View.VISIBLE);
                    tv_num_4.setText("" + num_un);
                } else {
                    tv_num_4.setVisibility(View.GONE);
                }
                break;
            case MsgEvent.TEAC_TAB_6_NUM:
                int num_6 = (int) msg.getData();
                if (num_6 > 0) {
                    tv_num_6.setVisibility(View.VISIBLE);
                    tv_num_6.setText("" + num_6);
                } else {
                    tv_num_6.setVisibility(View.GONE);
                }
                break;
            // Follower changes re-run the network fetch in updateData.
            case MsgEvent.UPDATE_FANS:
                updateData();
                break;
        }
    }
}
