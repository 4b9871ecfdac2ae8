/*
 * Pages a list of image beans into a ViewPager, one zoomable PhotoView per page, and reports a tap
 * on a page to an optional OnImageItemClickListener with that page's position and bean. Each page
 * takes its picture from the bean's raw bytes when they are present, and otherwise loads it
 * through Glide from a URL. The page view itself serves as the pager's key object. getItemPosition
 * makes every page rebuild on notifyDataSetChanged, which is how a list swapped in with setImages
 * becomes visible.
 */
package com.solnevia.miastudyroom.student.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.board.ImagesBean;
import com.solnevia.miastudyroom.uiview.BitmapUtils;
import com.solnevia.miastudyroom.uiview.photoview.PhotoView;

import java.util.List;

public class ImageListBigAdapter extends PagerAdapter {
    private Activity activity;
    private List<ImagesBean> images;

    private boolean isShowTop = false;


    public ImageListBigAdapter(Activity activity, List<ImagesBean> images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * Only the reference is replaced; the pager keeps showing the old pages until
     * notifyDataSetChanged is called.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }


    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A fresh page is inflated for every position; nothing is recycled between pages.
        View view = View.inflate(activity, R.layout.item_pager_img_sel, null);

        PhotoView ivImage1 = (PhotoView) view.findViewById(R.id.ivImage);
        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position, images.get(position));
                }
            }
        });
        container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Raw bytes take priority over any URL. When file_url is set the bean's resized URL is
        // loaded, otherwise its plain url, and Glide caches both the source and the transformed
        // results.
        if (images.get(position).getBitmap() != null) {
            ivImage1.setImageBitmap(BitmapUtils.byteTobitmap(images.get(position).getBitmap()));
        } else {
            Glide.with(activity)
                    .asBitmap()
                    .load(images.get(position).getFile_url() != null ? images.get(position).getResizeUrl() : images.get(position).getUrl())
                    .apply(options)
                    .into(ivImage1);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    private OnImageItemClickListener listener;

    public void setListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
