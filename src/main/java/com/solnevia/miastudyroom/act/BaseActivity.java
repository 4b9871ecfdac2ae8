/*
 * Base activity for the app's screens: each instance registers with the application, EventBus and
 * the network-state receiver in onCreate and unregisters in onDestroy, and it reapplies a
 * full-screen system UI style on create, resume, focus change and keyboard hide. Socket and server
 * events arrive as EventBus messages on the main thread and become logout, a redirect to login,
 * dialogs or overlay views. Every overlay (eye-care tint, offline tip, top message banner) is
 * added to the window decor FrameLayout, so onCreate must run before any of them is shown. It also
 * hosts image picking and camera capture, whose temp file path survives recreation through the
 * saved-instance bundle. Subclasses hook in through empty callbacks such as onConnet, onForegOpen,
 * cameraResult and updateUser.
 */
package com.solnevia.miastudyroom.act;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.aries.library.fast.basis.BasisActivity;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationBarUtil;
import com.aries.ui.util.StatusBarUtil;
import com.asksira.bsimagepicker.BSImagePicker;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.bean.event.onUpdataApkEvent;
import com.solnevia.miastudyroom.bean.event.onWebSocketErrorEvent;
import com.solnevia.miastudyroom.dialog.BaseDialog;
import com.solnevia.miastudyroom.dialog.ChooseImgDialog;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeObserver;
import com.solnevia.miastudyroom.doodle.doodleview.NetStateChangeReceiver;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.DialogOneBtnListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.manager.RoomManager;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.PermissionUtils;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.song.videoplayer.Util;
import org.xutils.x;

public class BaseActivity extends BasisActivity implements BSImagePicker.ImageLoaderDelegate, NetStateChangeObserver,
        BSImagePicker.OnMultiImageSelectedListener {
    /**
     * Passed to startActivityForResult in goCamera and matched in onActivityResult, so a subclass
     * reusing this value for another request would have its result treated as a photo.
     */
    private static final int REQUEST_CODE_CAMERA = 0x65;
    /**
     * Alias for this, assigned in onCreate; until then it is null, so showLoad, showTopMsg and
     * goCamera need onCreate to have run.
     */
    public Activity activity;
    /**
     * Set true on the first onResume and afterwards driven by APP_FOREGROUND events; it keeps
     * onForegOpen(true) and Util.SET_FULL from running on every resume.
     */
    public boolean isForeground = false;


    /**
     * The default height is the app height minus twice the size_px_24_w750 dimension, e.g. 1000 px
     * with that dimension at 20 px gives 960 px.
     */
    protected void setRootHeight() {
        int height = MiaUtil.getAppHeight(this) - MiaUtil.size(R.dimen.size_px_24_w750) * 2;
        setRootHeight(height);
    }

    /**
     * Only screens whose layout has a view with id root are changed; its existing layout params
     * get the new height and a new layout pass is requested.
     */
    protected void setRootHeight(int height) {
        View vgRoot = findViewById(R.id.root);
        if (null != vgRoot) {
            ViewGroup.LayoutParams lp = vgRoot.getLayoutParams();
            lp.height = height;
            vgRoot.requestLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: " + System.currentTimeMillis());
        // Must be set before the eye-care overlay below is created from it.
        activity = this;
        MiaApplication.getApp().addAct(this);
        //统一UI风格设置
        uiStyle();
        super.onCreate(savedInstanceState);
        // Volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Restores the camera output path written by onSaveInstanceState, so onActivityResult can
        // still find the photo when the activity was recreated while the camera app was open.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, so the check covers a subclass
        // that has already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The eye-care tint is a full-window view with a translucent black background; it is built
        // on every screen but only attached when the saved OPEN_EYA preference is true, and is
        // toggled later by OPEN_EYA events.
        viewEye = new View(activity);
        viewEye.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewEye.setBackgroundResource(R.color.black_20);
        decorView = (FrameLayout) getWindow().getDecorView();
        if (SpUtil.get().getBoolean("OPEN_EYA", false)) {
            decorView.addView(viewEye);
        }
        // Paired with unRegisterObserver in onDestroy; it drives onNetConnected and
        // onNetDisconnected.
        NetStateChangeReceiver.registerObserver(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataApkEvent(onUpdataApkEvent event) {
        // Any APK update event leads to the permission request helper, run on the main thread.
        PermissionUtils.requestPermissionS(activity);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataFileEvent(onWebSocketErrorEvent event) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) gives the front task; when its top activity has the class name
        // checked here, compared ignoring case, every socket error code is ignored.
        if(manager.getRunningTasks(1).get(0).topActivity.getClassName().equalsIgnoreCase("com.solnevia.miatable.biz.account.ui.activity.HomeUnLoginActivity")){
            return;
        }
        // 1005 closes the socket, 1004 asks whether to force this device's login, and 840 and 1003
        // log out after setting LoginActivity.LoginType to 1 or 0 so the next onResume redirects
        // to the login screen.
        switch (event.getBean()) {
            case 1005: {
                WebSocketUtils.getInstance().closeConnect();
                break;
            }
            case 1004: {//其他设备登录
                if (isFinishing()) {
                    return;
                }
                // Only one force-login dialog is kept per activity; both buttons clear baseDialog,
                // so a later 1004 can show it again.
                if (baseDialog != null && baseDialog.isShowing()) {
                    return;
                }
                baseDialog = DialogUtil.showConfirm(activity, false, new String[]{"登录确认", "您的账号在其他设备上已经登录，选择强制登录将其下线，确定需要强制登录吗？"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        // Confirming sets the socket helper's force-connect flag; declining logs
                        // out instead.
                        WebSocketUtils.getInstance().setForceConnect(true);
                        baseDialog = null;
                    }

                    @Override
                    public void onLeft() {
                        MiaApplication.getApp().logout();
                        baseDialog = null;
                    }
                });
                break;
            }
            case 840:
            {
                if (isFinishing()) {
                    return;
                }
                // LoginType is set only for a valid stored user; otherwise it keeps whatever value
                // it had and logout alone decides what follows.
                if (SpUtil.get().isValideUser()) {
                    LoginActivity.LoginType = 1;
                }
                MiaApplication.getApp().logout();
                break;
            }
            case 1003: {
                // Unlike 840, this code also shows a toast and records type 0 instead of 1.
                ToastUtil.show("登录过期，请重新登录");
                if (SpUtil.get().isValideUser()) {
                    LoginActivity.LoginType = 0;
                }
                MiaApplication.getApp().logout();
                break;
            }
        }

    }

    /**
     * Dialog for code 1004, held so repeated events do not stack dialogs.
     */
    private BaseDialog baseDialog;
    /**
     * The window decor view cast to FrameLayout in onCreate; every overlay in this class is added
     * to and removed from it.
     */
    protected FrameLayout decorView;
    protected View viewEye;

    @Override
    public int getContentLayout() {
        return 0;
    }


    /**
     * 无网络
     */
    public boolean needShowDisWeb;

    @Override
    public void onNetDisconnected() {
        // Network loss shows the tip at once, still subject to needShowDisWeb.
        showDissWebTip();
    }

    @Override
    public void onNetConnected() {

    }

    /**
     * Subclass hook run on the main thread after the socket connects and the offline tip is
     * removed, and only when needShowDisWeb is true.
     */
    public void onConnet() {

    }

    @Override
    public void onWebConnected(boolean success, String msg) {
        MiaLog.logi(TAG, "websocket 连接");

        // Runs on every connect regardless of success: the push token is bound and the background
        // state, the negation of isShowing, is sent as user.background.status.
        MiaApplication.getApp().bindPushToken();

        JsonObject object = new JsonObject();
        object.addProperty("is_background",!MiaApplication.getApp().isShowing());
        NetManage.get().sendMsg("user.background.status",object);
        if (needShowDisWeb) {
            // View changes must happen on the main thread, so removing the tip is posted through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    decorView.removeView(viewDisWeb);
                    onConnet();
                }
            });
        }

    }


    /**
     * Offline tip view, inflated lazily on first show and reused afterwards.
     */
    View viewDisWeb;

    @Override
    public void onWebDisconnected(String msg) {
        // The tip appears only after more than two retries, e.g. a count of 3 shows it and 2 does
        // not, so a brief drop does not flash it.
        if (WebSocketUtils.getInstance().getConnectRetryCount() > 2) {
            showDissWebTip();
        }
    }

    private void showDissWebTip() {
        if (needShowDisWeb) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewDisWeb == null) {
                        viewDisWeb = View.inflate(activity, R.layout.view_dis_web, null);
                    }
                    // Removing before adding avoids addView failing on a view that already has a
                    // parent and puts the tip on top of other overlays.
                    decorView.removeView(viewDisWeb);
                    decorView.addView(viewDisWeb);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations made in onCreate.
        MiaApplication.getApp().delAct(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NetStateChangeReceiver.unRegisterObserver(this);

    }

    /**
     * 初始化公共方法
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        iniBack();

    }

    /**
     * Any screen with a view id iv_back gets a click listener that finishes the activity; screens
     * without it are left alone.
     */
    protected void iniBack() {
        // 初始化BACK
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * Loading dialog, built on the first showLoad and reused after.
     */
    protected BaseDialog dialog;


    /**
     * The dialog is built even while the activity is finishing but shown only when it is not
     * finishing and not already visible, so repeated calls show one dialog.
     */
    public void showLoad() {

        if (dialog == null) {
            dialog = new BaseDialog(activity);
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setContentView(R.layout.view_load);
        }
        if (activity.isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoad() {
        // Does nothing when showLoad never ran or the activity is finishing; any exception from
        // dismiss is caught and ignored.
        if (dialog != null && !isFinishing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Student users register for call-service notifications again on each resume.
        if (UserBean.get().hasUser() && UserBean.get().isStu()) {
            RoomManager.getInstance().addCallServiceNotify(this);
        }
        MiaLog.logi(TAG, "onResume: " + System.currentTimeMillis());

        // A LoginType other than -1, set by the 840 and 1003 handlers, sends every screen except
        // LoginActivity to the login screen in a new, cleared task, so the back stack is dropped.
        if (LoginActivity.LoginType != -1 && !(this instanceof LoginActivity)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Paired with onActivityStoped in onPause.
        XGPushManager.onActivityStarted(this);
        // onBaseMessage compares against this top activity so only the visible screen shows error
        // dialogs.
        MiaApplication.getApp().setTopAct(activity);
        if (!isForeground) {
            isForeground = true;
            onForegOpen(true);
            Util.SET_FULL(activity);
        }
        // Reconnects when the network is up but the socket is not; a retry count above two shows
        // the offline tip again.
        if (WebSocketUtils.getInstance().isNetworkConnected() && !WebSocketUtils.getInstance().isConnected()) {
            WebSocketUtils.getInstance().reconnect();
        }
        if (WebSocketUtils.getInstance().getConnectRetryCount() > 2) {
            showDissWebTip();
        }
        //统一UI风格设置
        uiStyle();

    }


    /**
     * timeMsg is the minute count shown in the top banner; muniteMsg is reset to 0 whenever a
     * banner is shown or tapped away.
     */
    int muniteMsg;
    long timeMsg;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The style is reapplied on every focus change, whether focus is gained or lost.
        super.onWindowFocusChanged(hasFocus);
        //统一UI风格设置
        uiStyle();
    }

    //统一UI风格设置
    public void uiStyle() {
        //横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //状态栏不显示
            StatusBarUtil.hideStatusBar(activity, true);
            //导航栏不显示
            NavigationBarUtil.hideNavigationBar(activity, true);
        } else {
            //竖屏 状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MiaLog.logi(TAG, "onPause: " + System.currentTimeMillis());

        // Paired with onActivityStarted in onResume.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Posted once per showTopMsg, 60 seconds later; each run adds one to timeMsg and shows it with
     * the minutes-ago suffix, and it does not repost itself.
     */
    Runnable runMsg = new Runnable() {
        @Override
        public void run() {

            if (tvTimeMsg != null) {
                timeMsg++;
                tvTimeMsg.setText(timeMsg + "分钟前");
            }
        }
    };
    View viewMsg;
    TextView tvTimeMsg;

    /**
     * Removes the banner 5 seconds after showTopMsg posts it; a newer banner cancels and reposts
     * it.
     */
    Runnable runClearMsg = new Runnable() {
        @Override
        public void run() {
            if (viewMsg != null) {
                decorView.removeView(viewMsg);
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseMessage(MsgEvent eventMsg) {
        switch (eventMsg.getCode()) {
            case MsgEvent.Error_CODE_1017: {
                // Every live activity is subscribed, so without this check each would show the
                // same dialog.
                if (MiaApplication.getApp().getTopAct() != this) {
                    return;
                }
                String s = eventMsg.getData().toString();
                DialogUtil.showTipOneBtn(activity, "", s, "我知道了", new DialogOneBtnListener());
                break;
            }

            case MsgEvent.OPEN_EYA: {
                // Removing before adding keeps the tint from being attached twice when the event
                // repeats.
                if ((Boolean) eventMsg.getData()) {
                    decorView.removeView(viewEye);
                    decorView.addView(viewEye);
                } else {
                    decorView.removeView(viewEye);
                }
                break;
            }
            case MsgEvent.APP_FOREGROUND: {
                // The event data is a Boolean that becomes both the flag and the argument to
                // onForegOpen.
                isForeground = (Boolean) eventMsg.getData();
                onForegOpen(isForeground);
                break;
            }
            case MsgEvent.Error_CODE_3016: {
                //可用额度不足
                if (MiaApplication.getApp().getTopAct() != this) {
                    return;
                }
                // The right button opens StuCardActivity; the left button only closes the dialog.
                DialogUtil.showConfirm(activity, new String[]{"可用额度不足", "购买题数后，可以提问或提交作业批改", "以后再买", "立即购买"}, new ConfirmListener() {
                    @Override
                    public void onRight() {
                        StuCardActivity.start(activity);
                    }
                });
                break;
            }
        }
    }

    /**
     * Called with true on the first resume and with the value of each APP_FOREGROUND event.
     */
    protected void onForegOpen(boolean isForeground) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean needHideKeyboard = true;

    /**
     * True when v is an EditText and the touch lies outside its window bounds, edges counting as
     * outside; e.g. a field at (100,200) sized 300x50 covers x 100..400, y 200..250, so a touch at
     * (50,220) returns true. Any other view returns false.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token does nothing; otherwise the keyboard is hidden and the full-screen style
     * reapplied.
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            //统一UI风格设置
            uiStyle();
        }
    }


    /**
     * Empty hook for the picker's multi-select result.
     */
    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {

    }

    @Override
    public void loadImage(File imageFile, ImageView ivImage) {
        // Picker thumbnails are loaded by absolute path through ImgUtil.
        ImgUtil.get().load(imageFile.getAbsolutePath(), ivImage);
    }

    protected void showImgChoose(String tag) {
        // The authority is the package name plus .FileProvider, the same one goCamera uses; this
        // picker hides the camera tile and shows five images per row.
        ChooseImgDialog picker = (ChooseImgDialog) new ChooseImgDialog.Builder("" + getPackageName() + ".FileProvider")
                .hideCameraTile()//隐藏拍照选项
                .setSpanCount(5)//一行显示几个图片
                .setTag(tag)
                .build();
        picker.show(getSupportFragmentManager(), "picker");
    }

    protected void showImgChoose(String tag, boolean hasCamera) {
        ChooseImgDialog picker;


        picker = (ChooseImgDialog) new ChooseImgDialog.Builder("" + getPackageName() + ".FileProvider")
                .hideCameraTile()//隐藏拍照选项
                .setSpanCount(5)//一行显示几个图片
                .setTag(tag)
                .build();

        picker.show(getSupportFragmentManager(), "picker");
    }

    /**
     * Camera output file: set in goCamera, saved in onSaveInstanceState and restored in onCreate.
     */
    File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    public void goCamera() {
        // Capture proceeds when CAMERA is granted, even if storage access was refused; a refusal
        // of the request shows a toast.
        XXPermissions.with(activity)
                .permission(Manifest.permission.CAMERA,Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (!granted.contains(Manifest.permission.CAMERA)) {
                            return;
                        }
                        String path = MiaUtil.fileRootPath() + System.currentTimeMillis();
                        tempFile = new File(path);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(activity, getPackageName() + ".FileProvider", tempFile);
                        } else {
                            uri = Uri.fromFile(tempFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastUtil.show("请打开权限");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other non-OK result returns before the request code is
        // checked.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // tempFile is set in goCamera and restored in onCreate after recreation. The photo is rotated to match its EXIF orientation
            // and written over the same path before it is handed to cameraResult.
            if (tempFile.exists()) {
                int degree = MiaUtil.readPictureDegree(tempFile.getAbsolutePath());
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                if (degree != 0) {
                    bitmap = MiaUtil.rotaingImageView(degree, bitmap);
                }
                MiaUtil.saveBitmap(tempFile.getAbsolutePath(), bitmap);
                cameraResult(tempFile.getAbsolutePath());
            }
        }


    }

    /**
     * Empty hook that receives the path of the rotated, re-saved photo.
     */
    public void cameraResult(String path) {

    }

    /**
     * This picker keeps the camera tile and shows three images per row.
     */
    protected void showImgChooseHasCamera(String tag) {
        ChooseImgDialog picker = (ChooseImgDialog) new ChooseImgDialog.Builder("" + getPackageName() + ".FileProvider")
                .setTag(tag)
                .setSpanCount(3)//一行显示几个图片
                .build();
        picker.show(getSupportFragmentManager(), "picker");
    }

    protected void setTitle(String strTitle) {
        // Screens without a tv_title view are ignored.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (null != tvTitle) {
            tvTitle.setText(strTitle);
        }
    }

    /**
     * 用户信息更新
     *
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdate(MsgEvent eventMsg) {
        // Like onBaseMessage this receives every MsgEvent, but it acts only on UPDATE_USER and
        // casts its data to UserBean for updateUser.
        if (eventMsg.getCode() == MsgEvent.UPDATE_USER) {
            UserBean user = (UserBean) eventMsg.getData();
            updateUser(user);
        }
    }

    protected void updateUser(UserBean user) {
    }

    public void showTopMsg(String msg) {

        // Removing the previous banner first keeps at most one banner in the decor view.
        if (viewMsg != null) {
            decorView.removeView(viewMsg);
        }

        viewMsg = View.inflate(this, R.layout.ppw_top_msg, null);

        // This local shadows the field but is the same window decor view.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.addView(viewMsg);
        int height = MiaUtil.size(R.dimen.size_px_160_w750);
        // Slides in from minus the size_px_160_w750 height to its resting position over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewMsg, "translationY", -height, 0);
        animator.setDuration(300);
        animator.start();


        tvTimeMsg = viewMsg.findViewById(R.id.tv_time);
        // Remove-then-post restarts both timers, so a new banner resets the 60 s minute update and
        // the 5 s removal.
        x.task().removeCallbacks(runMsg);
        x.task().postDelayed(runMsg, 60 * 1000);


        x.task().removeCallbacks(runClearMsg);
        x.task().postDelayed(runClearMsg, 5000);
        muniteMsg = 0;
        TextView tvMsg = viewMsg.findViewById(R.id.tv_msg);

        tvMsg.setText(msg);

        // Tapping removes the banner and cancels the pending minute update.
        viewMsg.findViewById(R.id.fl_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(viewMsg);
                x.task().removeCallbacks(runMsg);
                muniteMsg = 0;
            }
        });

        // Moves the banner by the finger's vertical delta only while the result stays at or above
        // its resting position, e.g. from 0 a 30 px move down gives 30 and is ignored, while 40 px
        // up gives -40 and is applied; returning false lets the tap still reach the click
        // listener.
        viewMsg.findViewById(R.id.fl_msg).setOnTouchListener(new View.OnTouchListener() {
            int downy;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downy = (int) event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int offset = (int) event.getY() - downy;
                    float y = viewMsg.getTranslationY() + offset;
                    if (y <= 0) {
                        viewMsg.setTranslationY(y);
                        downy = (int) event.getY();
                    }
                }
                return false;
            }
        });

    }

    public void initRootTop() {
        // Only notched screens are padded, by the status bar height at the top of root, so content
        // clears the cutout.
        if (MiaUtil.hasNotchInScreen(this)) {
            ViewGroup root = findViewById(R.id.root);
            if (root != null) {
                root.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        }
    }

    public void initTitleTop() {
        //刘海 圆角 初始化
        if (MiaUtil.hasNotchInScreen(this)) {
            ViewGroup root = findViewById(R.id.vg_title);
            if (root != null) {
                root.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        }
    }
}
