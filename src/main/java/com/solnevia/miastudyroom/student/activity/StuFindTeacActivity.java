/*
 * Waiting screen for a question order identified by id. It loops a flight animation, loads the
 * order to set its labels, and moves to ChatActivity once the order's status is positive or a chat
 * message of subtype 1 arrives for that order. getData runs at start and again on every web
 * reconnect. The start method refuses to open the screen when the 1v1 service is switched off in
 * config. Cancelling calls cancelOrder, and only its result callback posts CANCEL_ORDER and closes
 * the screen.
 */
package com.solnevia.miastudyroom.student.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.OrderBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StuFindTeacActivity extends BaseActivity {

    @BindView(R.id.iv_fei) ImageView iv_fei;
    @BindView(R.id.tv_cancel)TextView tv_cancel;
    @BindView(R.id.tv_tip)TextView tv_tip;
    @BindView(R.id.tv_name)TextView tv_name;
    @BindView(R.id.tv_text) TextView tv_text;
    long id;
    public static void start(Context cont, long id){
        // Checked before the intent is built, so with the service closed the user only sees a
        // toast and no screen opens.
        if (MiaApplication.config.close1v1Service) {
            MiaUtil.toast("因业务调整，暂停导师1对1服务");
            return;
        }
        cont.startActivity(new Intent(cont, StuFindTeacActivity.class).putExtra("id", id));
    }

    @Override
    public int getContentLayout() {
        needShowDisWeb = true;
        // A missing extra gives 0; this id is used for every network call and to filter incoming
        // chat messages.
        id = getIntent().getLongExtra("id", 0);
        return R.layout.act_stu_find_teac;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetManage.get().cancelOrder(id, new NetListener() {
                    @Override
                    public void onResult(JSONObject jo) {
                        new MsgEvent(MsgEvent.CANCEL_ORDER).post();
                        finish();
                    }
                });
            }
        });
       findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
       findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // a140 is negative, so moving translationY toward it lifts the plane upward on screen.
        final int a140 = -MiaUtil.size(R.dimen.size_px_140_w750);
        final int a740 = MiaUtil.size(R.dimen.size_px_740_w750);
        va = ValueAnimator.ofFloat(0, 1);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setDuration(3 * 1000);
        // Drives the plane's fade, scale and flight path; the animator's own value is unused
        va.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Guards frames that run after the bound view field has been nulled.
                if (iv_fei == null) return input;
                // Fades over the last fifth of each cycle: input 0.9 gives alpha 1 - 0.1/0.2 =
                // 0.5, and input 1.0 gives 0.
                if (input > 0.8) {
                    iv_fei.setAlpha(1-(input - 0.8f) / 0.2f);
                } else {
                    iv_fei.setAlpha(1);
                }
                // Shrinks linearly from scale 1 at input 0 to 0.4 at input 1; X moves from minus
                // the 200px dimension to a740 minus that dimension.
                float scale = 1 - input * 0.6f;
                iv_fei.setScaleX(scale);
                iv_fei.setScaleY(scale);
                iv_fei.setTranslationX(a740 * input - MiaUtil.size(R.dimen.size_px_200_w750));
                // Climb, then partial descent: at input 0.6 the first formula gives
                // a140·0.6·(3-2)/0.6 = a140, the top. The second formula also gives a140 there and
                // a140/2 at input 1, so the path has no jump.
                if (input < 0.6) {
                    iv_fei.setTranslationY(a140 * input * (3 - input / 0.6f * 2) / 0.6f);
                } else {
                    iv_fei.setRotation(0);
                    iv_fei.setTranslationY(a140 - a140 * (input - 0.6f) / 2 / 0.4f);
                }
                return 0;
            }
        });
        va.start();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinitely repeating animator so its interpolator no longer runs after the
        // activity is destroyed.
        va.cancel();
        va = null;
    }

    private void getData(){
        NetManage.get().orderInfo(id, new NetListener() {
            @Override
            public void onResult(JSONObject jo) {
                OrderBean bean = GsonUtils.getGson().fromJson(jo.toString(), OrderBean.class);
                // Type 0 gets the "stop asking" cancel label; any other type gets the "no longer
                // need grading" label.
                if (bean.type == 0) {
                    tv_cancel.setText("我不问了");
                } else {
                    tv_cancel.setText("我不需要批改了");
                }
                if (bean.teacher_info != null) {
                    tv_name.setText("呼叫" + bean.teacher_info.getNick() + "导师中...");
                    tv_text.setText("求救电波已发出");
                }
                // Any status above 0 hands over to ChatActivity and closes this screen.
                if (bean.status > 0) {
                    ChatActivity.start(activity, id);
                    finish();
                }
            }
        });
        // Runs right away, independent of the network reply. For example, 23:00 is minute 1380 >
        // 1350 and shows the tip, while exactly 22:30 (1350) hides it.
        Calendar c= Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int minuteOfDay = hour * 60 + minute;
        // Show the tip after 22:30 and before 9:30
        if (minuteOfDay > 22 * 60 + 30
                || minuteOfDay < 9 * 60 + 30) {
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebConnected(boolean conn, String msg) {
        super.onWebConnected(conn, msg);
        // Re-fetching after a reconnect lets a status change that happened while offline still
        // trigger the switch to chat.
        getData();
    }

    ValueAnimator va;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MsgEvent event) {
        switch (event.getCode()){
            case MsgEvent.RECV_CHAT_MSG:
                ChatMsgBean data = (ChatMsgBean) event.getData();
                // Messages for other orders are ignored; the cast expects a RECV_CHAT_MSG event to
                // carry a ChatMsgBean.
                if (data.question_order_id != id)  return;
                if (data.subtype == 1) {
                    ChatActivity.start(activity, id);
                    finish();
                }
                break;
        }
    }
}
