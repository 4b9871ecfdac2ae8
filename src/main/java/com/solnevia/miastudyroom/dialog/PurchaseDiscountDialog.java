/*
 * Offers a one-time discounted card purchase. cheackStart asks the server for the discount product
 * of a game phase. When the product has a first SKU, it stores that SKU and the product's corp_id
 * in static fields and shows the dialog. The dialog appears once per process, because hasShow is
 * static and nothing here resets it. onCreate renders the title, price, struck-through original
 * price and per-day price from the stored SKU. Confirm opens StuCardActivity for corp_id, directly
 * when MiaUtil.checkInCompany accepts it and after a joinCompany request otherwise.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.MiaApplication;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.ProductBean;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.student.activity.StuCardActivity;
import com.solnevia.miastudyroom.uiview.LinearGradientFontSpan;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.List;

import org.json.JSONObject;

public class PurchaseDiscountDialog extends BaseDialog {
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_bt)
    TextView tvBt;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Static, so the dialog appears at most once while the process lives; it is set right after
     * the first show.
     */
    public static boolean hasShow;
    /**
     * First SKU of the last product response, or null when that response had no product or no
     * SKUs; onCreate reads it.
     */
    public static ProductBean.SkuListDTO skuListDTO;
    public static long corp_id;


    public static void cheackStart(final Activity activity, long game_phase) {
        cheackStart(activity, game_phase, false);
    }

    public static void cheackStart(final Activity activity, long game_phase, final boolean isForInit) {
        NetManage.get().getPurchaseDiscount(game_phase, new NetListener() {
            // Filled by onResult and read by onFinish, so when onFinish runs without a parsed
            // product, it stays null and the static SKU is cleared.
            ProductBean productBean;

            @Override
            public void onResult(JSONObject response) {
                productBean = GsonUtils.getGson().fromJson(response.optString("product"), ProductBean.class);
            }

            @Override
            public void onFinish() {
                if (productBean != null) {
                    corp_id = productBean.corp_id;
                    List<ProductBean.SkuListDTO> sku_list = productBean.sku_list;
                    if (sku_list != null && sku_list.size() > 0) {
                        PurchaseDiscountDialog.skuListDTO = sku_list.get(0);
                        // A finishing activity or an earlier show skips the dialog, but the SKU
                        // and corp_id are still updated.
                        if (activity != null && !activity.isFinishing() && !hasShow) {
                            PurchaseDiscountDialog splashDialog = new PurchaseDiscountDialog(activity);
                            splashDialog.isForInit = isForInit;
                            splashDialog.show();
                            hasShow = true;
                        }
                    } else {
                        skuListDTO = null;
                    }
                } else {
                    skuListDTO = null;
                }

            }
        });
    }

    boolean isForInit;

    public PurchaseDiscountDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no SKU stored, the dialog closes before any layout is set.
        if (skuListDTO == null) {
            dismiss();
            return;
        }
        setContentView(R.layout.dialog_fisrt_card_pur);
        setMatch();
        ButterKnife.bind(this);
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "regular.ttf");
        tvTitle.setTypeface(typeface);
        tvPrice.setTypeface(typeface);
        tvTitle.setText(getRadiusGradientSpan("超值特惠", MiaUtil.color(R.color.color_fff),
                MiaUtil.color(R.color.color_ffe9af)));

        // The price text is "￥", then the price divided by 100, then "/" and the SKU's toUnit
        // text.
        String price = "￥" + skuListDTO.price / 100 + "/" + skuListDTO.toUnit();
        tvPrice.setText(getRadiusGradientSpan(price, MiaUtil.color(R.color.color_fff),
                MiaUtil.color(R.color.color_ffe9af)));

        String ori_price = "原价￥" + skuListDTO.market_price / 100 + "/" + skuListDTO.toUnit();
        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvPriceOld.setText(ori_price);
        // cal_price is divided by the float 100f, so 350 prints as 3.5 through %s.
        tvBt.setText(String.format("低至￥%s/天 | 限时抢购 ", skuListDTO.cal_price / 100f));


    }

    public SpannableStringBuilder getRadiusGradientSpan(String text, int startColor, int endColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        LinearGradientFontSpan span = new LinearGradientFontSpan(startColor, endColor);
        // The gradient span covers the whole text from start to end.
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @OnClick({R.id.iv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                // Dismisses first, then opens the card screen either directly or inside
                // joinCompany's onFinish. For a dialog shown with isForInit, loginStart runs on
                // activity before the card screen opens.
                if (MiaUtil.checkInCompany(corp_id)) {
                    CompanyBean companyBean = new CompanyBean();
                    companyBean.setId(corp_id);
                    StuCardActivity.start(activity, companyBean);
                } else {
                    NetManage.get().joinCompany(corp_id, 0L, new NetListener() {
                        @Override
                        public void onFinish() {
                            if (isForInit){
                                MiaApplication.getApp().loginStart(activity);
                            }
                            CompanyBean companyBean = new CompanyBean();
                            companyBean.setId(corp_id);
                            StuCardActivity.start(activity, companyBean);
                        }
                    });
                }

                break;
        }
    }

}
