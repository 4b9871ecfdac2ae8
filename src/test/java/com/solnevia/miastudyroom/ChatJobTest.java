/*
 * Takes question order 801 through both sides of a chat on one install. The student writes and
 * sends a picture and a voice note, then the teacher signs in and answers with a short phrase. The
 * student then gets a live reply, complains, views the details and closes the question, and last a
 * wrong-answer question waits for a teacher. Chats are opened the way a tapped push opens them,
 * through openOrder, and messages are read from the chat list's adapter data. Steps switch users
 * by logging out and signing in again, so each step depends on who the step before it left signed
 * in.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.act.ChatActivity;
import com.solnevia.miastudyroom.bean.ChatMsgBean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.ChatShortDialog;
import com.solnevia.miastudyroom.dialog.ReportDialog;
import com.solnevia.miastudyroom.dialog.ReportInputDialog;
import com.solnevia.miastudyroom.student.activity.StuChatFinishActivity;
import com.solnevia.miastudyroom.student.activity.StuChatInfoActivity;
import com.solnevia.miastudyroom.student.activity.StuFindTeacActivity;
import com.solnevia.miastudyroom.student.activity.StuResultInfoActivity;
import com.solnevia.miastudyroom.utils.RecordPlayUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Asking a teacher and the chat of a question order, from the student's side and then the
 * teacher's. The tests are the steps of one install, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatJobTest extends JobTest {

    /** the launch a tap on a pushed order message makes */
    private AppDriver openOrder(long userId, long orderId) {
        // The JSON a push carries: the user it is for, the order notify action, and a new_im param
        // naming the order.
        String json = "{\"to_user_id\":" + userId + ",\"action\":\"questionorder.notify\",\"param\":{\"type\":\"new_im\",\"question_order_id\":" + orderId + "}}";
        // The JSON travels in the json query parameter of the push Uri that launch hands to the
        // splash.
        return app.launch(new Uri.Builder().scheme("miastudyroom").authority("push").appendQueryParameter("json", json).build());
    }

    /** a time of the backend as the device shows it in that pattern */
    private static String shown(String pattern, String serverTime) {
        // SimpleDateFormat uses the machine's default time zone, so the expected text follows that
        // zone rather than the offset in the server's time.
        return new SimpleDateFormat(pattern).format(Date.from(OffsetDateTime.parse(serverTime).toInstant()));
    }

    /** taps the view showing that text in the top screen (a list row takes the tap on its row) */
    private AppDriver tapText(String text) {
        // Searches the showing top dialog when there is one, and the top screen otherwise.
        View view = withText(app.topDialog() != null ? app.topDialog().getWindow().getDecorView() : app.top().getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor that has a click listener, which for a list row is the
        // row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return app.settle(1500);
    }

    /**
     * Searches depth first in child order and returns the first view whose text matches exactly.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<ChatMsgBean> messages() {
        // Returns the adapter's data list as it stands, so checks see what the app holds and not
        // only what is drawn.
        return (List<ChatMsgBean>) ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find("rv_list")).getAdapter()).getData();
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (ChatMsgBean msg : messages()) {
            texts.add(msg.text);
        }
        return texts;
    }

    private static void touch(View view, int action) {
        // Both events carry time 0 and the same fixed point, which is not checked against the
        // view's bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 100000, 0));
    }

    @Test
    public void step1_theStudentChatsWithTheTeacherOfAnAcceptedOrder() {
        // After sign-in, iv_close is tapped twice in a row.
        app.signIn("13800000001").click("iv_close").click("iv_close");
        openOrder(1, 801);
        assertTrue(app.top() instanceof ChatActivity);
        assertEquals("李老师", ((TextView) app.find("tv_title")).getText().toString());
        assertTrue(texts().toString(), texts().contains("你好，我来帮你看看这道题"));
        app.type("et_text", "老师，第二步看不懂").click("tv_send");
        assertTrue(texts().contains("老师，第二步看不懂"));

        // Reopening loads the chat again, so the sent message has to come back from the server
        // rather than from the local list.
        openOrder(1, 801);
        assertTrue(texts().toString(), texts().contains("老师，第二步看不懂"));
    }

    /** the message of that type that the stand-in keeps for the order, read back by reopening the chat */
    private ChatMsgBean stored(int type) {
        openOrder(UserBean.get().getUser_id(), 801);
        for (ChatMsgBean msg : messages()) {
            // Only stored messages with a positive id count; reopening the chat reloads the
            // order's history each time this is called.
            if (msg.type == type && msg.id > 0) {
                return msg;
            }
        }
        return null;
    }

    private void back() {
        // Calls onBackPressed directly rather than sending a back key event.
        app.top().onBackPressed();
        app.settle(1000);
    }

    private void signInAgain(String phone) {
        app.type("et_phone", phone).click("ll_agree").click("tv_send_sms").click("tv_login");
    }

    @Test
    public void step2_aPictureAndAVoiceMessageReachTheStandIn() throws Exception {
        // Granted up front so recording does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openOrder(1, 801);
        app.click("iv_more");
        tapText("照片");
        app.click("tv_photo");
        tapText("从相册选择");
        // the system's picker hands back a picture
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
        // A 40x30 PNG written to the cache directory is the file the picker hands back.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        Activity chat = app.top();
        // Answers the chat's pending pick request with RESULT_OK and the file's Uri.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        app.settle(2000);

        app.click("iv_voice");
        View speak = app.find("tv_speak");
        touch(speak, MotionEvent.ACTION_DOWN);
        // Holding for 2.5 s gives the voice message a duration above zero.
        app.settle(2500);
        // what the microphone recorded
        Files.write(new File(RecordPlayUtil.get().filePath).toPath(), new byte[]{1, 2, 3});
        touch(speak, MotionEvent.ACTION_UP);
        app.settle(2000);

        // The stored message read with type 2 must carry an image url, and the one read with type
        // 3 a file url and a positive duration.
        assertNotNull(stored(2).img.getUrl());
        ChatMsgBean voice = stored(3);
        assertNotNull(voice.file_url);
        assertTrue(voice.audio_duration > 0);
    }

    @Test
    public void step3_theTeacherReadsThemAndAnswersWithAShortPhrase() {
        openOrder(1, 801);
        // Back from the chat to the home, to reach settings and log out.
        back();
        app.click("vg_user").click("iv_set").click("tv_logout");
        signInAgain("13900000003");
        // Opened for user 3 now that the teacher is signed in.
        openOrder(3, 801);
        assertEquals("小明", ((TextView) app.find("tv_title")).getText().toString());
        assertTrue(texts().contains("老师，第二步看不懂"));
        app.click("iv_more");
        tapText("快捷短语");
        assertTrue(app.topDialog() instanceof ChatShortDialog);
        tapText("先把已知条件列出来");
        assertEquals("先把已知条件列出来", ((TextView) app.find("et_text")).getText().toString());
        app.click("tv_send");
    }

    @Test
    public void step4_theStudentGetsTheAnswerComplainsAndClosesTheQuestion() throws Exception {
        openOrder(3, 801);
        back();
        // The teacher's home reaches settings through iv_head instead of vg_user.
        app.click("iv_head").click("iv_set").click("tv_logout");
        signInAgain("13800000001");
        openOrder(1, 801);
        assertTrue(texts().contains("先把已知条件列出来"));
        // 李老师's app, on a socket of its own, replies while the chat is open
        JsonObject reply = new JsonObject();
        reply.addProperty("question_order_id", 801);
        reply.addProperty("type", 1);
        reply.addProperty("text", "再看看第三步");
        sendsAs("13900000003", "3333", "questionorder.msg", reply);
        app.settle(1500);
        // Checked without reopening the chat, so the reply came over the open session.
        assertTrue(texts().toString(), texts().contains("再看看第三步"));

        app.click("iv_more");
        tapText("投诉");
        assertTrue(app.topDialog() instanceof ReportDialog);
        app.click("ll_content");
        assertTrue(app.topDialog() instanceof ReportInputDialog);
        // Committing with no text keeps the input dialog open.
        app.click("tv_commit");
        assertTrue(app.topDialog() instanceof ReportInputDialog);
        app.type("et", "回答太慢").click("tv_commit");
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        app.click("iv_more");
        // A second complaint on the same order is refused with a different toast.
        tapText("投诉");
        assertEquals("已投诉,请等待反馈", ShadowToast.getTextOfLatestToast());

        tapText("问题详情");
        assertTrue(app.top() instanceof StuChatInfoActivity);
        assertEquals(shown("MM月dd日 HH:mm", "2026-12-12T18:00:00+08:00"), text("tv_time"));
        back();
        app.click("iv_more");
        tapText("结束提问");
        // tv_right confirms ending the question.
        app.click("tv_right");
        assertTrue(app.top() instanceof StuChatFinishActivity);
        // the closed question keeps its messages but takes no more
        openOrder(1, 801);
        // The reopened chat hides its input bar.
        assertEquals(View.GONE, app.find("ll_bottom").getVisibility());
    }

    @Test
    public void step5_askingAboutAWrongQuestionWaitsForATeacherUntilCancelled() {
        // Relaunches with the student still signed in and opens the wrong-answer list.
        app.launch(null).click("vg_wrong");
        RecyclerView list = (RecyclerView) app.find("rv_content");
        // the first question row under the head and the date
        for (int i = 1; !(app.top() instanceof StuResultInfoActivity) && list.findViewHolderForAdapterPosition(i) != null; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            app.settle(1500);
        }
        assertTrue(app.top() instanceof StuResultInfoActivity);
        assertEquals(shown("（MM月dd日 HH:mm）", "2026-12-10T20:15:00+08:00"), text("tv_qus_time"));
        app.click("ll_call");
        assertTrue(app.top() instanceof StuFindTeacActivity);
        assertEquals("我不问了", ((TextView) app.find("tv_cancel")).getText().toString());
        Activity waiting = app.top();
        app.click("tv_cancel");
        // Checked on the saved reference, because top no longer returns a screen that is
        // finishing.
        assertTrue(waiting.isFinishing());
    }
}
