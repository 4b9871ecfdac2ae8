/*
 * Pages through an array of bitmaps in a ViewPager. Each page is inflated from a fresh layout,
 * shows its bitmap with rounded corners, and reports taps by page index to an optional listener.
 * Pages are added to the container when created and removed when destroyed, and no page is reused.
 */
package com.solnevia.miastudyroom.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.aries.library.fast.manager.GlideManager;
import com.solnevia.miastudyroom.R;

/**
 * 轮播
 */
public class HLAdapter extends PagerAdapter {

    private Context mContext;
    private OnCardAdapterClickListener mOnClickListener;
    /**
     * Held as given; its length sets the page count.
     */
    private Bitmap[] mData;

    public HLAdapter(Context context, Bitmap[] data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    public void setCardListener(OnCardAdapterClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the page and its key are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.view_card_item, null);
        ImageView iv = view.findViewById(R.id.iv_icon);
        // Passes the bitmap at this position, with 8.0f as the rounding argument.
        GlideManager.loadRoundImg( mData[position], iv,8.0f);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on every tap, so it can be set after the pages already
                // exist.
                if (mOnClickListener != null) {
                    // The position is captured when the page is created and is reported as it
                    // stands.
                    mOnClickListener.onClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }


    public interface OnCardAdapterClickListener {
        void onClick(int position);
    }
}
