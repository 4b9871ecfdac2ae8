/*
 * Shows a teacher's work screen: a header with avatar, nickname and follower count, a row of tabs
 * in ll_tab, and a ViewPager holding three TeacTabWorkListFragment pages built once with indices 0
 * to 2. Tapping a tab moves the pager, and tapping the tab that pos already marks also posts that
 * tab's update event. The field pos tracks the highlighted tab; onPageSelected moves the highlight
 * to the new tab and asks its page to refresh. The follower count is fetched on view creation, on
 * resume and on an UPDATE_FANS event, and other EventBus messages can switch pages or set badge
 * counts.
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

public class TeacTabWorkFragment extends BaseFragment {

    @BindView(R.id.tv_num_0)
    TextView tv_num_0;
    @BindView(R.id.tv_num_2)
    TextView tv_num_2;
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
     * Index of the tab currently drawn as selected; it starts at 0 to match the pager's first page
     * and is kept in step only by onPageSelected.
     */
    int pos;

    /**
     * The three pages, created once with the root view and reused whenever onCreateView returns
     * the cached rootView again.
     */
    List<BaseFragment> listfrag = new ArrayList<>();

    // tab to open on the next onCreateView, reset to 0 once applied
    public static int to_tab_pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across calls, so inflation, binding and page creation run only the
        // first time, while everything after this block runs on every call.
        if ( rootView == null ) {
            rootView = View.inflate(activity, R.layout.frg_teac_work, null);
            ButterKnife.bind(this, rootView);
            listfrag.add(TeacTabWorkListFragment.getInstance(0));
            listfrag.add(TeacTabWorkListFragment.getInstance(1));
            listfrag.add(TeacTabWorkListFragment.getInstance(2));

            initTitleTop();
        }

        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(),iv_head);
        tv_name.setText(UserBean.get().getNick());

        // finalI copies the loop index so each anonymous listener keeps its own tab number; any
        // index other than 0 or 1 maps to the tab 2 event.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            int finalI = i;
            ll_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vp_content.setCurrentItem(finalI);
                    if (pos == finalI) {
                        if (pos == 0) {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_0).post();
                        } else if (pos == 1) {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_1).post();
                        } else {
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_2).post();
                        }
                    }
                }
            });
        }
        // With exactly three pages, a limit of 3 keeps every page alive instead of tearing down
        // ones that scroll off screen.
        vp_content.setOffscreenPageLimit(3);
        vp_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the prebuilt instances rather than new ones, so the order of listfrag
                // fixes the page order.
                return listfrag.get(i);
            }

            @Override
            public int getCount() {
                return listfrag.size();
            }
        });
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos0) {
                // Each tab child must be a LinearLayout whose first child is a TextView, or these
                // casts throw; the old tab loses its background and gets dark text before pos
                // moves.
                if (pos0 != pos) {
                    LinearLayout ll = (LinearLayout) ll_tab.getChildAt(pos);
                    ll.setBackgroundResource(0);
                    TextView textView = (TextView) ll.getChildAt(0);
                    textView.setTextColor(MiaUtil.color(R.color.color_5B3830));

                    pos = pos0;
                    LinearLayout ll1 = (LinearLayout) ll_tab.getChildAt(pos);
                    ll1.setBackgroundResource(R.drawable.bg_d69058_r_40);
                    TextView textView1 = (TextView) ll1.getChildAt(0);
                    textView1.setTextColor(MiaUtil.color(R.color.color_fff));
                }

                // Runs even when pos0 equals pos, so reselecting the current page still refreshes
                // it.
                listfrag.get(pos0).updateData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        updateData();

        // 0 is both the default page and the "nothing pending" value, so only a nonzero request
        // causes a jump; e.g. to_tab_pos 2 selects the third page and is then cleared.
        if( to_tab_pos!=0 ) {
            vp_content.setCurrentItem(to_tab_pos);
            to_tab_pos = 0;
        }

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
        // Only the fellows field of the reply is read; if it is absent, optString yields an empty
        // string and only the fixed label is shown.
        NetManage.get().getSroce(0L, new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                String fans = jo.optString("fellows");
                tv_fans.setText(fans + "关注者");
            }
        });
    }

    @OnClick({R.id.iv_head})
    public void click(View view) {
        if( view.getId() == R.id.iv_head ) {
            startActivity(new Intent(activity, TeacInfoActivity.class));
        }
    }

    @Override
    public void updateUser(UserBean ub) {
        // Reads the UserBean singleton rather than the ub argument to refresh the avatar and
        // nickname.
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(),iv_head);
        tv_name.setText(UserBean.get().getNick());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(MsgEvent msg) {
        int code = msg.getCode();
        // Code 637 carries an Integer page index; the local pos here is that index, not the field,
        // and the step is skipped until vp_content is bound.
        if( code == 637 ) {
            if( vp_content!=null ) {
                int pos = (Integer)msg.getData();
                vp_content.setCurrentItem(pos);
                listfrag.get(pos).updateData();
            }
        } else if( code == 623 ) {
            // Codes 623 and 624 carry Integer counts for the two badges: a count of 5 shows "5",
            // while 0 or below hides the badge.
            int num = (Integer) msg.getData();
            if (num > 0) {
                tv_num_0.setVisibility(View.VISIBLE);
                tv_num_0.setText("" + num);
            } else {
                tv_num_0.setVisibility(View.GONE);
            }
        } else if( code == 624 ) {
            int num = (Integer) msg.getData();
            if (num > 0) {
                tv_num_2.setVisibility(View.VISIBLE);
                tv_num_2.setText("" + num);
            } else {
                tv_num_2.setVisibility(View.GONE);
            }
        } else if( msg.getCode() == MsgEvent.UPDATE_FANS ) {
            updateData();
        }
    }

}
