/*
 * Shows a vertical list of test images, each with an "n/total" counter. Each card has a fixed
 * height and a width that follows the image's aspect ratio, within bounds. The ratio comes from
 * the item's stored size, from its stored bitmap bytes, or from a smaller copy fetched from its
 * URL. After sizing, the image is loaded from the URL or decoded from the bytes. The review icon's
 * image and visibility depend on the static answer field in TeacTestShowActivity, on
 * review_status, and on whether the host is a TeacOrdersActivity. Taps on the icon and on the
 * image are reported through the adapter's child-click callback.
 */
package com.solnevia.miastudyroom.teacher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.teacher.activity.TeacOrdersActivity;
import com.solnevia.miastudyroom.teacher.activity.TeacTestShowActivity;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.utils.DpUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class TeacTestShowAdapter extends BaseQuickAdapter<ImagesBean, BaseViewHolder> {
    Activity activity;
    public TeacTestShowAdapter(Activity context) {
        super(R.layout.teac_test_show_list);
        activity=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImagesBean item) {
        // Captured once, for both the counter and the later check that this holder still shows the
        // same item.
        int position=helper.getAdapterPosition();
        helper.setText(R.id.tv_show_sum,(position+1)+"/"+getData().size());

        // Stored in one-element arrays so the asynchronous callback below can update them.
        final float[] width = {0};
        final float[] height = {MiaUtil.size(R.dimen.size_px_700_w750)};
        item.getUrl();
        // With a fixed height H and a screen width S, a 2000×1000 image gets width 2H. If 2H is
        // greater than S, the width becomes 0.6S and the height 0.3S; for example, S = 1080 gives
        // 648×324.
        if(item.getWidth()>0&&item.getHeight()>0){
            width[0] =(float)item.getWidth()/(float)item.getHeight()*MiaUtil.size(R.dimen.size_px_700_w750);
            if(width[0] >MiaUtil.getScreenWidth(activity)){
                width[0] =MiaUtil.getScreenWidth(activity)*0.6f;
                height[0] = (float)item.getHeight()/(float)item.getWidth()*width[0];
            }
            // The minimum raises only the width and leaves the height as it is, so the card no
            // longer matches the image's ratio.
            if(width[0] <MiaUtil.size(R.dimen.size_px_400_w750))
                width[0] =MiaUtil.size(R.dimen.size_px_400_w750);
        }else {
            if (item.getBitmap() == null) {
                // The callback runs after the layout params below have already been built, so it
                // applies the size it finds to the views itself.
                Glide.with(activity)
                        .asBitmap()
                        .load(item.getUrl() + "?x-oss-process=image/resize,w_" + MiaUtil.getScreenWidth(activity) / 2)
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                              // The query asks the server for a copy resized to half the screen
                              // width. Only the copy's aspect ratio is used, so a smaller download
                              // is enough.
                              width[0]=(float)resource.getWidth()/(float)resource.getHeight()*MiaUtil.size(R.dimen.size_px_700_w750);
                                if(width[0]>MiaUtil.getScreenWidth(activity)){
                                    width[0] =MiaUtil.getScreenWidth(activity)*0.6f;
                                    height[0] = (float)resource.getHeight()/(float)resource.getWidth()*width[0];
                                }
                                if(width[0] <MiaUtil.size(R.dimen.size_px_400_w750))
                                    width[0] =MiaUtil.size(R.dimen.size_px_400_w750);
                                // The holder may have been rebound to another item before the
                                // bitmap arrives, so the size is applied only if its position is
                                // unchanged.
                                if (helper.getAdapterPosition() == position) {
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)width[0], (int)height[0]);
                                    helper.getView(R.id.rl_item).setLayoutParams(lp);
                                    helper.getView(R.id.iv_item_image).setLayoutParams(lp);
                                }
                            }
                        });
            } else {
                // The bytes are decoded here only to measure them, and are decoded again further
                // down for display.
                Bitmap bitmap = BitmapUtils.byteTobitmap(item.getBitmap());
                width[0] =(float)bitmap.getWidth()/(float)bitmap.getHeight()*MiaUtil.size(R.dimen.size_px_700_w750);
                if(width[0] >MiaUtil.getScreenWidth(activity)){
                    width[0] =MiaUtil.getScreenWidth(activity)*0.6f;
                    height[0] = (float)bitmap.getHeight()/(float)bitmap.getWidth()*width[0];
                }
                if(width[0] <MiaUtil.size(R.dimen.size_px_400_w750))
                    width[0] =MiaUtil.size(R.dimen.size_px_400_w750);
            }
        }
        // If the callback above has not yet run, the width here is still 0.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams((int)width[0], (int)height[0]);
        helper.getView(R.id.rl_item).setLayoutParams(lps);
        helper.getView(R.id.iv_item_image).setLayoutParams(lps);
        helper.setVisible(R.id.im_settled,item.review_status==1);
        // Reset on every bind, because a reused holder may still show the retry icon from an
        // earlier failed load.
        helper.setVisible(R.id.iv_load_again,false);
        if (item.getBitmap() == null) {
            ImageView view=helper.getView(R.id.iv_item_image);
            Glide.with(activity)
                    .load(item.getUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its normal failure handling
                            // after the retry icon is shown.
                            helper.setVisible(R.id.iv_load_again,true);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(view);
            helper.getView(R.id.iv_load_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            helper.setImageBitmap(R.id.iv_item_image, BitmapUtils.byteTobitmap(item.getBitmap()));
        }
        // While a static answer is set, every card shows the edit icon, and only if the answer has
        // no review yet.
        if(TeacTestShowActivity.answer!=null){
            helper.setImageResource(R.id.iv_check,R.drawable.ic_test_show_edt);
            helper.setVisible(R.id.iv_check,TeacTestShowActivity.answer.getReview()==null);
        }else {
            helper.setImageResource(R.id.iv_check,item.review_status==1?R.drawable.ic_test_show_pigai:R.drawable.ic_test_show_edt);
            // Outside a TeacOrdersActivity, this branch leaves the visibility as the layout or the
            // last bind left it.
            if(activity instanceof TeacOrdersActivity){
                helper.setVisible(R.id.iv_check,((TeacOrdersActivity)activity).isedit());
            }
        }
        // Taps on these views reach the listener set for item child clicks, not the item click
        // listener.
        helper.addOnClickListener(R.id.iv_check,R.id.iv_item_image);
        // The counter's margins, 10dp from the top and 12dp from the right, are set again on every
        // bind.
        RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) helper.getView(R.id.tv_show_sum).getLayoutParams();

        params1.setMargins(0, (int) DpUtil.dp2px(activity, 10.0f),(int) DpUtil.dp2px(activity, 12.0f),0);
        helper.getView(R.id.tv_show_sum).setLayoutParams(params1);
    }
}
