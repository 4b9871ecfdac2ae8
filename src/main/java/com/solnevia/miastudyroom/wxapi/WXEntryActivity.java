/*
 * Receives replies from WeChat: the launch or new intent is handed to the shared IWXAPI, which
 * calls back onReq or onResp on this activity. Only a successful auth response is acted on, by
 * posting its code as a MsgEvent. The activity closes after any response.
 */
package com.solnevia.miastudyroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信打开它带回结果，授权登录的 code 以 MsgEvent(114) 交给登录页和设置页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtils.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the existing activity is reused for a later
        // reply.
        setIntent(intent);
        WXUtils.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            new MsgEvent(MsgEvent.WX_LOGIN).setData(((SendAuth.Resp) resp).code).post();
        }
        finish();
    }
}
