/*
 * Lists every coupon in FirstCardDialog.list as a row and lets the user claim them one at a time.
 * onCreate copies the shared list into a BaseQuickAdapter. A tap on a row's tv_get claims that
 * coupon directly when type is 2 or the company passes MiaUtil.checkInCompany, then marks the row
 * as claimed and removes the coupon from the shared list by id. Otherwise the dialog closes, and
 * the join prompt, the join request and the claim run in sequence. Every dismiss calls the
 * listener's onResult, and so does a claim made after joining.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.CouponBean;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.Listener;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.MiaUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstCardMoreDialog extends BaseDialog {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The company every listed coupon is claimed under; its id drives both the company check and
     * the join request.
     */
    CompanyBean companyBean;
    List<CouponBean> listCoupon;
    /**
     * Must be non-null, since dismiss calls it unconditionally.
     */
    Listener listener;
    /**
     * Stays 0 when the three-argument constructor is used; only the value 2 changes behaviour, by
     * skipping the company check.
     */
    int type;

    public FirstCardMoreDialog(Context context, CompanyBean companyBean, Listener listener) {
        super(context);
        this.listener = listener;
        this.companyBean = companyBean;
    }

    public FirstCardMoreDialog(Context context, CompanyBean companyBean, int type, Listener listener) {
        super(context);
        this.listener = listener;
        this.companyBean = companyBean;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fisrt_card_more);
        ButterKnife.bind(this);
        final BaseQuickAdapter adapter = new BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_first_card) {

            // Status -1 marks a claimed coupon, which gets the claimed label and the second
            // background; any other status gets the claim label and the first one. The newlines
            // stack the characters vertically in the button.
            @Override
            protected void convert(BaseViewHolder helper, CouponBean item) {
                // Registers tv_get so its clicks reach the item-child listener below.
                helper.addOnClickListener(R.id.tv_get);
                helper.setText(R.id.tv_text, item.getValid_day() + "天");
                if (item.getStatus() == -1) {
                    helper.setText(R.id.tv_get, "已\n领\n取");
                    helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_first_card_item_2);
                } else {
                    helper.setText(R.id.tv_get, "领\n取");
                    helper.setBackgroundRes(R.id.ll_bg, R.drawable.bg_first_card_item_1);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_get:
                        final CouponBean item = (CouponBean) adapter.getItem(position);
                        // Rows already claimed ignore further taps.
                        if (item.getStatus() == -1) return;
                        long[] ls = new long[]{item.getCoupon_id()};
                        if (type == 2 || MiaUtil.checkInCompany(companyBean.getId())) {
                            NetManage.get().putCouponList(false, ls, new NetListener() {
                                @Override
                                public void onResult(JSONObject object) {
                                    ((CouponBean) adapter.getItem(position)).setStatus(-1);
                                    adapter.notifyItemChanged(position);
                                    // The adapter holds a copy, so the shared list is searched by
                                    // coupon id and the first match removed. The loop breaks right
                                    // after the removal, so shifted indices are never read.
                                    for (int i = 0;i < FirstCardDialog.list.size();i++) {
                                        if (item.getCoupon_id() == FirstCardDialog.list.get(i).getCoupon_id()) {
                                            FirstCardDialog.list.remove(i);
                                            break;
                                        }
                                    }
                                }
                            });
                        } else {
                            // This dismiss already fires listener.onResult once, before the join
                            // prompt opens.
                            dismiss();
                            DialogUtil.JoinCorp(activity, companyBean, new ConfirmListener() {
                                @Override
                                public void onRight() {
                                    // Joins with the company id and 0, then claims with flag
                                    // false. On success the coupon leaves the shared list by
                                    // equals, and listener.onResult runs a second time.
                                    NetManage.get().joinCompany(companyBean.getId(), 0, new NetListener() {
                                        @Override
                                        public void onResult(JSONObject object) {
                                            long[] ls = new long[]{item.getCoupon_id()};
                                            NetManage.get().putCouponList(false, ls, new NetListener() {
                                                @Override
                                                public void onResult(JSONObject object) {
                                                    ToastUtil.show("领取成功");
                                                    FirstCardDialog.list.remove(item);
                                                    listener.onResult();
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
        });
        // activity comes from BaseDialog.
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_list.setAdapter(adapter);
        rv_list.getItemAnimator().setChangeDuration(0);
        // The adapter gets a new ArrayList, so removals from the shared list do not shift adapter
        // positions. The CouponBean objects themselves are still shared between the two lists.
        adapter.setNewData(new ArrayList<CouponBean>(FirstCardDialog.list));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener.onResult();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

}
