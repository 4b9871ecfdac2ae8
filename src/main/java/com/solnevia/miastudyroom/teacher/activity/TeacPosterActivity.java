/*
 * Shows two poster templates as cards in a ViewPager and opens the editor for the chosen one,
 * passing the teacher's company information. Each card image comes from template bytes saved per
 * user under "mposter1" or "mposter2" plus the user id, or from a bundled drawable when none are
 * saved. getContentLayout loads the saved beans, initView builds the pager and starts the company
 * request, and onResume reloads the beans and installs a fresh adapter. Tapping a card or
 * tv_next_test goes through intentTo, which needs the company response first.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.fast.util.ToastUtil;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.Poster1Bean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.doodle.doodleview.utils.BitmapCompressFile;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.teacher.adapter.HLAdapter;
import com.solnevia.miastudyroom.teacher.adapter.ZoomOutPageTransformer;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import java.io.InputStream;

import org.json.JSONObject;

public class TeacPosterActivity extends BaseActivity {


    private HLAdapter hlAdapter;
    /** A card's tap opens its template's editor; every adapter built here gets it. */
    private final HLAdapter.OnCardAdapterClickListener cardListener = new HLAdapter.OnCardAdapterClickListener() {
        @Override
        public void onClick(int position) {
            intentTo(position);
        }
    };

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.ll_layout)
    RelativeLayout ll_layout;

    @BindView(R.id.tv_next_test)
    RelativeLayout tv_next_test;

    /**
     * Template beans parsed from the stored JSON. A null bean or a null urlMoban makes that card
     * use the bundled image.
     */
    private Poster1Bean P1bean;
    private Poster1Bean P2bean;
    /**
     * Card bitmaps, index 0 for the first template and 1 for the second. The same array is handed
     * to each adapter and overwritten in place by onResume.
     */
    private Bitmap[] mPics = new Bitmap[2];

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public int getContentLayout() {

        // Keys combine a fixed prefix with the user id, so each user's saved templates stay
        // separate.
        String json1 = SpUtil.get().getString("mposter1"+UserBean.get().getUser_id());
        String json2 = SpUtil.get().getString("mposter2"+UserBean.get().getUser_id());
        P1bean = GsonUtils.getGson().fromJson(json1, Poster1Bean.class);
        P2bean = GsonUtils.getGson().fromJson(json2, Poster1Bean.class);

        return R.layout.teac_poster;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TeacPosterActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The guard skips this until initView has created the adapter and found the pager.
        if (hlAdapter != null && mViewPager != null) {

            String json1 = SpUtil.get().getString("mposter1"+UserBean.get().getUser_id());
            String json2 = SpUtil.get().getString("mposter2"+UserBean.get().getUser_id());
            P1bean = GsonUtils.getGson().fromJson(json1, Poster1Bean.class);
            P2bean = GsonUtils.getGson().fromJson(json2, Poster1Bean.class);

            Resources r = mContext.getResources();
            // A saved template with bytes wins; otherwise the bundled original image is decoded
            // from the raw resource stream.
            if (P1bean != null&&P1bean.urlMoban!=null) {
                mPics[0] = BitmapCompressFile.Bytes2Bimap(P1bean.urlMoban);
            } else {
                InputStream is1 = r.openRawResource(R.drawable.moban1_orgin);
                //創建一個BitmapDrawble 對象
                BitmapDrawable bmpDraw1 = new BitmapDrawable(is1);

                Bitmap orgin_image = bmpDraw1.getBitmap();
                mPics[0] = orgin_image;
            }
            if (P2bean != null&&P2bean.urlMoban!=null) {
                mPics[1] = BitmapCompressFile.Bytes2Bimap(P2bean.urlMoban);
            } else {
                InputStream is1 = r.openRawResource(R.drawable.moban2_orgin);
                //創建一個BitmapDrawble 對象
                BitmapDrawable bmpDraw1 = new BitmapDrawable(is1);
                Bitmap orgin_image = bmpDraw1.getBitmap();
                mPics[1] = orgin_image;
            }
            // A new adapter replaces the old one so the pager redraws both cards from the updated
            // mPics. The card listener must be set again on each new adapter.
            hlAdapter = new HLAdapter(this, mPics);
            hlAdapter.setCardListener(cardListener);
            mViewPager.setAdapter(hlAdapter);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(Bundle savedInstanceState) {

        Resources r = mContext.getResources();
        if (P1bean != null&&P1bean.urlMoban!=null) {
            mPics[0] = BitmapCompressFile.Bytes2Bimap(P1bean.urlMoban);
        } else {
            InputStream is1 = r.openRawResource(R.drawable.moban1_orgin);
            //創建一個BitmapDrawble 對象
            BitmapDrawable bmpDraw1 = new BitmapDrawable(is1);
            Bitmap orgin_image = bmpDraw1.getBitmap();
            mPics[0] = orgin_image;
        }
        if (P2bean != null&&P2bean.urlMoban!=null) {
            mPics[1] = BitmapCompressFile.Bytes2Bimap(P2bean.urlMoban);
        } else  {
            InputStream is1 = r.openRawResource(R.drawable.moban2_orgin);
            //創建一個BitmapDrawble 对象
            BitmapDrawable bmpDraw1 = new BitmapDrawable(is1);
            Bitmap orgin_image = bmpDraw1.getBitmap();
            mPics[1] = orgin_image;
        }

        iniBack();
        mViewPager = findViewById(R.id.viewPager);
        ll_layout = findViewById(R.id.ll_layout);

        hlAdapter = new HLAdapter(this, mPics);
        // A limit of mPics.length, here 2, keeps both cards created while either one is shown.
        mViewPager.setOffscreenPageLimit(mPics.length);
        mViewPager.setPageTransformer(false, new ZoomOutPageTransformer());
        mViewPager.setCurrentItem(0);
        // Margin of 20 pixels between pages.
        mViewPager.setPageMargin(20);
        mViewPager.setAdapter(hlAdapter);
        // On screens with a notch, the top padding equals the status bar height so the content
        // starts below it.
        if (MiaUtil.hasNotchInScreen(this)) {
            int notchHeight = MiaUtil.getStatusBarHeight(activity);
            ll_layout.setPadding(0, notchHeight, 0, 0);
        }
        hlAdapter.setCardListener(cardListener);

        // Touches on the surrounding layout are passed to the pager, so swiping outside a card
        // still turns pages. The pager's result decides whether the touch was consumed.
        ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);

            }
        });
        tv_next_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for the card currently shown.
                intentTo(mViewPager.getCurrentItem());
            }
        });
        // The response fills company asynchronously. For example, a tap before it arrives only
        // shows a toast in intentTo and opens nothing.
        NetManage.get().companyInfo(UserBean.get().getTeacher_info().getCorp_id(), new NetListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                company = GsonUtils.getGson().fromJson(jsonObject.toString(), CompanyBean.class);
            }
        });

    }

    CompanyBean company;
    private void intentTo(int position) {
        if (company == null) {
            ToastUtil.show("未获取到企业信息");
            return;
        }
        // Position 0 opens the first template's editor; any other position opens the second's.
        if (position == 0) {
            TeacPosterEdtActivity.start(activity, company);
        } else {
            TeacPosterEdt2Activity.start(activity, company);
        }
    }

    public static Bitmap bitmapFromView;

}
