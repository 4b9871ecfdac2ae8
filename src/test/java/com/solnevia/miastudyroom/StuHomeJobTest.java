/*
 * Seeds the server from seed.json, rewritten in startServer so room 102's class began four hours
 * ago and ended two hours ago. The student's home is then walked in five ordered steps that share
 * state. Offers dismissed in step 1 stay away in step 2, the coupon claimed in step 2 reads back
 * as claimed after a relaunch, and the company picked in step 5 survives a relaunch. The helpers
 * read list contents from BaseQuickAdapter data, and dialogsSince slices app.dialogs to show what
 * a launch put up.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.bean.RoomBean;
import com.solnevia.miastudyroom.bean.TeacherBean;
import com.solnevia.miastudyroom.dialog.FirstCardDialog;
import com.solnevia.miastudyroom.dialog.FirstCardMoreDialog;
import com.solnevia.miastudyroom.dialog.PurchaseDiscountDialog;
import com.solnevia.miastudyroom.dialog.PushTipDiaog;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.student.activity.StuCompanyActivity;
import com.solnevia.miastudyroom.student.activity.StuHomeActivity;
import com.solnevia.miastudyroom.student.activity.StuMoreClassActivity;
import com.solnevia.miastudyroom.student.activity.StuMyClassActivity;
import com.solnevia.miastudyroom.student.activity.StuTeacListActivity;
import com.solnevia.miastudyroom.student.activity.TeacherSynActivity;
import com.solnevia.server.MiaServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The student's home (rooms, companies, notice, offers) and the screens it opens, as the
 * steps of one install signed in as 小红, who is in both seeded companies.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StuHomeJobTest extends JobTest {

    /** The stand-in with room 102's class over two hours ago. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The seed is parsed into a mutable JSON tree so one room can be changed before the server
        // reads it.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                MiaServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The pattern writes the time with its offset (XXX gives +08:00), so the server reads the
        // same instant.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
        // now is taken at UTC+8, and the two shifted times are always in the past whenever the
        // test runs.
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.ofHours(8));
        // Only the room with id 102 is rewritten; the others keep their seeded times.
        for (JsonElement room : seed.getAsJsonObject("store").getAsJsonObject("api/class/classroom").getAsJsonArray("room_list")) {
            if (room.getAsJsonObject().get("id").getAsLong() == 102) {
                room.getAsJsonObject().addProperty("begin_time", f.format(now.minusHours(4)));
                room.getAsJsonObject().addProperty("end_time", f.format(now.minusHours(2)));
            }
        }
        // The edited tree is turned back into bytes because the server is built from an input
        // stream.
        server = new MiaServer(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        // The address returned by start() is set as the ServiceHelper.SERVER system property once,
        // before any step runs.
        System.setProperty(ServiceHelper.SERVER, server.start());
    }

    /** The home's own name line: a child of the home's root, beside its lists of rooms and companies. */
    private String homeName() {
        // The root is the parent of ll_content, and only its direct children are checked, so a
        // tv_name inside a list row is never matched.
        ViewGroup root = (ViewGroup) app.top().findViewById(R.id.ll_content).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tv_name) {
                return ((TextView) root.getChildAt(i)).getText().toString();
            }
        }
        // null when the root has no direct tv_name child.
        return null;
    }

    /** The titles of the rooms in a list of the screen on top. */
    private List<String> rooms(String id) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's data, so rows not laid out still count; every entry is
        // cast to RoomBean, so the list must hold rooms.
        for (Object room : ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find(id)).getAdapter()).getData()) {
            titles.add(((RoomBean) room).getTitle());
        }
        return titles;
    }

    private List<String> teachers(String id) {
        List<String> names = new ArrayList<>();
        for (Object t : ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find(id)).getAdapter()).getData()) {
            names.add(((TeacherBean) t).nick);
        }
        return names;
    }

    /**
     * Classes of the dialogs recorded from index from onward; when from is the count taken before
     * a launch, the result is what that launch showed, empty if nothing.
     */
    private List<Class<?>> dialogsSince(int from) {
        List<Class<?>> shown = new ArrayList<>();
        for (Dialog d : app.dialogs.subList(from, app.dialogs.size())) {
            shown.add(d.getClass());
        }
        return shown;
    }

    /**
     * Finishing the top screen and settling lets the screen below resume before the next check.
     */
    private void back() {
        app.top().finish();
        app.settle(800);
    }

    @Test
    public void step1_homeShowsRoomsCompaniesNoticeAndOffersAndThePurchaseStaysUnpaid() {
        // Notifications are disabled before sign-in, and the push tip dialog is then among those
        // the home shows.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        app.signIn("13800000002");
        assertTrue(app.top() instanceof StuHomeActivity);
        assertEquals("小红", homeName());
        assertEquals("寒假辅导班开始报名啦", text("tv_notice"));
        assertEquals("晨星", text("tv_company"));
        assertEquals(2, ((ViewGroup) app.find("ll_company_list")).getChildCount());
        assertEquals("[初一数学提高班, 初一英语晚辅]", rooms("rv_home").toString());

        // Starting at index 1 skips the first recorded dialog; the home must then show exactly
        // these three, in this order.
        List<Class<?>> shown = dialogsSince(1);
        assertEquals(Arrays.<Class<?>>asList(PushTipDiaog.class, PurchaseDiscountDialog.class, FirstCardDialog.class), shown);
        assertEquals("送你一张30天免费券", text("tv_text"));
        // Closing the first-card dialog leaves the discount dialog on top, and its confirm opens
        // the card page.
        app.click("iv_close");
        assertTrue(app.topDialog() instanceof PurchaseDiscountDialog);
        assertEquals("￥99/月（31天）", text("tv_price"));
        app.click("tv_confirm");
        assertTrue(app.top() instanceof StuCardActivity);
        // The card page is a WebView; its last URL must carry the token query.
        String url = shadowOf((WebView) app.find("web_view")).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/cardCenter?token="));
        // Opening the card page buys nothing, so is_paid stays false.
        assertFalse(com.solnevia.miastudyroom.bean.UserBean.get().is_paid);
        back();
        // Back on the home, the push tip dialog from earlier is on top; cancelling it leaves no
        // dialog at all.
        assertTrue(app.topDialog() instanceof PushTipDiaog);
        app.click("tv_cancel");
        assertEquals(null, app.topDialog());
    }

    @Test
    public void step2_offersShowOnceAndAClaimedCouponReadsBackClaimed() {
        // before is the dialog count before the relaunch; nothing recorded after it means the
        // offers do not show a second time.
        int before = app.dialogs.size();
        app.launch(null);
        assertTrue(app.top() instanceof StuHomeActivity);
        assertEquals("[]", dialogsSince(before).toString());

        app.click("iv_first_card");
        assertTrue(app.topDialog() instanceof FirstCardMoreDialog);
        RecyclerView list = (RecyclerView) app.find("rv_list");
        assertEquals("30天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
        // The first row's tv_get claims the coupon; after the settle its label reads the vertical
        // 已领取 text.
        list.getChildAt(0).findViewById(R.id.tv_get).performClick();
        app.settle(1500);
        assertEquals("已\n领\n取", ((TextView) list.getChildAt(0).findViewById(R.id.tv_get)).getText().toString());
        app.click("iv_close");
        // Once the coupon is claimed, closing the dialog hides the home's first-card entry.
        assertEquals(View.GONE, app.find("iv_first_card").getVisibility());

        // After a relaunch the first row still reads claimed.
        app.launch(null).click("iv_first_card");
        list = (RecyclerView) app.find("rv_list");
        assertEquals("已\n领\n取", ((TextView) list.getChildAt(0).findViewById(R.id.tv_get)).getText().toString());
    }

    @Test
    public void step3_theHomeOpensTeachersCompanyMoreAndMyRooms() {
        // The teacher list includes 李老师 but not 王老师, who is shown below as the teacher of 初二语文阅读班.
        app.launch(null).click("vg_join_play");
        assertTrue(app.top() instanceof StuTeacListActivity);
        assertTrue(teachers("rv_list").toString(), teachers("rv_list").contains("李老师"));
        assertFalse(teachers("rv_list").toString(), teachers("rv_list").contains("王老师"));
        back();

        app.click("ll_company");
        assertTrue(app.top() instanceof StuCompanyActivity);
        assertEquals("初中全科辅导", text("tv_desc"));
        // The company page lists the same two rooms as the home.
        assertEquals("[初一数学提高班, 初一英语晚辅]", rooms("rv_list").toString());
        back();

        app.click("vg_more");
        assertTrue(app.top() instanceof StuMoreClassActivity);
        assertTrue(rooms("rv_list").contains("初二语文阅读班"));
        // another room's timetable gives that room's teachers
        TeacRoomJobTest.clickRow(app, "rv_list", rooms("rv_list").indexOf("初二语文阅读班"), "ll_bg");
        assertTrue(app.top() instanceof TeacherSynActivity);
        assertEquals("[王老师]", teachers("rv_tealist").toString());
        back();
        back();

        app.click("vg_my_class");
        assertTrue(app.top() instanceof StuMyClassActivity);
        // My rooms holds rooms the student joined across both companies: 初二语文阅读班 belongs to the
        // company picked in step 5.
        assertEquals("[初一数学提高班, 初二语文阅读班]", rooms("rv_list").toString());
        back();

        // a room without a class now opens its timetable
        RecyclerView rv = (RecyclerView) app.find("rv_home");
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; position 0 is
        // 初一数学提高班 from the list checked above.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_bg).performClick();
        app.settle(2000);
        assertTrue(app.top() instanceof TeacherSynActivity);
        assertEquals("初一数学提高班", text("tv_class_name"));
        assertEquals("[李老师]", teachers("rv_tealist").toString());
    }

    @Test
    public void step4_anEndedRoomGetsTheAppsTipInsteadOfAJoin() {
        app.launch(null);
        // screens is counted after the launch, so any screen the click opened would raise it.
        int screens = app.started.size();
        RecyclerView rv = (RecyclerView) app.find("rv_home");
        // The second home row is the ended room this step is about; its tip dialog replaces any
        // join.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_bg).performClick();
        app.settle(1000);
        assertEquals("辅导班已结束，请选择其他辅导班加入", text("tv_msg"));
        app.click("tv_ok");
        assertEquals(screens, app.started.size());
        // After OK the home's rooms are unchanged.
        assertEquals("[初一数学提高班, 初一英语晚辅]", rooms("rv_home").toString());
    }

    @Test
    public void step5_theChosenCompanyGivesItsRoomsAndIsKept() {
        app.launch(null).click("iv_open_company");
        assertEquals(View.VISIBLE, app.find("sv_company_list").getVisibility());
        ((ViewGroup) app.find("ll_company_list")).getChildAt(1).performClick();
        app.settle(500);
        assertEquals("知行", text("tv_company"));
        assertEquals("[初二语文阅读班]", rooms("rv_home").toString());
        // A refresh keeps the picked company rather than going back to the first.
        app.click("iv_refresh");
        assertEquals("[初二语文阅读班]", rooms("rv_home").toString());

        // The pick survives a relaunch, not only the live screen.
        app.launch(null);
        assertEquals("知行", text("tv_company"));
        assertEquals("[初二语文阅读班]", rooms("rv_home").toString());
    }
}
