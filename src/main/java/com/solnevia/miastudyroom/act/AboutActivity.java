/*
 * Shows the "About us" screen: a fixed version label, a logo, a tappable underlined hotline
 * number, and an entry to the account-deletion screen. BaseActivity inflates the layout from
 * getContentLayout and calls initView. The paired ViewBinding class fills the annotated view
 * fields and routes both clicks to onViewClicked.
 */
package com.solnevia.miastudyroom.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.TelephoneClickSpan;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_code)
    TextView tv_app_code;
    @BindView(R.id.tv_telephone)
    TextView tv_telephone;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @Override
    public int getContentLayout() {
        return R.layout.act_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        setTitle("关于我们");
        initTitleTop();
        // The version text is a literal here, so it must be edited by hand to match the real build
        // version.
        tv_app_code.setText("版本2.5.2.529");
        SpannableStringBuilder spString = new SpannableStringBuilder("400-1234-567");
        // Both spans run from 0 to the full length of the number string, so the whole number is
        // underlined and tappable; changing the text means changing all three uses of the literal.
        spString.setSpan(new TelephoneClickSpan(activity, 0),0,"400-1234-567".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new UnderlineSpan(), 0, "400-1234-567".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a link movement method, touches on the text are not passed to the spans it
        // carries.
        tv_telephone.setMovementMethod(LinkMovementMethod.getInstance());
        tv_telephone.setText(spString);
        ImgUtil.get().loadrd(R.drawable.logo, iv_logo,MiaUtil.size(R.dimen.size_px_24_w750));
    }


    @OnClick({R.id.vg_del_user, R.id.tv_telephone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_del_user:
                startActivity(new Intent(activity, DelUserActivity.class));
                break;
            case R.id.tv_telephone:
                // The tel: URI holds the same digits as the displayed number minus the dashes.
                // ACTION_DIAL only opens the dialer filled in; the user still has to place the
                // call.
                Uri data = Uri.parse("tel:4001234567");
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(data);
                activity.startActivity(intent);
                break;
        }
    }
}
