/*
 * Static app helpers: many methods only forward to Util, and the rest cover screen checks, the
 * audio-playback animation, chat time labels, company membership from a cached list, bitmap saving
 * and rotation, the last known location, a city lookup request, and a QR scan flow. The scan flow
 * adds a headless ScanFragment that starts an external scanner, reports the scanned code to the
 * server and opens the confirm page. Several helpers use MiaApplication.getApp() rather than a
 * caller's context.
 */
package com.solnevia.miastudyroom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aries.library.fast.util.ToastUtil;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.reflect.TypeToken;
import com.solnevia.libs.util.SysUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.SaomaLoginActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.Province;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.manager.NetManage;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 常用工具：资源、屏幕、提示、图片、定位、扫码
 */
public class MiaUtil {

    /**
     * This method and the other one-line methods below only forward to Util with the same
     * arguments.
     */
    public static int color(int id) {
        return Util.color(id);
    }

    public static int size(int id) {
        return Util.size(id);
    }

    public static boolean isNull(String info) {
        return Util.isNull(info);
    }

    public static void toast(String msg) {
        Util.toast(msg);
    }

    public static void toastTop(String msg) {
        Util.toastTop(msg);
    }

    public static String fileRootPath() {
        return Util.fileRootPath();
    }

    public static MediaPlayer setMedia(int id) {
        return Util.setMedia(id);
    }

    public static int getAppHeight(Activity activity) {
        return Util.getAppHeight(activity);
    }

    public static int getAppWidth(Activity activity) {
        return Util.getAppWidth(activity);
    }

    public static int getScreenWidth(Context context) {
        return Util.getScreenWidth(context);
    }

    /**
     * 状态栏高度(系统资源)
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource, and then the height is
        // reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 是否刘海屏(9.0 以上按窗口的 DisplayCutout 判断)
     */
    public static boolean hasNotchInScreen(Context context) {
        // Only an Activity on API 28 or later can be checked; everything else counts as having no
        // notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            // Root insets are null until the decor view is attached, so calling this too early
            // gives false.
            return decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null;
        }
        return false;
    }

    public static boolean isPor(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isKeyBoardShow(Activity activity) {
        return Util.isKeyBoardShow(activity);
    }

    public static void showKeyBoard(EditText editText) {
        Util.showKeyBoard(editText);
    }

    public static void hideSoftInput(Context context, View view) {
        Util.hideSoftInput(context, view);
    }

    /**
     * 触点是否落在 view 上
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Both sides are screen coordinates, the raw touch point against the view's on-screen
        // origin, and the edges count as inside.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static void copy(Context context, String text) {
        SysUtils.copyToClipboard(context, "text", text);
    }

    public static void showPos(Context context, List<Province> list, Province province, OnOptionsSelectListener listener) {
        Util.showPos(context, list, province, listener);
    }

    public static void showYear(Context context, List<String> list, String nowYear, OnOptionsSelectListener listener) {
        Util.showYear(context, list, nowYear, listener);
    }

    public static void showStuTime(Context context, String endTime, int time, ObjListener listener) {
        Util.showStuTime(context, endTime, time, listener);
    }

    /**
     * 语音播放动画(右侧气泡)：声波图标由淡到实循环
     */
    public static AnimationDrawable getAudioAnim() {
        return audioAnim(R.drawable.ic_audio_play3);
    }

    /**
     * 语音播放动画(左侧气泡)
     */
    public static AnimationDrawable getAudioAnimLeft() {
        return audioAnim(R.drawable.ic_audio_play3_l);
    }

    private static AnimationDrawable audioAnim(int res) {
        AnimationDrawable anim = new AnimationDrawable();
        // Three frames of 300 ms each at roughly one third, two thirds and full opacity, looped,
        // so one cycle lasts 900 ms.
        for (int alpha : new int[]{85, 170, 255}) {
            // mutate gives each frame its own state, so setting the alpha on one frame does not
            // change the others loaded from the same resource.
            Drawable frame = ContextCompat.getDrawable(MiaApplication.getApp(), res).mutate();
            frame.setAlpha(alpha);
            anim.addFrame(frame, 300);
        }
        anim.setOneShot(false);
        return anim;
    }

    /**
     * 聊天、订单时间：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm
     */
    public static String fomatTime(String serverTime) {
        // An empty or unparseable time becomes the current time, so it is shown as today.
        long millis = DateUtils.forStringZoneTimeToToMillis(serverTime);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String hm = String.format(Locale.CHINA, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return String.format(Locale.CHINA, "%d-%02d-%02d %s", time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), hm);
        }
        // Only reached within the same calendar year; today shows bare HH:mm, and any gap other
        // than 0 or 1 day, including a future date, falls through to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        }
        return String.format(Locale.CHINA, "%02d-%02d %s", time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH), hm);
    }

    /**
     * 当前用户是否已在这个机构：老师看自己的机构，学生看缓存的机构列表
     */
    public static boolean checkInCompany(long corpId) {
        UserBean user = UserBean.get();
        // Ids of 0 or below never match anything.
        if (corpId <= 0) {
            return false;
        }
        // The user's own corp id is checked first, without reading the cache.
        if (user.getCorp_id() == corpId) {
            return true;
        }
        // The cache key is the literal prefix followed by the user id, so whatever writes this
        // list must use the same spelling.
        String json = SpUtil.get().getString("LAST_COMPSNY_LIST" + user.getUser_id());
        if (isNull(json)) {
            return false;
        }
        List<CompanyBean> list = GsonUtils.getGson().fromJson(json, new TypeToken<List<CompanyBean>>() {
        }.getType());
        if (list != null) {
            for (CompanyBean bean : list) {
                if (bean.getId() == corpId) {
                    return true;
                }
            }
        }
        return false;
    }

    // ==================== 图片 ===================
    public static void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The file is written as JPEG at quality 90 whatever the extension of path;
        // try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the file was written.
            MiaLog.logE("MiaUtil", "saveBitmap:" + e.getMessage());
        }
    }

    /**
     * 读取照片 EXIF 中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed EXIF values, and a missing tag, count as 0 degrees; any
                // exception, such as a missing file, also gives 0.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Rotates about the origin; createBitmap then fits the result to the rotated bounds, so 90
        // or 270 swaps width and height.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ==================== 定位 ===================

    /**
     * 最近一次定位 {纬度, 经度}，没有权限或没有定位时为 null
     */
    public static double[] getLoca() {
        Context context = MiaApplication.getApp();
        // Either location permission is enough; only when both are missing does this return null
        // without asking for a location.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location best = null;
            // Of all enabled providers, the last fix with the newest timestamp wins, whichever
            // provider gave it.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            // The array order is latitude first, then longitude.
            return best == null ? null : new double[]{best.getLatitude(), best.getLongitude()};
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 按定位向服务器要所在城市，回调城市 JSON(Province)
     */
    public static void getCity(Activity activity, ObjListener listener) {
        NetManage.get().gpsCity(new NetListener(false) {
            @Override
            public void onResult(JSONObject jsonObject) {
                // Results that arrive after the activity starts finishing are dropped, and so is
                // any result when listener is null.
                if (listener != null && !activity.isFinishing()) {
                    listener.onResult(jsonObject);
                }
            }
        });
    }

    // ==================== 扫码 ===================

    /**
     * 调用扫码应用扫描网页登录二维码，扫到后上报已扫码并打开确认页
     */
    public static void openSaoma(Activity activity) {
        // Anything that is not a FragmentActivity is silently ignored, since the flow needs a
        // fragment manager.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new ScanFragment(), "saoma").commitAllowingStateLoss();
    }

    /**
     * 无界面的 Fragment，只用来接收扫码结果
     */
    public static class ScanFragment extends Fragment {
        /**
         * Request code that ties onActivityResult to the scan started by this fragment.
         */
        private static final int REQUEST_SCAN = 0x71;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // When the fragment is recreated from saved state the scan is already running, so it
            // is not started twice; the result still comes back to the recreated fragment.
            if (savedInstanceState != null) {
                return;
            }
            try {
                // Starts any installed app that handles this scan intent action, asking for QR
                // mode only.
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN")
                        .putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                // With no scanner installed there will never be a result, so the fragment removes
                // itself at once.
                ToastUtil.show("未找到扫码应用");
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK && data != null) {
                String ident = data.getStringExtra("SCAN_RESULT");
                if (!isNull(ident)) {
                    Context context = getActivity();
                    // The activity is captured before the request, so the confirm page opens from
                    // it even after this fragment has been removed.
                    NetManage.get().putQrcode(ident, 1, new NetListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            // The confirm page opens only after the server has accepted the scan
                            // report, and it receives the scanned text.
                            SaomaLoginActivity.start(context, ident);
                        }
                    });
                }
            }
            // Runs for every result, whether success, cancel or another request code, so the
            // fragment never outlives one scan.
            remove();
        }

        private void remove() {
            // The manager is null once the fragment is detached, and then there is nothing to
            // remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
