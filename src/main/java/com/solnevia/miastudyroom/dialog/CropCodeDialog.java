/*
 * Fetches the organisation's code for the current teacher and shows it. The user can then request
 * a new code or copy the shown code to the clipboard. Each load replaces both the stored code and
 * the displayed text when the server answers.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;

import org.json.JSONObject;

/**
 * 机构口令码：查看、刷新、复制
 */
public class CropCodeDialog extends BaseDialog {

    @BindView(R.id.tv_code)
    TextView tv_code;

    /**
     * Empty or null until the first response arrives. Copying is skipped while it is empty.
     */
    String code;

    public CropCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop_code);
        ButterKnife.bind(this);
        load(false);
    }

    private void load(boolean refresh) {
        // Requires UserBean to hold teacher info. The corp id is read anew on every load.
        int corpId = UserBean.get().getTeacher_info().getCorp_id();
        // refresh is false for the initial fetch and true only from the refresh button.
        NetManage.get().cropCode(corpId, refresh, new NetListener() {
            @Override
            public void onResult(JSONObject result) {
                // optString gives "" when the key is missing, so the text is blank and copying is
                // skipped.
                code = result.optString("verify_code");
                tv_code.setText(code);
            }
        });
    }

    @OnClick({R.id.tv_refresh, R.id.tv_copy, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                load(true);
                break;
            case R.id.tv_copy:
                // A tap on copy before any code has arrived does nothing, with no toast.
                if (TextUtils.isEmpty(code)) return;
                FastUtil.copyToClipboard(activity, code);
                ToastUtil.show("已拷贝到剪切板");
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
