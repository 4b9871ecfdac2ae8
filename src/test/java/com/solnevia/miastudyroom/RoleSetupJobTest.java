package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.solnevia.miastudyroom.act.SwichRoleActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitOrganActivity;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.InitTeacActivity;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.server.MiaServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Job 4: an account without a role picks one on SwichRoleActivity and fills in the student's or the
 * teacher's profile; the profile reaches the backend and the role's home opens.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoleSetupJobTest {

    private static MiaServer server;
    private AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void setUp() {
        app = new AppDriver(server, new PrintStream(new ByteArrayOutputStream()));
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private void assertTop(Class<? extends Activity> cls) {
        assertTrue(String.valueOf(app.top()), cls.isInstance(app.top()));
    }

    /** The user as the backend now has it, read back the way the app reads its profile. */
    private UserBean profile() {
        NetManage.get().profile();
        app.settle(800);
        return UserBean.get();
    }

    @Test
    public void step1_aStudentIsSetUpAndGetsTheStudentHome() {
        app.signIn("13700000005");
        assertTop(SwichRoleActivity.class);
        app.click("iv_company").click("tv_next");
        assertTop(InitOrganActivity.class);
        app.click("tv_confirm");
        assertEquals("请输入机构全称", toast());
        app.top().finish();
        app.click("iv_stu").click("tv_next");
        assertTop(InitStuActivity.class);

        app.click("tv_next");
        assertTop(InitStuActivity.class);
        app.type("et_name", "小刚").click("ll_man").click("tv_level").click("tv_next");
        assertEquals("请选择年级", toast());
        LoginJobTest.tapRow(app, "初一");
        LoginJobTest.tapRow(app, "初二");
        app.click("tv_next");
        assertEquals("初二", text("tv_level"));
        app.click("tv_pos");
        LoginJobTest.tapRow(app, "广州市");
        assertEquals("广州市", text("tv_pos"));

        app.click("tv_next").settle(1000);
        assertTop(StuHomeActivity.class);
        UserBean user = profile();
        assertEquals(1, user.getRole());
        assertEquals("小刚", user.getNick());
        assertEquals(440100, user.getCity_code());
        assertEquals(8, user.getStudent_info().getGrade().getGrade());
    }

    @Test
    public void step2_aTeacherIsSetUpAndWaitsForReview() {
        MiaApplication.getApp().logout();
        app.signIn("13700000007").click("iv_teac").click("tv_next");
        assertTop(InitTeacActivity.class);

        app.click("tv_confirm");
        assertEquals("请输入姓名", toast());
        app.type("et_name", "赵老师").click("ll_wuman").click("tv_pos").click("tv_confirm");
        assertEquals("北京北京市", text("tv_pos"));
        app.click("tv_class");
        assertEquals("请先选择年级", toast());
        app.click("tv_level");
        LoginJobTest.tapRow(app, "初一");
        LoginJobTest.tapRow(app, "初二");
        app.click("tv_next").click("tv_class");
        LoginJobTest.tapRow(app, "数学");
        app.click("tv_next");
        assertEquals(" 初一 初二", text("tv_level"));
        assertEquals(" 数学", text("tv_class"));
        app.click("tv_confirm");
        assertEquals("请填写个人介绍", toast());
        app.click("et_desc").type("et_msg", "初中数学，耐心细致").click("tv_title_right");
        assertEquals("初中数学，耐心细致", text("et_desc"));

        app.click("tv_confirm").settle(1000);
        assertTop(JoinReviewActivity.class);
        boolean home = false;
        for (Activity activity : app.started) {
            home |= activity instanceof TeacHomeActivity;
        }
        assertTrue(home);
        assertEquals(2, SpUtil.get().getInt(SpUtil.ROLE, 0));
        UserBean user = profile();
        assertEquals(2, user.getRole());
        assertEquals("赵老师", user.getNick());
        assertEquals(2, user.getGender());
        assertEquals(110100, user.getCity_code());
        assertEquals(2, user.getTeacher_info().getGrade_list().size());
        assertEquals("数学", user.getTeacher_info().getCourse_list().get(0).getName());
    }
}
