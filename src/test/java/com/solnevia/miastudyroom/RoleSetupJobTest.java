/*
 * Runs three ordered steps of one install, ordered by name. Step 1 signs in a roleless account and
 * sets up a student. Step 2 logs out and sets up a teacher with a cropped avatar. Step 3 logs out
 * again and creates an organisation with a logo. Each step drives the screens through the shared
 * app driver and checks the validation toasts before the valid path. It then reads the result back
 * through profile(): a request to NetManage, a settle, then the UserBean singleton.
 * pickFromGallery() answers the image chooser the same way for the avatar and the logo.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.solnevia.miastudyroom.act.SwichRoleActivity;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.InitOrganActivity;
import com.solnevia.miastudyroom.student.activity.InitStuActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.teacher.activity.InitTeacActivity;
import com.solnevia.miastudyroom.teacher.activity.JoinReviewActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacHomeActivity;
import com.solnevia.miastudyroom.uiview.crop.ClipImageActivity;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An account without a role picks one on SwichRoleActivity and fills in the student's or the
 * teacher's profile, or creates an organisation; the profile reaches the backend and the role's home opens.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoleSetupJobTest extends JobTest {

    /** The user as the backend now has it, read back the way the app reads its profile. */
    private UserBean profile() {
        // The request is fired first and UserBean.get() is read only after the settle, so the
        // returned bean reflects the reply and not the user as it was before the screens
        // submitted.
        NetManage.get().profile();
        app.settle(800);
        return UserBean.get();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text, checking a view
     * before its children. It returns null when nothing in the tree matches, so a caller that
     * clicks the result fails there.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf that is not a ViewGroup is
        // never cast and simply has no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The image chooser's "从相册选择", answered by the gallery with a picture. */
    private void pickFromGallery() throws IOException {
        // The chooser is a dialog, so its option is looked up by label in the top dialog's decor
        // view rather than in the activity's layout.
        withText(app.topDialog().getWindow().getDecorView(), "从相册选择").performClick();
        // the gallery is the device's; what the app starts with the picture must be a screen of its manifest
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A real 60x60 PNG is written to the cache directory so the URI handed back points at a
        // readable image for the screens that follow.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // Robolectric finds the request code by comparing this intent with the one the activity
        // started for a result. Its action, type and category must therefore match what the app
        // sent, and the reply carries the file URI as its data.
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.settle(1000);
    }

    @Test
    public void step1_aStudentIsSetUpAndGetsTheStudentHome() {
        // This number has no role yet, so sign-in lands on the role picker.
        app.signIn("13700000005");
        assertTop(SwichRoleActivity.class);
        // with no role picked, next opens nothing
        app.click("tv_next");
        assertTop(SwichRoleActivity.class);
        // The organisation form is visited first only to check its empty-name toast; finish() then
        // returns to the picker so the student path starts from the same screen.
        app.click("iv_company").click("tv_next");
        assertTop(InitOrganActivity.class);
        app.click("tv_confirm");
        assertEquals("请输入机构全称", toast());
        app.top().finish();
        app.click("iv_stu").click("tv_next");
        assertTop(InitStuActivity.class);

        // Pressing next on an empty student form must leave the form on top.
        app.click("tv_next");
        assertTop(InitStuActivity.class);
        // The grade list is opened and next pressed before any row is tapped, which gives the
        // grade toast.
        app.type("et_name", "小刚").click("ll_man").click("tv_level").click("tv_next");
        assertEquals("请选择年级", toast());
        // Two taps keep only the last one: after next the label reads 初二 alone, so the student's
        // grade choice replaces rather than adds.
        LoginJobTest.tapRow(app, "初一");
        LoginJobTest.tapRow(app, "初二");
        app.click("tv_next");
        assertEquals("初二", text("tv_level"));
        app.click("tv_pos");
        // the city search takes the names' pinyin
        app.type("et_name", "shen");
        // The count is taken from the adapter, so it holds whether or not rows are laid out; the
        // typed prefix must narrow the list to exactly one city.
        assertEquals(1, ((RecyclerView) app.find("rv_code")).getAdapter().getItemCount());
        app.type("et_name", "guangz");
        LoginJobTest.tapRow(app, "广州市");
        assertEquals("广州市", text("tv_pos"));

        // The settle lets the submit reply arrive and the student home open before it is checked.
        app.click("tv_next").settle(1000);
        assertTop(StuHomeActivity.class);
        UserBean user = profile();
        assertEquals(1, user.getRole());
        assertEquals("小刚", user.getNick());
        // The city saved for 广州市 reads back as 440100, and the grade chosen as 初二 reads back as 8.
        assertEquals(440100, user.getCity_code());
        assertEquals(8, user.getStudent_info().getGrade().getGrade());
    }

    @Test
    public void step2_aTeacherIsSetUpAndWaitsForReview() throws Exception {
        // Logging out drops step 1's student so a second account can sign in on the same install.
        MiaApplication.getApp().logout();
        app.signIn("13700000007").click("iv_teac").click("tv_next");
        assertTop(InitTeacActivity.class);

        app.click("tv_confirm");
        assertEquals("请输入姓名", toast());
        // Confirming the position picker without choosing keeps its default, which the next line
        // checks as 北京北京市.
        app.type("et_name", "赵老师").click("ll_wuman").click("tv_pos").click("tv_confirm");
        assertEquals("北京北京市", text("tv_pos"));
        // The subject picker refuses to open until a grade has been chosen.
        app.click("tv_class");
        assertEquals("请先选择年级", toast());
        // Unlike the student's, the teacher's grade list keeps both taps; the label joins them
        // with a leading space, giving " 初一 初二".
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
        // The description is written on a separate screen: et_msg's text is carried back into
        // et_desc when the title's right action is pressed.
        app.click("et_desc").type("et_msg", "初中数学，耐心细致").click("tv_title_right");
        assertEquals("初中数学，耐心细致", text("et_desc"));

        // the avatar: a picture from the gallery, cropped and uploaded
        app.click("iv_teac_head");
        // The form is held before the gallery pick because the crop screen then goes on top, and
        // the crop's result must be delivered to this activity.
        Activity teac = app.top();
        pickFromGallery();
        assertTop(ClipImageActivity.class);
        Activity clip = app.top();
        // bt_ok ends the crop screen; its result code and intent stay readable from its shadow
        // after it finishes, which the delivery below relies on.
        app.click("bt_ok");
        assertTop(InitTeacActivity.class);
        // the crop's result, handed back to the screen that asked for it
        shadowOf(teac).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The settle lets the work started by the result finish before Glide's request on the view
        // is inspected.
        app.settle(1500);
        // the crop shows in the avatar's place (Glide's request for the view has loaded it)
        ImageView head = (ImageView) app.find("iv_teac_head");
        // A new target on the same view reads the request Glide tagged on that view, so this sees
        // the load the app started, not a fresh one.
        assertTrue(new DrawableImageViewTarget(head).getRequest().isComplete());

        app.click("tv_confirm").settle(1000);
        assertTop(JoinReviewActivity.class);
        // The review screen is on top, yet the teacher home must have been started at some point;
        // the loop scans every recorded activity, not just the top.
        boolean home = false;
        for (Activity activity : app.started) {
            home |= activity instanceof TeacHomeActivity;
        }
        assertTrue(home);
        // Role 2 must be cached in shared preferences as well as on the backend.
        assertEquals(2, SpUtil.get().getInt(SpUtil.ROLE, 0));
        UserBean user = profile();
        assertEquals(2, user.getRole());
        assertEquals("赵老师", user.getNick());
        // Gender 2 is what the ll_wuman tap saved.
        assertEquals(2, user.getGender());
        // the profile holds the uploaded avatar's file, the crop as stored in the bucket
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "mia/upload/" + user.getUser_id() + "/" + user.avatar_file_id + ".png");
        // Both a positive file id and a non-empty file are needed; File.length() is 0 for a file
        // that does not exist, so a missing upload fails here.
        assertTrue(user.avatar_file_id > 0 && stored.length() > 0);
        // 110100 is the code saved for the default 北京北京市; the two grades and one subject match the
        // taps above.
        assertEquals(110100, user.getCity_code());
        assertEquals(2, user.getTeacher_info().getGrade_list().size());
        assertEquals("数学", user.getTeacher_info().getCourse_list().get(0).getName());
    }

    @Test
    public void step3_aNewAccountCreatesAnOrganisationWithItsLogo() throws Exception {
        MiaApplication.getApp().logout();
        app.signIn("13700000011");
        // This account starts on the student form; app.launch(null) starts the app again, and the
        // chain then picks iv_company and next to reach the organisation form.
        assertTop(InitStuActivity.class);
        app.launch(null).click("iv_company").click("tv_next");
        assertTop(InitOrganActivity.class);
        app.type("et_corp_name", "启航教育培训中心").type("et_short_name", "启航").type("et_admin_name", "周老师");
        // vg_pos opens the location picker, and its confirm keeps the default.
        app.click("vg_pos").click("tv_confirm");
        app.click("iv_logo");
        pickFromGallery();
        app.click("tv_confirm").settle(1000);
        assertTop(JoinReviewActivity.class);

        // the organisation keeps the uploaded logo's address, the file as stored in the bucket
        final JSONObject[] corp = new JSONObject[1];
        // The organisation's id is read from the fresh profile's teacher info.
        NetManage.get().companyInfo(profile().getTeacher_info().getCorp_id(), new NetListener() {
            @Override
            public void onResult(JSONObject json) {
                corp[0] = json;
            }
        });
        // corp[0] is filled only when the reply is handled, so the settle must come before the
        // read; if the callback never ran, corp[0] is still null here.
        app.settle(800);
        String logo = corp[0].optString("logo_url");
        // The message argument prints the actual URL if it is not under the server's upload/ path.
        assertTrue(logo, logo.startsWith(server.getBaseUrl() + "upload/"));
        // Stripping the base URL leaves a server-relative path that is looked up under mia/ in the
        // files directory, e.g. base + "upload/x.png" becomes files/mia/upload/x.png, as with the
        // avatar above.
        File stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mia/" + logo.substring(server.getBaseUrl().length()));
        assertTrue(stored.length() > 0);
    }
}
