/*
 * Teacher's own profile tab. It shows the avatar and nickname from the UserBean singleton, then
 * fills the fan, order and score counters from one network call. onCreateView inflates and binds
 * only once but refreshes the header and counters on every call. updateData also runs on a
 * fan-update event, and updateUser refreshes only the header. Tapping the settings, profile, order
 * or fans row opens the matching activity.
 */
package com.solnevia.miastudyroom.teacher.frg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.base.BaseFragment;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuSetActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacFansActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacInfoActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacOrderActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TeacTabMineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_score_num)
    TextView tv_score_num;
    @BindView(R.id.tv_fans)
    TextView tv_fans;

    public TeacTabMineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept when the fragment's view is recreated, so binding happens once while
        // the header and counter refresh below repeat.
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.frg_teac_mine, null);
            ButterKnife.bind(this, rootView);
        }
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
        updateData();
        return rootView;
    }

    @Override
    public void updateData() {
        // Reads fellows, question_order_count and score as strings and writes them straight into
        // the counter views, and the fellows value also goes into the fans label.
        NetManage.get().getSroce(0, new NetListener() {
            @Override
            public void onResult(JSONObject response) {
                String fens = response.optString("fellows");
                String order = response.optString("question_order_count");
                String score = response.optString("score");
                tv_fans_num.setText(fens);
                tv_order_num.setText(order);
                String twoNum = score;
                // The score is cut to its first three characters, so "4.856" shows as "4.8";
                // shorter values are shown unchanged.
                if (score.length() > 3) {
                    twoNum = score.substring(0, 3);
                }
                tv_score_num.setText(twoNum);
                tv_fans.setText(fens + "关注者");
            }
        });
    }

    @Override
    public void updateUser(UserBean userBean) {
        ImgUtil.get().loadCircle(UserBean.get().getAvatar_url(), iv_head);
        tv_name.setText(UserBean.get().getNick());
    }

    @OnClick({R.id.vp_set, R.id.vg_user, R.id.vp_order, R.id.vp_fans})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.vp_set:
                startActivity(new Intent(activity, StuSetActivity.class));
                break;
            case R.id.vg_user:
                startActivity(new Intent(activity, TeacInfoActivity.class));
                break;
            case R.id.vp_order:
                startActivity(new Intent(activity, TeacOrderActivity.class));
                break;
            case R.id.vp_fans:
                startActivity(new Intent(activity, TeacFansActivity.class));
                break;
        }
    }


    /**
     * EventBus delivers on the main thread, so the counter refresh can touch views directly; only
     * the UPDATE_FANS code triggers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(MsgEvent msgEvent) {
        if (msgEvent.getCode() == MsgEvent.UPDATE_FANS) {
            updateData();
        }
    }
}
