/*
 * Shows the account-deletion notice. Tapping ll_agree flips a consent flag and swaps the tick icon
 * and the button background. tv_next moves on to PdSetActivity's deletion flow only once consent
 * is given, and then closes this screen.
 */
package com.solnevia.miastudyroom.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;

/**
 * 账号注销须知：同意后进入验证身份（PdSetActivity 注销模式）
 */
public class DelUserActivity extends BaseActivity {

    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Starts false, so tv_next is blocked until the first tap on ll_agree; each tap flips it.
     */
    boolean hasAgree = false;

    @Override
    public int getContentLayout() {
        return R.layout.act_del_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("账号注销");
    }

    @OnClick({R.id.ll_agree, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_agree:
                hasAgree = !hasAgree;
                iv_agree.setImageResource(hasAgree ? R.drawable.ic_choose_foc : R.drawable.ic_choose_no);
                tv_next.setBackgroundResource(hasAgree ? R.drawable.bg_535ef1_r_40 : R.drawable.bg_d8_r_40);
                break;
            case R.id.tv_next:
                if (!hasAgree) {
                    ToastUtil.show("请先阅读并同意注销须知");
                    return;
                }
                PdSetActivity.startDelUser(activity);
                // Finishing removes this notice from the back stack, so backing out of
                // verification does not land here again.
                finish();
                break;
        }
    }
}
