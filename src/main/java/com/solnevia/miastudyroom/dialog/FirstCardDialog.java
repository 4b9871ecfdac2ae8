/*
 * Shows a single coupon in a dialog and lets the user claim it. onCreate picks a layout from the
 * coupon's type and MiaUtil.checkInCompany, fills the views, and at once calls
 * NetManage.putCouponList with flag true for the coupon. Confirm claims directly with flag false
 * in most cases. For a coupon of non-zero type whose corp_id fails the company check, it first
 * opens the join prompt, joins the company and then claims. A successful claim removes the coupon
 * from the static list, which FirstCardMoreDialog also reads and edits, and posts a GET_CARD_OK
 * event.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstCardDialog extends BaseDialog {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_text)
    TextView tvText;

    /**
     * Static, so it is shared by every instance and by FirstCardMoreDialog, which copies it to
     * fill its rows and removes claimed coupons from it.
     */
    public static List<CouponBean> list = new ArrayList<>();
    /**
     * Must be non-null before onCreate, which reads its type straight away.
     */
    CouponBean couponBean;

    public FirstCardDialog(Context context, CouponBean couponBean) {
        super(context);
        this.couponBean = couponBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 0 always gets the plain layout. Other types get the company layout only when
        // checkInCompany passes for corp_id, which is the same test the confirm branch uses.
        if (couponBean.type == 0) {
            setContentView(R.layout.dialog_fisrt_card);
        } else {
            if (MiaUtil.checkInCompany(couponBean.corp_id)) {
                setContentView(R.layout.dialog_fisrt_card_company);
            } else {
                setContentView(R.layout.dialog_fisrt_card);
            }
        }
        // ButterKnife.bind must follow setContentView, because FirstCardDialog_ViewBinding
        // searches the window's decor view and throws when a required id is absent. Both layouts
        // therefore need iv_logo, tv_name, tv_title, tv_text, tv_confirm and iv_close.
        setMatch();
        ButterKnife.bind(this);
        // A type 0 coupon has no company to show, so the name and logo are hidden. Otherwise the
        // corp name and a circular logo are shown, with ImgUtil.defCompanyC() as the fallback
        // image.
        if (couponBean.type == 0) {
            tvName.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);
        } else {
            tvName.setText(couponBean.getCorp_name());
            ImgUtil.get().loadCircle(couponBean.logo_url, ivLogo, ImgUtil.defCompanyC());
        }
        // Both texts come from getValid_day(); a value of 7 puts " 7天" in the title.
        tvText.setText(String.format("送你一张%s天免费券", couponBean.getValid_day()));
        tv_title.setText(String.format(" %s天", couponBean.getValid_day()));
        // Runs on every onCreate, before any click, with flag true and a NetListener(false) whose
        // result is not handled here.
        long[] ls = new long[]{couponBean.getCoupon_id()};
        NetManage.get().putCouponList(true, ls, new NetListener(false));
    }

    /**
     * Handles both the close and confirm buttons, whose clicks FirstCardDialog_ViewBinding routes
     * here.
     */
    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Repeats the layout test: claim immediately when type is 0 or the company check
                // passes.
                if (couponBean.type == 0 || MiaUtil.checkInCompany(couponBean.corp_id)) {
                    long[] ls = new long[]{couponBean.getCoupon_id()};
                    NetManage.get().putCouponList(false, ls, new NetListener() {
                        @Override
                        public void onResult(JSONObject object) {
                            // After the claim succeeds: dismiss, drop the coupon from the shared
                            // list by equals, and post GET_CARD_OK to MsgEvent subscribers.
                            ToastUtil.show("领取成功");
                            dismiss();
                            list.remove(couponBean);
                            new MsgEvent(MsgEvent.GET_CARD_OK).post();
                        }
                    });
                } else {
                    // The CompanyBean is built from the coupon's logo and corp name only, to feed
                    // the join prompt. The steps then chain: onRight of the prompt, then
                    // joinCompany with corp_id and 0, then the claim with flag false. Each step
                    // starts only from the previous one's onResult.
                    CompanyBean companyBean = new CompanyBean();
                    companyBean.setLogo_url(couponBean.logo_url);
                    companyBean.setShort_name(couponBean.getCorp_name());
                    DialogUtil.JoinCorp(activity, companyBean, new ConfirmListener() {
                        @Override
                        public void onRight() {
                            NetManage.get().joinCompany(couponBean.corp_id, 0, new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    long[] ls = new long[]{couponBean.getCoupon_id()};
                                    NetManage.get().putCouponList(false, ls, new NetListener() {
                                        @Override
                                        public void onResult(JSONObject object) {
                                            ToastUtil.show("领取成功");
                                            dismiss();
                                            list.remove(couponBean);
                                            new MsgEvent(MsgEvent.GET_CARD_OK).post();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
