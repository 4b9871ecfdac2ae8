/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, whose web view loads the
 * answer page at the given url and listens for a JSCallNative bridge message. For a message whose
 * action is replay, it opens video playback at once when the message carries a video url.
 * Otherwise it fetches the question by id through NetManage and opens PlayBackActivity with the
 * question and its length in seconds. Views are bound by ButterKnife from the inflated layout
 * before any of them are used.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.library.fast.util.ToastUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.QuestionSubBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.js.JsBean;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.PlayBackActivity;
import com.solnevia.miastudyroom.student.activity.PlayBackVideoActivity;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaLog;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;

public class WebAnswerDialog extends BaseDialog {
    @BindView(R.id.webview)
    MiaWebView webview;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * 页面地址
     */
    private String url;
    @BindView(R.id.tv_tab_stu_list)
    TextView tv_tab_stu_list;
    private Context context;

    /**
     * The url is only stored here; it is logged and loaded once onCreate runs, which Dialog
     * triggers on the first show().
     */
    public WebAnswerDialog(Context context, String url) {
        super(context);
        this.url = url;
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiaLog.logE("答案地址：" + url);
        View view = View.inflate(getContext(), R.layout.act_answer_web, null);
        // Binding must come before the setText, listener and loadUrl calls below, because those
        // fields are filled in only by this call from the inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);
        setMatch();
        // Back press and outside touches no longer dismiss the dialog, so the close icon's dismiss
        // is the way out this class offers.
        setCancelable(false);
        tv_tab_stu_list.setText("相关参考");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webview.loadUrl(url);
        webview.registerHandler("JSCallNative", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Gson mGson = GsonUtils.getGson();
                // An action other than replay, compared ignoring case, is ignored, and function is
                // not called in any branch, so the page gets no reply.
                JsBean JsBean = mGson.fromJson(data.toString(), JsBean.class);
                if (JsBean.getAction().equalsIgnoreCase("replay")) {
                    if (!TextUtils.isEmpty(JsBean.videoUrl)) {
                        PlayBackVideoActivity.start(activity, JsBean.videoUrl);
                    } else {
                        NetManage.get().quesInfo(JsBean.questionId, new NetListener() {
                            @Override
                            public void onResult(JSONObject resp) {
                                QuestionSubBean questionSubBean = GsonUtils.getGson().fromJson(resp.toString(), QuestionSubBean.class);
                                if (questionSubBean == null) {
                                    questionSubBean = new QuestionSubBean();
                                }
                                if (questionSubBean == null) {
                                    return;
                                }
                                // Length in seconds from the server begin and end times: begin
                                // 10:00:00 and end 10:45:00 differ by 2,700,000 ms, which is cast
                                // to int and then divided by 1000 to give 2700.
                                int end = (int) (AddClassDialogNew.formatServerToDate(questionSubBean.getEnd_time()).getTime() - AddClassDialogNew.formatServerToDate(questionSubBean.getBegin_time()).getTime()) / 1000;
                                // Only a question with a replay url opens playback; otherwise a
                                // toast is shown and nothing opens.
                                if (questionSubBean == null || MiaUtil.isNull(questionSubBean.getReplay_url())) {
                                    ToastUtil.show("无效的回放地址");
                                } else {
                                    PlayBackActivity.start(activity, questionSubBean, end);
                                }
                            }
                        });

                    }
                }
            }
        });
    }
}
