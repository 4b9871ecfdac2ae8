/*
 * Drives the login screens as ordered steps of one install. NAME_ASCENDING runs step1 to step8 in
 * turn, and later steps build on what earlier ones left behind: the signed-in user, the stored
 * role and environment, and the phone that step7 binds to WeChat and step8 signs in with. The
 * helpers read the url of the opened web page and find a list row by its label. They also answer
 * as WeChat does. weChatServerAnswers swaps the Retrofit ApiService for a proxy that answers two
 * WeChat endpoints and forwards every other request. weChatAnswersTheSignIn sends the SDK's auth
 * response to the app as if WeChat's package sent it.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevia.libs.ServiceHelper;
import com.solnevia.libs.net.ApiService;
import com.solnevia.libs.net.RetrofitRequest;
import com.solnevia.miastudyroom.act.BindPhoneActivity;
import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.act.LoginPdActivity;
import com.solnevia.miastudyroom.act.SwichRoleActivity;
import com.solnevia.miastudyroom.act.WebActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;

import rx.Observable;

/**
 * Signing in by SMS code and by password, the messages for wrong input, the hidden environment
 * switch, WeChat login without WeChat and with the answer WeChat sends back, and the policy links. Steps
 * of one install, in order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
// the WeChat SDK's classes carry no stack map frames, which the JVM needs: instrumenting writes them
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class LoginJobTest extends JobTest {

    /**
     * Reads the url that the WebActivity on top was started with, then finishes that screen and
     * waits, so the screen below is on top again for the next click. A failing check prints the
     * activity that was on top instead.
     */
    private String webUrl() {
        assertTrue(String.valueOf(app.top()), app.top() instanceof WebActivity);
        String url = app.top().getIntent().getStringExtra("url");
        app.top().finish();
        app.settle(300);
        return url;
    }

    /** Taps the list row showing that text in the dialog on top. */
    static void tapRow(AppDriver app, String text) {
        // Searches the top dialog's whole view tree and takes the first TextView whose text equals
        // the argument. If the text is absent, the result is null and the loop below throws a
        // NullPointerException.
        View view = findText(app.topDialog().getWindow().getDecorView(), text);
        // Climbs from the label to the view whose parent is the RecyclerView, which is the row
        // itself. A label outside any RecyclerView would climb past the root and fail on a null
        // parent.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.settle(800);
    }

    /**
     * Depth-first search in child order. It returns the first TextView with exactly this text, or
     * null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * WeChat's web API, which the app asks for the user behind an auth code, can't be had here: its
     * requests are answered as WeChat answers them, the app's other requests go on to the stand-in.
     */
    private static void weChatServerAnswers() throws Exception {
        // Reads the private mApi of the RetrofitRequest singleton by reflection and keeps the
        // current ApiService, so requests other than WeChat's still reach it.
        Field field = RetrofitRequest.class.getDeclaredField("mApi");
        field.setAccessible(true);
        final Object api = field.get(RetrofitRequest.getInstance());
        // The proxy implements ApiService and decides only by args[0], the request url. Every
        // ApiService method called while it is in place must therefore take at least one argument.
        field.set(RetrofitRequest.getInstance(), Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> {
                    // Answers WeChat's exchange of the auth code with a fixed access token and
                    // openid. The code itself is never checked.
                    if ("https://api.weixin.qq.com/sns/oauth2/access_token".equals(args[0])) {
                        return Observable.just(new JSONObject("{\"access_token\":\"wx-token-1\",\"openid\":\"wx-open-1\"}"));
                    }
                    // Answers the user-info request with the same openid and a fixed unionid.
                    // Step7 and step8 both get this answer, so step8 reaches the account that
                    // step7 bound.
                    if ("https://api.weixin.qq.com/sns/userinfo".equals(args[0])) {
                        return Observable.just(new JSONObject("{\"openid\":\"wx-open-1\",\"nickname\":\"微信用户\",\"headimgurl\":\"\",\"unionid\":\"wx-union-1\"}"));
                    }
                    try {
                        // Every other call goes to the kept ApiService. Unwrapping
                        // InvocationTargetException hands the caller the service's own exception
                        // instead of the reflection wrapper.
                        return method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    /** WeChat's part: the user allowed the sign-in, and WeChat opens the app's entry screen with its answer. */
    private void weChatAnswersTheSignIn() {
        // it opens only a screen of the manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Builds the SDK's auth response for an allowed sign-in: ERR_OK, an auth code and a state,
        // all written into a Bundle with the SDK's own toBundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        resp.state = "mia_login_1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key goes into the bundle, and the context below reports WeChat's package name,
        // so the message goes through the SDK channel as one from WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package, so the app's entry activity receives the answer;
        // step7 finds it as a started, finishing WXEntryActivity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        app.settle(1500);
    }

    @Test
    public void step1_policyLinksOpenTheirPages() {
        // The agreement text on the first launch holds three clickable spans, and the second one
        // opens the privacy page.
        app.launch(null);
        Spanned agreement = (Spanned) ((TextView) app.find("tv_private")).getText();
        ClickableSpan[] spans = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        spans[1].onClick(app.find("tv_private"));
        app.settle(500);
        assertEquals("https://app.example/privacy", webUrl());

        // Agreeing leaves LoginActivity on top. Its three policy links are then opened one by one,
        // each page closed again by webUrl.
        app.click("tv_agree");
        assertTrue(app.top() instanceof LoginActivity);
        app.click("tv_user_agree");
        assertEquals("https://app.example/policy", webUrl());
        app.click("tv_pri_agree");
        assertEquals("https://app.example/privacy", webUrl());
        app.click("tv_boy_agree");
        assertEquals("https://app.example/children-privacy", webUrl());
    }

    @Test
    public void step2_emptyPhoneMissingAgreementAndWrongCodeGetTheAppsAnswers() {
        // With an empty phone number, tapping login shows no toast at all, while sending the SMS
        // asks for the phone number.
        app.launch(null).type("et_phone", "").click("tv_login");
        assertNull(toast());
        app.click("tv_send_sms");
        assertEquals("请输入手机号", toast());

        app.type("et_phone", "13800000001").click("tv_send_sms");
        // After the SMS is sent, the code field holds 1111. Login is still refused until the
        // agreement is ticked.
        assertEquals("1111", text("et_code"));
        app.click("tv_login");
        assertEquals("请先阅读并同意用户协议与隐私政策、儿童隐私政策", toast());

        // ll_agree ticks the agreement. The wrong code 9999 gets the server's error toast, and
        // LoginActivity stays on top.
        app.click("ll_agree").type("et_code", "9999").click("tv_login");
        assertEquals("用户验证码错误", toast());
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void step3_smsSignInWithAChosenRegionOpensTheStudentHome() {
        // The region dialog filters by pinyin typed into et_name. "mei" leaves one row, and
        // "zhongguox" narrows the list so tapRow can pick its row by label, which closes the
        // dialog and sets +852.
        app.launch(null).type("et_phone", "13800000001").click("ll_agree").click("ll_region");
        // the region search takes the names' pinyin
        app.type("et_name", "mei");
        assertEquals(1, ((RecyclerView) app.find("rv_code")).getAdapter().getItemCount());
        assertEquals("美国", text("tv_name"));
        app.type("et_name", "zhongguox");
        tapRow(app, "中国香港");
        assertNull(app.topDialog());
        assertEquals("+852", text("tv_region"));

        // Sending the SMS fills the code again, so login needs no typing. User 1 signs in with
        // role 1, which opens the student home.
        app.click("tv_send_sms").click("tv_login").settle(1000);
        assertTrue(String.valueOf(app.top()), app.top() instanceof StuHomeActivity);
        assertEquals(1, UserBean.get().getUser_id());
        assertEquals(1, SpUtil.get().getInt(SpUtil.ROLE, 0));
    }

    @Test
    public void step4_passwordSignInChecksItsFieldsAndOpensTheTeacherHome() {
        // Signs out user 1, left signed in by step3, so the launch stays on the login screen.
        MiaApplication.getApp().logout();
        app.launch(null).click("vg_login_pd");
        assertTrue(app.top() instanceof LoginPdActivity);
        // The password screen rejects an empty password with its own toast. A password one
        // character too long gets the server's error, and LoginPdActivity stays on top.
        app.type("et_phone", "13900000003").click("tv_login");
        assertEquals("请输入密码", toast());
        app.type("et_pd", "teach12345").click("tv_login");
        assertEquals("用户密码错误", toast());
        assertTrue(app.top() instanceof LoginPdActivity);

        // The right password signs in user 3 with role 2, which opens the teacher home.
        app.type("et_pd", "teach1234").click("tv_login").settle(1000);
        assertTrue(String.valueOf(app.top()), app.top() instanceof TeacHomeActivity);
        assertEquals(3, UserBean.get().getUser_id());
        assertEquals(2, SpUtil.get().getInt(SpUtil.ROLE, 0));
    }

    @Test
    public void step5_holdingTheTitleThenLoginShowsTheEnvironmentSwitch() {
        MiaApplication.getApp().logout();
        app.launch(null);
        assertEquals(View.GONE, app.find("environment_change").getVisibility());
        // Only a touch down is sent, and the main looper is then run 9500 ms on, so the hold
        // counts as long. The switch shows only after the next tap on login.
        long now = SystemClock.uptimeMillis();
        app.find("tv_title").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals("嘿嘿嘿，are you know， u a ?", toast());
        app.click("tv_login");
        assertEquals(View.VISIBLE, app.find("environment_change").getVisibility());

        // environment 2 on the same stand-in: the switch is stored and the config is read from it
        System.setProperty(ServiceHelper.SERVER + ".2", server.getBaseUrl());
        MiaApplication.config.clientNotice = null;
        app.click("radioButton2");
        // The choice is kept both in ServiceHelper and in SpUtil.CONFIG_URL, and the next SMS
        // sign-in runs through environment 2.
        assertEquals(2, ServiceHelper.getHttpConfig());
        assertEquals(2, SpUtil.get().getInt(SpUtil.CONFIG_URL, 0));
        assertEquals("寒假辅导班开始报名啦", MiaApplication.config.clientNotice);
        app.type("et_phone", "13800000002").click("ll_agree").click("tv_send_sms").click("tv_login").settle(1000);
        assertTrue(String.valueOf(app.top()), app.top() instanceof StuHomeActivity);

        // Choosing radioButton1 stores environment 1 again for the steps and files that follow.
        MiaApplication.getApp().logout();
        app.launch(null).click("radioButton1");
        assertEquals(1, SpUtil.get().getInt(SpUtil.CONFIG_URL, 0));
    }

    @Test
    public void step6_weChatLoginWithoutWeChatSaysSo() {
        // WeChat login first asks for the agreement. Once it is ticked, it reports that the WeChat
        // client is missing, and the screen stays on LoginActivity.
        app.launch(null).click("vg_login_wx");
        assertEquals("请先阅读并同意用户协议与隐私政策、儿童隐私政策", toast());
        app.click("ll_agree").click("vg_login_wx");
        assertEquals("您还未安装微信客户端", toast());
        assertTrue(app.top() instanceof LoginActivity);
    }

    @Test
    public void step7_weChatsAnswerForANewWeChatUserOpensThePhoneBinding() throws Exception {
        // The proxy goes in only after launch. WeChat's answer reaches WXEntryActivity, which
        // finishes, and a WeChat user with no phone is sent to BindPhoneActivity.
        app.launch(null);
        weChatServerAnswers();
        weChatAnswersTheSignIn();
        assertTrue(app.started.stream().anyMatch(a -> a instanceof WXEntryActivity && a.isFinishing()));
        assertTop(BindPhoneActivity.class);

        // Binding phone 13700000010 with its SMS code signs up a new student, which opens
        // InitStuActivity.
        app.type("et_phone", "13700000010").click("tv_send_sms").click("tv_login").settle(1000);
        assertTop(InitStuActivity.class);
        // the cleared login screen never resumed: still signed in
        assertEquals("13700000010", UserBean.get().getPhone());
        assertFalse(UserBean.get().getToken().isEmpty());
    }

    @Test
    public void step8_theBoundWeChatSignsInThroughItsAnswer() throws Exception {
        // signed out, the app started again
        MiaApplication.getApp().logout();
        // Stops the old driver and starts a new one whose output is thrown away, then launches as
        // a fresh start of the app.
        app.settle(300).stop();
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        app.launch(null);
        assertTop(LoginActivity.class);
        weChatServerAnswers();
        weChatAnswersTheSignIn();
        // The unionid is now linked to the phone bound in step7, so WeChat's answer signs that
        // user straight in and opens the role switch.
        assertTop(SwichRoleActivity.class);
        assertEquals("13700000010", UserBean.get().getPhone());
    }
}
