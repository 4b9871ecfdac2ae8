/*
 * Shows a full-screen, non-cancelable consent dialog whose text links three bracketed document
 * titles to click spans. Agreeing records that the first run is over, dismisses the dialog and
 * reports an empty string to the listener. Declining finishes the host activity.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.LoginActivity;
import com.solnevia.miastudyroom.interfacebase.ObjListener;
import com.solnevia.miastudyroom.uiview.AgreeClickSpan;
import com.solnevia.miastudyroom.utils.SpUtil;

public class AgreementDiaog extends BaseDialog {
    /**
     * Callback run once the user agrees; it must be non-null because the agree handler calls it
     * unconditionally.
     */
    ObjListener listener;

    public AgreementDiaog(Context context, ObjListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_agreement, null);
        setContentView(view);
        setMatch();
        // Back presses and outside touches are ignored, so the user has to choose one of the two
        // buttons.
        setCancelable(false);
        view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under first_in before dismissing, so the saved flag is already
                // updated when the listener runs.
                SpUtil.get().putBoolean("first_in", false);
                if (activity instanceof LoginActivity) {
                } else {
                }
                dismiss();
                listener.onResult("");
            }
        });
        view.findViewById(R.id.tv_agree_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the whole host activity, not just the dialog.
                activity.finish();
            }
        });
        TextView tvPrivate = view.findViewById(R.id.tv_private);
        SpannableStringBuilder ssb = new SpannableStringBuilder("为了让您更好地使用班班辅导产品，请充分阅读并理解《用户协议》和《隐私政策》《儿童隐私政策》 \n\n" +
                        "1.我们会遵循隐私政策收集、使用信息，但不会因同意了隐私政策而进行强制捆绑式的信息收集。 \n" +
                        "2.在仅浏览时，为保障服务所必须，我们会申请系统权限手机设备信息、日志信息，用于信息推送和安全风控。 \n" +
                        "3.摄像头、麦克风、相册等敏感权限均不会默认开启，只有经过明示授权才会在为实现功能或服务时使用，不会在功能或服务不需要时而通过您授权的权限收集信息。 " + "" +
                        "如果您同意，请点击下面的按钮以接受我们的服务。");
        // The ranges are half-open character offsets into the text above. 24 to 30, 31 to 37 and
        // 37 to 45 cover the first, second and third bracketed title including their brackets, and
        // each span gets its own index 0, 1 or 2. Editing the text before these offsets shifts
        // them.
        ssb.setSpan(new AgreeClickSpan(getContext(), 0), 24, 24 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AgreeClickSpan(getContext(), 1), 24 + 7, 31 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AgreeClickSpan(getContext(), 2), 31 + 6, 37 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the click spans respond to taps; without it the text renders
        // but taps do nothing.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivate.setText(ssb);
    }
}
