/*
 * Wraps one IWXAPI, registered with the app id, for WeChat login and sharing. The singleton
 * creates and registers the API on first use. login and the share methods build an SDK request and
 * send it to the WeChat app, and WXEntryActivity later feeds the reply back through handleIntent.
 * Every send first checks that WeChat is installed and shows a toast otherwise.
 */
package com.solnevia.miastudyroom.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.libs.ServiceHelper;
import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.constant.ApiConstant;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享(小程序卡片、图片)
 */
public class WXUtils {

    private static WXUtils instance;
    private final IWXAPI api;

    private WXUtils() {
        // Built from the application context, so the singleton holds no activity. The true
        // argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(MiaApplication.getApp(), ApiConstant.APP_ID, true);
        api.registerApp(ApiConstant.APP_ID);
    }

    public static synchronized WXUtils getInstance() {
        if (instance == null) {
            instance = new WXUtils();
        }
        return instance;
    }

    /**
     * 微信打开回调页带回的结果交给 handler
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        api.handleIntent(intent, handler);
    }

    /**
     * 没装微信时提示，返回 false
     */
    private boolean checkInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            return false;
        }
        return true;
    }

    /**
     * 微信授权登录，结果由微信回调页以 MsgEvent(114) 带回 code
     */
    public void login() {
        if (!checkInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The timestamp makes each login state unique. The code does not come back from this call
        // but later through WXEntryActivity.
        req.state = "mia_login_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /**
     * Passing 0 as the icon here makes the application icon the cover.
     */
    public void shareToiWX(Context context, int type, String path, String title) {
        shareToiWX(context, type, path, title, 0, null);
    }

    public void shareToiWX(Context context, int type, String path, String title, int icon) {
        shareToiWX(context, type, path, title, icon, null);
    }

    /**
     * 分享小程序页面给微信好友。封面用 bitmap，没有就用图标 icon，都没有用应用图标；
     * type 标记分享的内容，写进 transaction
     */
    public void shareToiWX(Context context, int type, String path, String title, int icon, Bitmap bitmap) {
        if (!checkInstalled()) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // webpageUrl is the web page WeChat falls back to when the mini program cannot be opened.
        miniProgram.webpageUrl = ServiceHelper.buildHttpKey();
        miniProgram.userName = ApiConstant.miniProgramID;
        miniProgram.path = path;
        // Debug builds share the preview version of the mini program, and other builds share the
        // released one.
        miniProgram.miniprogramType = MiaApplication.getApp().isDebug()
                ? WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW : WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = title;
        Bitmap cover = bitmap;
        if (cover == null) {
            // drawableToBitmap returns null for resource 0, and a null cover means no thumbnail is
            // set.
            cover = drawableToBitmap(context, icon != 0 ? icon : context.getApplicationInfo().icon);
        }
        if (cover != null) {
            // The cover is scaled to a fixed 300x240 whatever its aspect ratio, so a square icon
            // is stretched.
            msg.setThumbImage(Bitmap.createScaledBitmap(cover, 300, 240, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For type 2, the transaction is "miniProgram2_" followed by the current millisecond time.
        req.transaction = "miniProgram" + type + "_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享图片，scene 为 "pyq" 时发朋友圈，否则发给好友
     */
    public void WXBitmapShare(Bitmap bitmap, Context context, String scene) {
        if (bitmap == null || !checkInstalled()) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The longer side is scaled to 150 pixels while keeping the aspect ratio: 1200x800 gives a
        // scale of 0.125 and a 150x100 thumbnail. Math.max(1, ...) keeps a very thin image from
        // reaching zero width.
        float scale = 150f / Math.max(w, h);
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than exactly "pyq", including null, is sent to a chat.
        req.scene = "pyq".equals(scene) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static Bitmap drawableToBitmap(Context context, int res) {
        if (res == 0) {
            return null;
        }
        // Bitmap resources decode directly. For other drawables, such as vectors, decodeResource
        // returns null, so they are drawn onto a canvas instead.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size gets the same 300x240 used for the share cover.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 300;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 240;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
