/*
 * Binds image beans to thumbnail rows that show a rounded picture and a one-based index, and
 * highlights checked items; taps on the picture go to the adapter's child click listener.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.ImagesBean;

public class ImageLookListAdapter extends BaseQuickAdapter<ImagesBean, BaseViewHolder> {


    public ImageLookListAdapter() {
        super(R.layout.item_look_image_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ImagesBean item) {
        helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() + 1));
        // The source order here is bytes, then url, then file_url, unlike the pager, which prefers
        // the resized URL when file_url is set.
        if (item.getBitmap() == null) {
            if (item.getUrl()!=null){
                GlideManager.loadRoundImg(item.getUrl(), (ImageView) helper.getView(R.id.iv_item_image), 6f);
            }else {
                GlideManager.loadRoundImg(item.getFile_url(), (ImageView) helper.getView(R.id.iv_item_image), 6f);
            }
        } else {
            GlideManager.loadRoundImg(item.getBitmap(), (ImageView) helper.getView(R.id.iv_item_image), 6f);
        }


        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.rl_item, R.drawable.bg_535ef1_r_12);
            helper.setBackgroundRes(R.id.tv_index, R.drawable.bg_0060_blue_right_top);
        } else {
            // Background 0 clears a highlight left over from a recycled checked row.
            helper.setBackgroundRes(R.id.rl_item, 0);
            helper.setBackgroundRes(R.id.tv_index, R.drawable.bg_0060_right_top);
        }
        helper.addOnClickListener(R.id.iv_item_image);


    }


}
