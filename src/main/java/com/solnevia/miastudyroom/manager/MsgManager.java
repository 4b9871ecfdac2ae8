/*
 * Routes pushed WebSocket messages to the rest of the app. bind() registers one listener per
 * server tag, using the shared MsgManager as owner. Each listener parses the payload and
 * broadcasts MsgEvent posts. Some also play a sound or open a call screen. State shared across
 * calls is the static manager, the per-listener ring timestamp, and RoomManager's current call id
 * and RTC room code.
 */
package com.solnevia.miastudyroom.manager;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.ChatMsgTypeBean;
import com.solnevia.miastudyroom.bean.StudentBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.student.activity.StuCallActivity;
import com.solnevia.miastudyroom.student.activity.StuPhotographActivity;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;

/**
 * 消息管理
 */

public class MsgManager {


    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static MsgManager get() {
        if (manager == null) {
            manager = new MsgManager();
        }
        return manager;
    }

    public void unBind() {
        // Uses get() as the owner key, the same key bind() registers with.
        WebSocketUtils.getInstance().removeServerRequestListener(get(), null);
    }

    /**
     * Set by get(). The order-notify listener in bind() is registered with this field directly, so
     * bind() should run on the get() instance, which makes every listener share one owner.
     */
    public static MsgManager manager;

    /**
     * Server tags for pushed chat messages and homework-order notifications.
     */
    public final static String CHAT_MSG = "questionorder.msg";      //消息
    public final static String CHAT_MSG_NOTYFY = "questionorder.notify";      //作业

    public void bind() {
        //是否通知过分析
        WebSocketUtils.getInstance()
                .addServerRequestListener(MsgManager.get(), "consultroom.question.analysis", new WebSocketUtils.OnServiceRequest() {
                    @Override
                    public void onServiceResponse(String tag, Object result) {
                        // The payload is ignored, and only a refresh event is posted.
                        new MsgEvent(MsgEvent.UPDATE_QUES_ANSWER).post();
                    }
                });
        //收到作业消息
        WebSocketUtils.getInstance()
                .addServerRequestListener(MsgManager.get(), CHAT_MSG, new WebSocketUtils.OnServiceRequest() {
                    // Time of the last notification sound for this listener. It starts at 0, so
                    // the first qualifying message always rings.
                    long time;

                    @Override
                    public void onServiceResponse(String tag, Object result) {
                        ChatMsgBean bean = GsonUtils.getGson().fromJson(result.toString(), ChatMsgBean.class);
                        new MsgEvent(MsgEvent.RECV_CHAT_MSG).setData(bean).post();
                        // The unread-count update is skipped only while the chat screen is the top
                        // activity.
                        if (!(MiaApplication.getApp().getTopAct() instanceof ChatActivity)) {
                            new MsgEvent(MsgEvent.UPDATE_UNVIEW).setData(bean).post();
                        }
                        // A sound plays only when neither the chat screen nor the photograph
                        // screen is anywhere in the activity stack. It is also throttled to one
                        // per 3000 ms. For example, messages at 10000 and 11500 ring only once,
                        // because the gap is 1500. A third message at 13100 rings, because 3100 >
                        // 3000.
                        if (!MiaApplication.getApp().hasAct(ChatActivity.class) && !MiaApplication.getApp().hasAct(StuPhotographActivity.class)) {
                            if (System.currentTimeMillis() - time > 3000) {
                                time = System.currentTimeMillis();
                                //通知中声音
                                Uri mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                Ringtone mRingtone = RingtoneManager.getRingtone(MiaApplication.getApp(), mUri);
                                mRingtone.play();
                            }

                        }
                    }
                });
        //作业消息提醒
        WebSocketUtils.getInstance()
                .addServerRequestListener(manager, CHAT_MSG_NOTYFY, new WebSocketUtils.OnServiceRequest() {
                    @Override
                    public void onServiceResponse(String tag, Object result) {
                        ChatMsgTypeBean bean = GsonUtils.getGson().fromJson(result.toString(), ChatMsgTypeBean.class);
                        // Only these four order types refresh the teacher tabs. Any other type
                        // goes straight to the status event.
                        if (TextUtils.equals("new_order", bean.type)
                                || TextUtils.equals("cancel_order", bean.type)
                                || TextUtils.equals("accept_order", bean.type)
                                || TextUtils.equals("close_order", bean.type)
                        ) {
                            //更新作业状态
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_0).post();
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_2).post();

                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_4).post();
                            new MsgEvent(MsgEvent.UPDATE_TEAC_TAB_5).post();
                            // Only a new order also gets the arrival sound.
                            if (TextUtils.equals("new_order", bean.type)) {
                                //声音提示下
                                if (MiaApplication.getApp().hasAct(StuPhotographActivity.class)) {
                                    // While the photograph screen is open, this return skips both
                                    // the sound and the RECV_CHAT_MSG_STATUS post below.
                                    return;
                                }
                                MiaUtil.setMedia(R.raw.studententer);
                            }
                        }
                        //消息提醒

                        new MsgEvent(MsgEvent.RECV_CHAT_MSG_STATUS).setData(bean).post();
                    }
                });
        //收到呼叫
        WebSocketUtils.getInstance()
                .addServerRequestListener(this, "consultroom.call", new WebSocketUtils.OnServiceRequest() {
                    @Override
                    public void onServiceResponse(String tag, Object result) {
                        // Only students open the incoming-call screen, on top of the current top
                        // activity. Other users ignore the call.
                        if (UserBean.get().isStu()) {
                            StudentBean bean = GsonUtils.getGson().fromJson(result.toString(), StudentBean.class);
                            StuCallActivity.start(MiaApplication.getApp().getTopAct(), bean);
                        }
                    }
                });
        WebSocketUtils.getInstance()
                .addServerRequestListener(this, "consultroom.call.accept", new WebSocketUtils.OnServiceRequest() {
                    @Override
                    public void onServiceResponse(String tag, Object result) {
                        // Expects the payload to already be a JsonObject with call_id, to_user_id,
                        // user_id and room_code. The cast fails on any other type.
                        JsonObject resultJson = (JsonObject) result;
                        final long callId = resultJson.get("call_id").getAsLong();
                        final long toUserId = resultJson.get("to_user_id").getAsLong();
                        final long userId = resultJson.get("user_id").getAsLong();
                        // Accepts for any call other than the one RoomManager is tracking are
                        // dropped.
                        if (callId != RoomManager.getInstance().mCall_id) {
                            return;
                        }
                        // Also dropped unless the current user is the caller or the callee.
                        if (toUserId != UserBean.get().getUser_id() && userId != UserBean.get().getUser_id()) {
                            return;
                        }
                        //老师收到后进入RTC房间
                        if (!UserBean.get().isTeac()) {
                            // Non-teachers stop here, so only the teacher's side joins the RTC
                            // room.
                            return;
                        }
                        // The room code is written to shared RoomManager state before the
                        // photograph screen is opened and CALL_ACCEPT is posted.
                        RoomManager.getInstance().mRtcCode = resultJson.get("room_code").getAsString();
                        StuPhotographActivity.startOpenRtc(MiaApplication.getApp().getTopAct());
                        new MsgEvent(MsgEvent.CALL_ACCEPT).post();
                    }
                });
    }
}
