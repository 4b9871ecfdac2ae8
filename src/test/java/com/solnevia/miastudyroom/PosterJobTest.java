/*
 * Drives a teacher's poster editing as two ordered steps of one install. Step1 edits the first
 * template's name and head picture, then saves the rendered poster into the gallery through
 * Gallery, a ContentProvider registered under the MediaStore authority that records each row and
 * file. Step2 finds that draft restored and fills the second template's gain lines. touch,
 * withText and pickPicture give the screens input the way the system does: a finger put down, a
 * text found in a dialog, and an activity result carrying a file.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solnevia.miastudyroom.teacher.activity.TeacPosterActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacPosterEdt2Activity;
import com.solnevia.miastudyroom.teacher.activity.TeacPosterEdtActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacPosterSaveActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The poster templates, text and a picture put on a poster, the saved poster image and the
 * draft that comes back, as steps of one install.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PosterJobTest extends JobTest {

    /** A finger put down on the view (the poster's text parts answer the touch, not a click). */
    private void touch(String id) {
        // Only ACTION_DOWN at (1,1) is sent. The steps touch a text part twice before typing into
        // its editor.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        app.find(id).dispatchTouchEvent(down);
        app.settle(300);
    }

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

    /** Picks a picture in the image picker: the system picker hands back a file of the gallery. */
    private void pickPicture() throws Exception {
        // Chooses the gallery option in the picker dialog, then answers the app's request with a
        // 40x40 red PNG written to the cache.
        withText(app.topDialog().getWindow().getDecorView(), "从相册选择").performClick();
        app.settle(300);
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult answers the started request whose intent matches, so the action, type and
        // category here must equal those the app used.
        shadowOf(app.top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.settle(1500);
    }

    private void openPosters() {
        app.click("iv_head").click("ll_share_poster");
        assertTrue(app.top() instanceof TeacPosterActivity);
    }

    /** The device's gallery (the media provider): keeps each picture's row and file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can read the rows the resolver's provider instance stored. A row's
         * id is its 1-based position in this list, and update and openFile rely on that. Nothing
         * clears the list, so its size counts every insert.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy of the values. The returned id is the new row count, so the first
            // picture gets id 1.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Each picture's bytes go to a cache file named after its id, so the first is
            // gallery-1. The mode string becomes open flags, and a write mode creates the file.
            File file = new File(getContext().getCacheDir(), "gallery-" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Id n is list entry n-1. An id that was never inserted throws
            // IndexOutOfBoundsException.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void step1_textAndAPictureGoOnThePosterAndItsImageIsSaved() throws Exception {
        app.signIn("13900000003");
        openPosters();
        app.click("tv_next_test");
        assertTrue(app.top() instanceof TeacPosterEdtActivity);
        // The first template opens with the teacher's name and logo text already filled in.
        assertEquals("李老师", text("tv_tea_name"));
        assertEquals("晨星", text("tv_logo_txt"));

        touch("tv_tea_name");
        touch("tv_tea_name");
        app.type("et_msg", "李老师·初中数学").click("tv_right");
        assertEquals("李老师·初中数学", text("tv_tea_name"));

        // Keeps the old head drawable to show that the picked picture replaced it. The head is
        // clicked twice before the picker dialog is on top.
        Drawable before = ((ImageView) app.find("tv_tea_head")).getDrawable();
        app.click("tv_tea_head").click("tv_tea_head");
        pickPicture();
        assertNotSame(before, ((ImageView) app.find("tv_tea_head")).getDrawable());

        app.click("tv_save");
        assertTrue(app.top() instanceof TeacPosterSaveActivity);
        // The save screen shows the poster as a bitmap. The gallery provider is registered only
        // here, just before the gallery save.
        Drawable poster = ((ImageView) app.find("iv_poster")).getDrawable();
        assertTrue(poster instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) poster).getBitmap());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The gallery save inserts one row whose display name starts with "poster" and writes a
        // non-empty image to gallery-1.
        app.click("tv_save");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Gallery.rows.size());
        assertTrue(Gallery.rows.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("poster"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-1").length() > 0);
    }

    @Test
    public void step2_theDraftComesBackAndTheSecondTemplateTakesItsGainLines() {
        app.launch(null);
        openPosters();
        app.click("tv_next_test");
        // The name typed in step1 comes back from the draft.
        assertEquals("李老师·初中数学", text("tv_tea_name"));
        app.top().finish();
        app.settle(300);
        // back on the posters, the card's picture opens its editor again
        app.click("iv_icon");
        assertTrue(app.top() instanceof TeacPosterEdtActivity);
        app.top().finish();
        app.settle(300);

        ((ViewPager) app.find("viewPager")).setCurrentItem(1);
        app.click("tv_next_test");
        assertTrue(app.top() instanceof TeacPosterEdt2Activity);
        touch("ll_tea_gain");
        touch("ll_tea_gain");
        // The editor's root holds four text fields. Only the first is filled, so only its line
        // shows and the second stays hidden.
        ViewGroup fields = (ViewGroup) app.find("root");
        ((EditText) fields.getChildAt(0)).setText("答疑及时");
        for (int i = 1; i < 4; i++) {
            ((EditText) fields.getChildAt(i)).setText("");
        }
        app.click("tv_right");
        assertEquals("答疑及时", text("tv_txt1"));
        assertEquals(View.VISIBLE, app.find("rl_txt1").getVisibility());
        assertEquals(View.GONE, app.find("rl_txt2").getVisibility());

        app.click("tv_save");
        assertTrue(app.top() instanceof TeacPosterSaveActivity);
        // Saving leaves the rendered poster in the static bitmapFromView.
        assertNotNull(TeacPosterActivity.bitmapFromView);
    }
}
