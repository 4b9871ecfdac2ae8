/*
 * Network request callback whose handlers are empty by default, so subclasses override only the
 * events they need. The only handler with its own behavior is onFailMsg, which may show an error
 * toast.
 */
package com.solnevia.miastudyroom.interfacebase;

import com.solnevia.miastudyroom.manager.ErrorCode;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 接口回调
 */
public class NetListener {
    /**
     * Defaults to true, and the one-argument constructor lets callers turn off failure toasts.
     */
    private boolean showFail = true;

    public NetListener() {
    }

    public NetListener(boolean showFail) {
        this.showFail = showFail;
    }

    public void onResult(JSONObject jsonObject) {
    }

    public void onFailMsg(final int code) {
        if(showFail) {
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    // Code 1017 is skipped, so no toast appears for it. Any other code shows the
                    // message that ErrorCode maps it to.
                    if (code != 1017) {
                        MiaUtil.toast(ErrorCode.getInstance().getMsg(code));
                    }
                }
            });
        }
    }

    public void onFailMsgData(JSONObject jsonObject) {

    }

    public void onFinish() {
    }

    // 回传数据
    public void onMsg(Object obj){

    }
    public void onCode(int code){

    }
    public void onMsgError(){

    }
}
