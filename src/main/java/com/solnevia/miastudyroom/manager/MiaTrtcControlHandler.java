/*
 * Joins a real-time audio/video room through the shared TRTCCloud object, turns the local
 * microphone and camera on and off, and renders each remote user's video in a cached TrtcVideoView
 * window. enterRoom sets up encoding, QoS, audio processing and stream modes, checks permissions,
 * calls the SDK and moves state to ENTERING_ROOM. The inner listener moves state to ENTERED_ROOM
 * on success, and setEnableAudio/setEnableVideo do nothing before that. SDK callbacks record which
 * remote users have audio or video in two per-user maps, which isUserEnableAudio/isUserEnableVideo
 * read, and pass most changes to the single MiaTrtcListener. exitRoom tears this down and returns
 * state to NOT_IN_ROOM.
 */
package com.solnevia.miastudyroom.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aries.library.fast.util.FastStackUtil;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.bean.web.WebJoinRoomBean;
import com.solnevia.miastudyroom.bean.web.WebMemberStatusBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.uiview.TrtcVideoView;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.PermissionUtils;
import com.solnevia.miastudyroom.utils.SpUtil;
import com.solnevia.miastudyroom.utils.WebSocketUtils;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All session state lives in instance fields. Because the SDK object comes from
 * TRTCCloud.sharedInstance, every instance of this class drives that same SDK object.
 */
public class MiaTrtcControlHandler {

    private String TAG = MiaTrtcControlHandler.class.getSimpleName();

    /**
     * Codes passed to MiaTrtcListener.onNetworkQuality: own means the local link scored 3 or
     * higher, remote means a remote link did, both means both did, and none means neither did.
     */
    public static int own = 2;
    public static int remote = 3;
    public static int both = 4;
    public static int none = 0;

    private TRTCCloud mTRTCCloud;   ///腾讯云视频通话能力
    /**
     * Encoder bitrate in kbps. setVideoEncoderParam picks 320x180 below 300 and 640x360 otherwise,
     * and switchVideoBitrate resets it to 400.
     */
    private int videoBitrate = 400;
    /**
     * True while the local microphone is unmuted and published. It is set on the enable path and
     * cleared by the disable path or exitRoom.
     */
    private boolean isEnableAudio = false;
    /**
     * True once startLocalAudio has run in this session. Later enables then only unmute instead of
     * starting capture again.
     */
    private boolean isStartAudio = false;
    /**
     * True while the local camera preview is running. The bitrate check in switchVideoBitrate also
     * reads it.
     */
    private boolean isEnableVideo = false;
    private boolean isFrontCamera = true;   //是否开启前置摄像头
    /**
     * Holds one of NOT_IN_ROOM, ENTERING_ROOM or ENTERED_ROOM. Only ENTERED_ROOM lets
     * setEnableAudio and setEnableVideo act.
     */
    private int state = NOT_IN_ROOM;
    /**
     * Host activity for permission requests and dialogs. enterRoom stores it before any permission
     * request can run.
     */
    private Activity showingActivity;

    private static final int NOT_IN_ROOM = 0;
    private static final int ENTERING_ROOM = 1;
    private static final int ENTERED_ROOM = 2;

    /**
     * With SOURCE retention this marker is dropped at compile time and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TRTC_STATE{}

    /**
     * The single receiver of room events. Every notification except the failure dialog's onRight
     * checks it for null first, so it may be left unset.
     */
    private MiaTrtcListener mListenr;

    public void setListenr(MiaTrtcListener listenr) {
        mListenr = listenr;
    }

    /**
     * Gets the shared SDK instance with the application context, so the SDK does not hold an
     * activity. It also turns off the SDK's console logging.
     */
    public MiaTrtcControlHandler() {
        try {
            mTRTCCloud = TRTCCloud.sharedInstance(MiaApplication.getApp());
        } catch (Exception e) {
        }
        TRTCCloud.setConsoleEnabled(false);
    }

    /**
     * Precondition: sdk_app_id and room_id must be numeric strings, because Integer.valueOf throws
     * NumberFormatException otherwise. enableAudio and enableVideo are requests that the
     * permission checks below may turn off.
     */
    public void enterRoom(WebJoinRoomBean.TencentLoginInfoBean loginInfo, Activity activity,
                          boolean enableAudio, boolean enableVideo) {
        // With no activity it reports failure at once and makes no SDK call, so state stays where
        // it was.
        if (activity == null){
            if (mListenr != null){
                mListenr.onEnterRoom(false);
            }
            return;
        }
        MiaLog.logE(TAG, "TRTC enterRoom()");
        // Each entry creates a fresh listener bound to this activity and replaces any earlier one
        // on the shared SDK object.
        TRTCCloudListener trtcCloudListener = new TRTCCloudListenerImpl(activity);
        mTRTCCloud.setListener(trtcCloudListener);
        mTRTCCloud.enableCustomVideoCapture(false);

        // Stored before the permission checks because requestPermissionAudio and
        // requestPermissionVideo use it as their host.
        this.showingActivity = activity;

        // Asks the SDK for volume reports every 300 ms. onUserVoiceVolume receives them.
        enableAudioVolumeEvaluation(true);
        // Encoder settings are applied before entering, so the first published frames already use
        // them.
        setVideoEncoderParam();
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER; //将是否进行Qos策略调整控制权交给云端
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH; //流畅优先
        mTRTCCloud.setNetworkQosParam(qosParam);

        //相机权限
        boolean isCameraGranted  = XXPermissions.hasPermission(MiaApplication.getApp(), Permission.CAMERA);
        // isCameraDenied holds PermissionUtils.isPermissionGranted's result. Together with
        // enableVideo, it decides whether the preview starts further down.
        boolean isCameraDenied = PermissionUtils.isPermissionGranted(activity, Permission.CAMERA);
        boolean isCameDeniedPermanent = PermissionUtils.isPermissionPermanentDenied(activity, Permission.CAMERA);

        //录音权限 RECORD_AUDIO
        boolean isAudioGranted  =  XXPermissions.hasPermission(MiaApplication.getApp(), Permission.RECORD_AUDIO);
        // isAudioDenied likewise holds isPermissionGranted's result, taken for the application
        // context.
        boolean isAudioDenied  = PermissionUtils.isPermissionGranted(MiaApplication.getApp(), Permission.RECORD_AUDIO);
        boolean isAudioPermissionDeniedPermanent = PermissionUtils.isPermissionPermanentDenied(activity, Permission.RECORD_AUDIO);

        // Turns on automatic gain control and noise suppression through the experimental API
        // before audio capture can start.
        enableAGC(true);
        enableANS(true);

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // The user id is turned into a string with + "", so a numeric id such as 42 becomes "42".
        // The same form is used as the key for the local window.
        params.sdkAppId = Integer.valueOf(loginInfo.getSdk_app_id());
        params.userId = loginInfo.getUser_id() + "";
        params.userSig = loginInfo.getUser_sig();
        //用于指定当前使用的字符串房间号。如果您想使用数字房间号，请使用 roomId
        params.strRoomId = loginInfo.getRoom_id();
        //用于指定当前使用的数字房间号。如果您想使用字符串房间号，请使用 strRoomId
        params.roomId = Integer.valueOf(loginInfo.getRoom_id());
        // Enters as anchor so the local user can publish audio and video, not only receive.
        params.role = TRTCCloudDef.TRTCRoleAnchor;

        // Video decision. If the camera is not permanently denied and video was requested without
        // permission, a request is started and enableVideo stays true. If permission is present
        // but isCameraDenied is false, video is turned off. If the camera is permanently denied,
        // video is turned off.
        if (!isCameDeniedPermanent){
            //默认权限
            if (enableVideo && !isCameraGranted) {
                // The grant callback calls setEnableVideo(true). That call returns early unless
                // state is already ENTERED_ROOM.
                requestPermissionVideo();
            } else if (enableVideo && !isCameraDenied) {
                enableVideo = false;
            }
        }else{
            //手动判断 拒绝
            enableVideo = false;
        }

        // Audio follows the same pattern, but enableAudio is cleared even while a request is
        // pending. The grant callback later enables the microphone through setEnableAudio.
        if (!isAudioPermissionDeniedPermanent ){
            //默认权限
            if (enableAudio && !isAudioGranted) {
                requestPermissionAudio();
                enableAudio = false;
            }else if(enableAudio && !isAudioDenied){
                enableAudio = false;
            }
        }else{
            enableAudio = false;
        }
        MiaLog.logE(TAG,"enterRoom: isAudioDenied = " + isAudioPermissionDeniedPermanent);
        //自动接收音频，不自动接收视频
        mTRTCCloud.setDefaultStreamRecvMode(true,false);
        //默认通话系统音量
        mTRTCCloud.setSystemVolumeType(TRTCCloudDef.TRTCSystemVolumeTypeVOIP);
        // Capture starts muted. onEnterRoom unmutes it when isEnableAudio is true, so no sound is
        // published before the room is joined.
        if (enableAudio) {
            MiaLog.logE(TAG,"enterRoom: enableAudio = " + enableAudio);
            mTRTCCloud.muteLocalAudio(true);
            mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
            // Setting isStartAudio here stops setEnableAudio from calling startLocalAudio a second
            // time.
            isStartAudio = true;
            isEnableAudio =  true;
        }

        mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        // The preview starts only when both enableVideo and isCameraDenied are true. The local
        // window is created on first use and keyed by the caller's own user id.
        if (enableVideo && isCameraDenied) {
            TrtcVideoView videoView = obtainVideoView(params.userId);
            //开启渲染
            switchVideoBitrate();
            mTRTCCloud.startLocalPreview(isFrontCamera, videoView.getLocalPreviewView());
            isEnableVideo = true;
        }
        // Locks the local view to rotation 0. This is the only value this class passes.
        setVideoRotation(true);
        //启用重力感应去自适应视频渲染方向
        enableGSensor(true);
        //设置本地镜像 (本地镜像是渲染在设备屏幕上起作用的，并不对其他设备起作用)
        setLocalViewMirror();
        //本地美颜设置
        setLocalViewBeauty();

        // Produces businessInfo {"Str_uc_params":{"pure_audio_push_mode":1}}, which is sent to the
        // SDK with the room parameters.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pure_audio_push_mode", 1); //不推流视频,仅推送音频

        JsonObject uc_info = new JsonObject();
        uc_info.add("Str_uc_params", jsonObject);

        params.businessInfo = uc_info.toString();

        // 进入房间：调用 enterRoom 进入房间
        // 退出房间：调用 exitRoom() 退出房间

        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        MiaLog.logE(TAG,"TRTC enterRoom() 2");
        // State is set after the SDK call. Only a successful onEnterRoom moves it to ENTERED_ROOM,
        // and a failure leaves it at ENTERING_ROOM.
        state = ENTERING_ROOM;
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // The listener is removed first, so SDK callbacks caused by the teardown no longer reach
        // this handler.
        mTRTCCloud.setListener(null);
        // These two calls act only when state is ENTERED_ROOM. The audio flags are therefore reset
        // directly below, whatever state the room was in.
        setEnableAudio(false);
        setEnableVideo(false);
        // Detaches and forgets every cached window, local and remote, before the remote video map
        // is cleared.
        clearVideoView();
        mEnableVideoList.clear();
        mTRTCCloud.stopLocalAudio();
        isStartAudio = false;
        isEnableAudio = false;
        mTRTCCloud.exitRoom();

        state = NOT_IN_ROOM;
        Log.i(TAG, "exitRoom: state" + state);
    }

    /**
     * 获取当前用户音频状态
     * @param userId
     * @return
     */
    public boolean isUserEnableAudio(String userId) {
        // userId must not be null, because equals is called on it. For the caller's own id the
        // local flag is returned, and a remote user with no map entry counts as false.
        if (userId.equals(UserBean.get().getUser_id() + "")) {
            return isEnableAudio();
        }
        return mEnableAudioList.get(userId) != null ? mEnableAudioList.get(userId) : false;
    }

    /**
     * Same rule as isUserEnableAudio, read from the video map for remote users.
     */
    public boolean isUserEnableVideo(String userId){
        if (userId.equals(UserBean.get().getUser_id() + "")){
            return isEnableVideo();
        }
        return mEnableVideoList.get(userId) != null ? mEnableVideoList.get(userId) : false;
    }

    /**
     * 设置横竖屏
     * @param enable
     */
    private void setVideoRotation(boolean enable) {
        // true gives rotation 0 and false gives rotation 90. The local view and the pushed stream
        // both follow it.
        if (enable){
            //竖屏  这个接口可以同时在Push端生效
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        }else{
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    /**
    * 本地镜像设置
    */
    public void setLocalViewMirror() {
        // Mirroring affects only the local rendering, as the comment in enterRoom says.
        mTRTCCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE);
    }

    /**
     * 本地美颜设置
     */
    public void setLocalViewBeauty() {
        // Applies the smooth beauty style with fixed levels: 2 for smoothing, 2 for whitening and
        // 1 for ruddiness.
        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth);  //美颜
        beautyManager.setBeautyLevel(2); //磨皮
        beautyManager.setWhitenessLevel(2);  //美白
        beautyManager.setRuddyLevel(1);   //红润
    }


    /**
     * UIFIXLAYOUT keeps the local layout fixed while the gravity sensor adjusts video orientation.
     * Passing false turns the sensor off.
     */
    private void enableGSensor(boolean enable) {
        if (enable) {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        } else {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /**
     * Builds {"api":"enableAudioANS","params":{"enable":1}} (or 0) and passes it to
     * callExperimentalAPI. A JSONException is only printed, and no SDK call is made in that case.
     */
    public void enableANS(boolean enable){
        JSONObject json = new JSONObject();
        try {
            json.put("api", "enableAudioANS");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            json.put("params", params);
            mTRTCCloud.callExperimentalAPI(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启音量增益
     */
    public void enableAGC(boolean enable){
        // Same shape as enableANS with api "enableAudioAGC". true sends enable 1.
        JSONObject json = new JSONObject();
        try {
            json.put("api", "enableAudioAGC");
            JSONObject params = new JSONObject();
            params.put("enable", enable ? 1 : 0);
            json.put("params", params);
            mTRTCCloud.callExperimentalAPI(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频编码参数，该设置决定了远端用户看到的画面质量,同时也是云端录制出的视频文件的画面质量
     * 分辨率大小，决定了观看者端是否能有一个清晰的画面，注意：
     * 如果使用 TRTCVideoQualityParams 中的视频分辨率参数，SDK 会选择最接近的预设分辨率
     */
    public void setVideoEncoderParam() {
        // 12 fps at the current bitrate. At 400 kbps the resolution is 640x360 and at 250 kbps it
        // would be 320x180, both encoded in landscape mode.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoFps = 12;
        //建议选择 VIDEO_RESOLUTION_640_360 或 VIDEO_RESOLUTION_960_540 等16:9比例的分辨率
        encParam.videoBitrate = videoBitrate;
        if (videoBitrate < 300) {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180;
        } else {
            encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        }
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    /**
     * 切换视频流的高清流和低清流
     * 开启摄像头之后就不用切换了
     */
    public void switchVideoBitrate(){
        // If the bitrate is already 400, nothing happens. Otherwise it is raised to 400 and
        // re-applied, but only while local video is enabled.
        if (videoBitrate == 400){
           return;
        }
        if (isEnableVideo()) {
            videoBitrate = 400;
            setVideoEncoderParam();
        }
    }

    /**
     * 启动音量大小提示
     * @param enable
     */
    private void enableAudioVolumeEvaluation(boolean enable) {
        if (enable) {
            // 300 means a report every 300 ms, and 0 turns the reports off.
            mTRTCCloud.enableAudioVolumeEvaluation(300);
        } else {
            mTRTCCloud.enableAudioVolumeEvaluation(0);
        }
    }

    public void requestPermissionAudio() {
        MiaLog.logi(TAG, " 获取RECORD_AUDIO 权限:audio permisstion");
        // Uses showingActivity as host, so enterRoom must have run first. A grant calls
        // setEnableAudio(true), which does nothing unless the room has been entered.
        XXPermissions.with(showingActivity)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        setEnableAudio(true);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick true shows a dialog whose right button opens the permission
                        // settings page. Otherwise only a toast is shown.
                        if (quick) {
                            DialogUtil.showConfirm(showingActivity, new String[]{"权限获取", "请打开麦克风/录音权限，否则无法与老师进行音视频通话", "取消", "去获取"}, new ConfirmListener() {
                                @Override
                                public void onLeft() {
                                    ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                                }

                                @Override
                                public void onRight() {
                                    //权限被永久拒绝 跳转到权限设置页面
                                    XXPermissions.startPermissionActivity(showingActivity, denied);
                                }
                            });
                        } else {
                            ToastUtils.show("请打开麦克风/录音权限，否则无法与老师进行音视频通话");
                        }
                    }
                });
    }

    /**
     * 设置本地音频开启
     */
    public void setEnableAudio(boolean enable){
        // Does nothing until onEnterRoom has set ENTERED_ROOM. Calls that ask for the current
        // state again (enable while on, disable while off) also do nothing.
        MiaLog.logi(TAG," setEnableAudio ："+enable +" state:" + state);
        if (state != ENTERED_ROOM){
            return;
        }
        MiaLog.logi(TAG," setEnableAudio2222 ："+enable );
        boolean isAudioDenied;
        String userId = UserBean.get().getUser_id() + "";
        if (enable) {
            if (!isEnableAudio) {
                // Both permission helpers must report the microphone as granted before it is
                // unmuted.
                isAudioDenied = XXPermissions.hasPermission(MiaApplication.getApp(), Permission.RECORD_AUDIO) && PermissionUtils.isPermissionGranted(MiaApplication.getApp(), Permission.RECORD_AUDIO);
                if (isAudioDenied) {
                    isEnableAudio = true;
                    MiaLog.logE("mTRTCCloud.muteLocalAudio(false)");
                    // Unmuting comes first. On the first enable in a session, capture is then
                    // started with ANS and AGC turned on again.
                    mTRTCCloud.muteLocalAudio(false);
                    // Local capture starts only once per session; later enables only unmute. The
                    // isStartAudio flag is reset by exitRoom, which stops capture.
                    if (!isStartAudio) {
                        MiaLog.logE("mTRTCCloud.startLocalAudio()");
                        enableANS(true);
                        enableAGC(true);
                        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
                        isStartAudio = true;
                    }
                    // Sets playback of remote audio to 100 every time the microphone is enabled.
                    mTRTCCloud.setAudioPlayoutVolume(100);
                    if (mListenr != null) {
                        mListenr.onAudioVideoChanged(userId);
                    }
                } else {
                    // Without permission the flag stays false, and a granted request calls back
                    // into this method.
                    requestPermissionAudio();
                }
            }
        } else {
            // Disabling only mutes and keeps capture running, so the next enable just unmutes.
            if (isEnableAudio) {
                isEnableAudio = false;
                mTRTCCloud.muteLocalAudio(true);
                MiaLog.logE("mTRTCCloud.muteLocalAudio(true)");
                if (mListenr != null) {
                    mListenr.onAudioVideoChanged(userId);
                }
            }
        }
    }

    public boolean isEnableAudio(){
        return  isEnableAudio;
    }

    private void requestPermissionVideo() {
        MiaLog.logi(TAG, " CAMERA 权限:camera permission");
        // Requests CAMERA together with MANAGE_EXTERNAL_STORAGE.
        XXPermissions.with(showingActivity)
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        // Video is enabled only if CAMERA is in the granted list. Granting storage
                        // alone changes nothing.
                        if (granted.contains(Permission.CAMERA))
                            setEnableVideo(true);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        // never means permanent denial. The user is then sent to the settings page
                        // with the denied permissions.
                        if (never) {
                            ToastUtils.show("无法获取摄像头权限，请手动打开摄像头权限");
                            XXPermissions.startPermissionActivity(showingActivity, denied);
                        } else {
                            ToastUtils.show("无法获取摄像头权限");
                        }
                    }
                });
    }

    /**
     * 设置本地视频开启
     */
    public void setEnableVideo(boolean enable) {
        MiaLog.logi(TAG, "视频开关：" + enable);
        // Like setEnableAudio, this is a no-op before ENTERED_ROOM or when the state already
        // matches.
        if (state != ENTERED_ROOM){
            return;
        }
        String userId = UserBean.get().getUser_id() + "";
        boolean isAudioDenied;
        if (enable) {
            if (!isEnableVideo) {
                // Both checks must pass for the camera, and the second one uses showingActivity.
                isAudioDenied = XXPermissions.hasPermission(MiaApplication.getApp(), Permission.CAMERA) && PermissionUtils.isPermissionGranted(showingActivity, Permission.CAMERA);
                if (isAudioDenied) {
                    // The flag is set before switchVideoBitrate, because that method only restores
                    // 400 while isEnableVideo is true.
                    isEnableVideo = true;
                    mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                    TrtcVideoView videoView = obtainVideoView(UserBean.get().getUser_id() + "");
                    switchVideoBitrate();
                    mTRTCCloud.startLocalPreview(isFrontCamera, videoView.getLocalPreviewView());
                    videoView.setPlaying(true);  //判断是否是播放状态
                    if (mListenr != null) {
                        mListenr.onAudioVideoChanged(userId);
                    }
                } else {
                    requestPermissionVideo();
                }
            }
        } else {
            if (isEnableVideo) {
                isEnableVideo = false;
                // Disabling stops the preview and removes the local window from the cache. The
                // next enable therefore creates a new window.
                mTRTCCloud.stopLocalPreview();
                TrtcVideoView videoView = findVideoView(UserBean.get().getUser_id() + "");
                if (videoView != null) {
                    videoView.setPlaying(false);  //判断是否是播放状态
                }
                removeVideoView(userId);
                if (mListenr != null) {
                    mListenr.onAudioVideoChanged(userId);
                }
            }
        }
    }

    public boolean isEnableVideo(){
        return isEnableVideo;
    }

    /**
     * 开启远端图像渲染（跳过自己）
     * @param userId
     */
    public void startRemoteView(String userId, ViewGroup viewGroup){
        // userId must parse as a long, or Long.valueOf throws. The user matching SpUtil's ownUid
        // is skipped.
        Long ownId = Long.valueOf(userId);
        if (ownId != SpUtil.get().ownUid()) {
            TrtcVideoView videoView = obtainVideoView(userId);
            // The window is attached to the given ViewGroup on every call. The SDK stream is
            // started only when the window is not already playing, which stops a repeated start.
            videoView.addViewToViewGroup(viewGroup);
            if (!videoView.getIsPlaying()) {//防止重复播放
                MiaLog.logi(TAG, "startRemoteView: userId = " + userId + " getIsPlaying = " + videoView.getIsPlaying());
                // Pulls the big (high-quality) stream of that user into the window's play view.
                mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, videoView.getPlayVideoView());
                videoView.setPlaying(true);
            } else {
                MiaLog.logi(TAG, "startRemoteView: userId = " + userId + " getIsPlaying = " + videoView.getIsPlaying());
            }
        }
    }

    /**
     * 关闭远端图像渲染
     * @param userId 用户id
     */
    public void stopRemoteVideo(String userId) {
        // Same numeric rule as startRemoteView. The SDK view is stopped only if a window exists,
        // but the cache entry is removed in both cases.
        Long ownId = Long.valueOf(userId);
        if (ownId != SpUtil.get().ownUid()) {
            TrtcVideoView videoView = findVideoView(userId);
            if (videoView != null) {
                mTRTCCloud.stopRemoteView(userId);
                videoView.detach();
                videoView.setPlaying(false);
            }
            removeVideoView(userId);
        }
    }

    /**
     * 清除所有窗口
     *
     */
    private void clearVideoView(){
        // Keys are copied first because removeVideoView deletes from mVideoViewMap. Removing while
        // iterating the live key set would throw ConcurrentModificationException.
        List<String> userList = new ArrayList<>();
        userList.addAll(mVideoViewMap.keySet());
        for (int i = 0; i < userList.size(); i++) {
            removeVideoView(userList.get(i));
        }
    }

    /**
     * 查找窗口
     * @param userId
     * @return
     */
    public  TrtcVideoView findVideoView(String userId) {
        // A null id returns null instead of reaching the map.
        if (userId == null){
            return null;
        }
        return mVideoViewMap.get(userId);
    }

    /**
     * 获取窗口
     * @param userId
     * @return
     */
    public  TrtcVideoView obtainVideoView(String userId) {
        // Returns the cached window, or creates and caches one. Repeated calls with the same id
        // give the same view.
        MiaLog.logi("TAG", "查找窗口：" + userId);
        TrtcVideoView videoView = findVideoView(userId);
        return videoView == null ? addVideoView(userId) : videoView;
    }

    /**
     * 移除窗口
     * @param userId
     */
    public void removeVideoView(String userId) {
        // The map entry is removed before detaching. An unknown id does nothing.
        TrtcVideoView videoView = findVideoView(userId);
        if (videoView != null) {
            mVideoViewMap.remove(userId);
            videoView.detach();
        }
    }

    /**
     * 缓存窗口
     */
    private HashMap<String, TrtcVideoView> mVideoViewMap = new HashMap<>();

    /**
     * New windows use the application context. A window is marked as the self view when its id
     * matches the caller's own id, ignoring case.
     */
    private  TrtcVideoView addVideoView(String userId) {
        MiaLog.logi("TAG", "添加窗口：" + userId);
        TrtcVideoView videoView =  new TrtcVideoView(MiaApplication.getApp());
        videoView.setSelfView(userId.equalsIgnoreCase(UserBean.get().getUser_id() + ""));
        mVideoViewMap.put(userId, videoView);
        return videoView;
    }

    /**
     * 缓存音频开启集合
     */
    private HashMap<String, Boolean> mEnableAudioList = new HashMap<>();

    /**
     * 缓存视频图像开启集合
     */
    private HashMap<String, Boolean>  mEnableVideoList = new HashMap<>();

    /**
     * onAudioVideoChanged carries the id whose state changed, and onNetworkQuality carries one of
     * none, own, remote or both.
     */
    public interface MiaTrtcListener {
        void onUserEnter(String userId);
        void onAudioVolume(Map<String, TRTCCloudDef.TRTCVolumeInfo> userVolume);////远端用户在kRoom频道内的同时说话人列表及各自的音量的回调
        void onNetworkQuality(int quality);
        void onAudioVideoChanged(String userId);
        void onEnterRoom(boolean success);
    }

    /**
     * As a non-static inner class it reads and writes the handler's fields directly, including
     * state, the flags and the maps.
     */
    private class TRTCCloudListenerImpl extends TRTCCloudListener {

        /**
         * The activity is held weakly so this listener does not keep it alive. Callbacks that need
         * the activity stop if it has been collected.
         */
        private WeakReference<Activity> mWeakActivity;

        public TRTCCloudListenerImpl(Activity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        //进房的事件回调
        @Override
        public void onEnterRoom(long result) {
            // A result of 0 or more is the elapsed time in ms and means success. A negative result
            // is an error code.
            MiaLog.logE(TAG,"onEnterRoom: elapsed = " + result);
            Activity activity = mWeakActivity.get();
            if (activity == null) {
                // If the activity is gone, the method returns before state changes, so the room
                // stays in ENTERING_ROOM.
                return;
            }
            if (result >= 0) {
                // State is set first, so the setEnableAudio/setEnableVideo calls that follow,
                // including permission callbacks, can act.
                state = ENTERED_ROOM;
                // Here isAudioDenied holds the permanent-denial check. When it is true, requesting
                // again leads to the settings dialog path.
                boolean isAudioDenied = PermissionUtils.isPermissionPermanentDenied(activity, Permission.RECORD_AUDIO);
                if (isAudioDenied){
                    requestPermissionAudio();
                }
                // Unmutes the capture that enterRoom started muted.
                if (isEnableAudio) {
                    mTRTCCloud.muteLocalAudio(false);
                }
                mTRTCCloud.setAudioPlayoutVolume(100);
                mTRTCCloud.muteAllRemoteAudio(false);
                if (mListenr != null) {
                    mListenr.onEnterRoom(true);
                    mListenr.onAudioVideoChanged(UserBean.get().getUser_id() + "");

                    //发送信令给web端
                    WebMemberStatusBean memberStatusBean = new WebMemberStatusBean();
                    // The media status is sent to the web side only when a listener is set,
                    // because this code sits inside that null check. Audio is reported as
                    // "denied", "opened" or "closed".
                    memberStatusBean.setRoom_code(RoomManager.getInstance().mRtcCode);
                    memberStatusBean.setUser_id(Long.valueOf(UserBean.get().getUser_id()));
                    if (isAudioDenied){
                        memberStatusBean.setAudio_status("denied");
                    }else{
                        memberStatusBean.setAudio_status(isEnableAudio ? "opened" : "closed");
                    }
                    memberStatusBean.setVideo_status(isEnableVideo ? "opened" : "closed");
                    WebSocketUtils.getInstance().send("consultroom.mediastatus.set", memberStatusBean, 0, null);
                    MiaLog.logE(TAG, "onEnterRoom: isEnableAudio = " + isEnableAudio + " bean:" + memberStatusBean.toString());
                }
            } else {
                MiaLog.logE(TAG, "onEnterRoom: 无法加入房间");
                // On failure the left button exits the app's activity stack through FastStackUtil,
                // and the right button reports failure to the listener. A toast is also shown.
                String[] sss = {"错误提示", "无法加入房间，请关闭App之后重试"};
                DialogUtil.showConfirm(activity, sss, new ConfirmListener() {
                    @Override
                    public void onLeft() {
                        FastStackUtil.getInstance().exit();
                    }

                    @Override
                    public void onRight() {
                        mListenr.onEnterRoom(false);
                    }
                });
                Toast.makeText(activity, "加入房间失败", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * SDK 不可恢复的错误，一定要监听，并分情况给用户适当的界面提示。
         * @param errCode 错误码
         * @param errMsg 错误信息
         * @param extraInfo 扩展信息字段，个别错误码可能会带额外的信息帮助定位问题
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Codes -1317 and -1302 turn the microphone off, and -1314 and -1301 turn the camera
            // off. This happens only while the activity is alive and the device is currently on.
            MiaLog.logi(TAG,"onError: errCode = " + errCode + " errMsg = " + errMsg );

            Activity activity = mWeakActivity.get();
            if (activity != null) {
                if (errCode == -1317 || errCode == -1302) {
                    //麦克失败
                    if (isEnableAudio) {
                        setEnableAudio(false);
                    }
                } else if (errCode == -1314 || errCode == -1301) {
                    //摄像头失败
                    if (isEnableVideo) {
                        setEnableVideo(false);
                    }
                }
            }
        }

        @Override
        public void onUserEnter(String userId) {
            MiaLog.logi(TAG, "onUserEnter: userId = " + userId );
            if (mListenr != null) {
                mListenr.onUserEnter(userId);
            }
        }

        //远端用户退房的事件回调
        //直播模式下，主播切换为观众时也会收到该通知。
        @Override
        public void onUserExit(String userId, int reason) {
            // Removes the user from both maps. Work on the view and window happens only if a video
            // entry existed, and the listener is called once only if something was removed. For
            // example, a user with audio only loses the audio entry and triggers one notification.
            MiaLog.logi(TAG,"onUserExit: userId = " + userId + " reason = " + reason);
            boolean isUpdate = false;
            if (mEnableAudioList.get(userId) != null){
                mEnableAudioList.remove(userId);
                isUpdate = true;
            }
            if (mEnableVideoList.get(userId) != null){
                mEnableVideoList.remove(userId);
                mTRTCCloud.stopRemoteView(userId);
                removeVideoView(userId);
                isUpdate = true;
            }
            if (isUpdate && mListenr != null){
                mListenr.onAudioVideoChanged(userId);
            }
        }

        /**
         * 远端用户视频可用状态变化
         * @param userId
         * @param available
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            MiaLog.logi(TAG,"onUserVideoAvailable: userId = " + userId + " available = " + available);

            // Availability is only recorded and announced here. The UI starts rendering by calling
            // startRemoteView.
            if (available) {
                mEnableVideoList.put(userId, true);
                if (mListenr != null) {
                    mListenr.onAudioVideoChanged(userId);
                }
            } else {
                // Loss is handled only for users recorded as having video. It stops the SDK view,
                // drops the window and notifies the listener.
                if (mEnableVideoList.get(userId) != null) {
                    mEnableVideoList.remove(userId);
                    stopRemoteVideo(userId);
                    removeVideoView(userId);
                    if (mListenr != null) {
                        mListenr.onAudioVideoChanged(userId);
                    }
                }
            }
        }

        /**
         * 用于远端用户屏幕状态通知。
         * @param userId
         * @param available
         */
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            // Screen-share state is only logged and never stored.
            MiaLog.logi(TAG,"onUserSubStreamAvailable: userId = " + userId + " available = " + available);

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            MiaLog.logi(TAG,"onUserAudioAvailable: userId = " + userId + " available = " + available);

            // A user with audio available is recorded and unmuted individually. Losing audio
            // removes the entry and notifies only if one existed.
            if (available) {
                mEnableAudioList.put(userId, true);
                mTRTCCloud.muteRemoteAudio(userId, false);
                if (mListenr != null) {
                    mListenr.onAudioVideoChanged(userId);
                }
            } else {
                if (mEnableAudioList.get(userId) != null) {
                    mEnableAudioList.remove(userId);
                    if (mListenr != null) {
                        mListenr.onAudioVideoChanged(userId);
                    }
                }
            }
        }

        /**
         * 返回本地视频的首帧画面回调
         * @param userId 用户Id
         * @param streamType 视频流类型：摄像头 或者 屏幕分享
         * @param width 视频画面宽度
         * @param height 视频画面高度
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            // First-frame events are only logged.
            MiaLog.logi(TAG,"onFirstVideoFrame: userId = " + userId + " streamType = " + streamType );
        }

        /**
         * 提示谁正在讲话
         * @param userVolumes 各个声音的信息，包括userId和音量大小（0-100）
         * @param totalVolume 所有其他用户总音量的大小，取值范围 0 - 100。
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Turns the list into a map keyed by user id and skips null or empty ids. If an id
            // repeats, the last entry wins.
            Map<String, TRTCCloudDef.TRTCVolumeInfo> userVolume = new HashMap<>();
            for (int i = 0; i < userVolumes.size(); i++) {
                if (userVolumes.get(i).userId != null && !userVolumes.get(i).userId.isEmpty()) {
                    userVolume.put(userVolumes.get(i).userId, userVolumes.get(i));
                }
            }
            if (mListenr != null) {
                mListenr.onAudioVolume(userVolume);
            }
        }

        /**
         * 网络信息统计
         * @param localQuality 本地网络质量
         * @param remoteQuality 远端网络质量
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            // Examples: local 2 with remotes [1, 4] gives none, then the 1 is skipped and the 4
            // gives remote. Local 5 with remotes [3] gives both. Local 5 with no remotes gives
            // own. The loop stops at the first remote scoring 3 or higher.
            int currentNetQuality = none;
            int ownNetQuality, otherNetQuality;
            if (localQuality.quality < 3) {
                ownNetQuality = none;
            } else {
                ownNetQuality = own;
            }
            currentNetQuality = ownNetQuality;
            for (TRTCCloudDef.TRTCQuality teacherQuality : remoteQuality) {
                if (teacherQuality.quality < 3) {
                    otherNetQuality = none;
                } else {
                    otherNetQuality = remote;
                }
                if (otherNetQuality == none) {
                    continue;
                }
                if( currentNetQuality == own){
                    currentNetQuality = both;
                }else{
                    currentNetQuality = remote;
                }
                break;
            }

            if (mListenr != null) {
                mListenr.onNetworkQuality(currentNetQuality);
            }

        }

        /**
         * The cross-room connection callbacks and statistics are received but ignored.
         */
        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
        }

        /**
         * 本地设备的统计数据
         * @param statis 统计数据
         */
        @Override
        public void onStatistics(TRTCStatistics statis) {
        }
    }
}
