/*
 * Answers a QR-code login request whose content arrives in the "msg" extra. Confirm posts msg with
 * status 2 through putQrcode and closes the screen once the server answers. Back, from the toolbar
 * icon or the system, posts status 3 and closes at once.
 */
package com.solnevia.miastudyroom.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;

import org.json.JSONObject;

public class SaomaLoginActivity extends BaseActivity {
    public static void start(Context ctx, String msg) {
        ctx.startActivity(new Intent(ctx, SaomaLoginActivity.class).putExtra("msg", msg));
    }

    @Override
    public int getContentLayout() {
        // msg is read when the layout is requested and is used by both the confirm and back
        // handlers.
        msg = getIntent().getStringExtra("msg");

        return R.layout.act_saoma;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        View iv_back = findViewById(R.id.iv_back);
        // The layout may lack iv_back, so the listener is attached only if the view exists.
        if (iv_back != null) {

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen stays open until the server answers. Closing with finish() here
                // bypasses onBackPressed, so status 3 is not sent after a confirmation.
                NetManage.get().putQrcode(msg, 2, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        ToastUtil.show("同意二维码登录");
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Status 3 is sent without waiting for the answer; the screen closes right away, whatever
        // the result.
        NetManage.get().putQrcode(msg, 3, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
            }
        });

        super.onBackPressed();
    }

    String msg;
}
