/*
 * An Android screen for editing a poster template with a fixed 750:1334 shape. It restores the
 * last draft saved under "mposter2" plus the user id and sizes the poster canvas to the screen. It
 * places each overlay as a fraction of that canvas and lets taps select and edit the fields. A
 * first tap on a field highlights it and adds a hint bubble. A second tap on the same field opens
 * a text dialog, a multi-line dialog or showImgChoose. The fields oldview and inflate hold the
 * current selection, shared by the touch handler, the canvas click handler, showBg and save.
 * Saving writes the texts and images back under the same key. It also puts a snapshot of the
 * canvas into TeacPosterActivity.bitmapFromView before opening the save screen.
 */
package com.solnevia.miastudyroom.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.asksira.bsimagepicker.BSImagePicker;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.CompanyBean;
import com.solnevia.miastudyroom.bean.Poster1Bean;
import com.solnevia.miastudyroom.bean.UserBean;
import com.solnevia.miastudyroom.dialog.DialogUtil;
import com.solnevia.miastudyroom.doodle.doodleview.utils.BitmapCompressFile;
import com.solnevia.miastudyroom.doodle.doodleview.utils.DrawUtil;
import com.solnevia.miastudyroom.interfacebase.ConfirmListener;
import com.solnevia.miastudyroom.interfacebase.StringListener;
import com.solnevia.miastudyroom.uiview.photoview.PhotoView;
import com.solnevia.miastudyroom.utils.GsonUtils;
import com.solnevia.miastudyroom.utils.ImgUtil;
import com.solnevia.miastudyroom.utils.MiaUtil;
import com.solnevia.miastudyroom.utils.SpUtil;

import org.xutils.x;

public class TeacPosterEdt2Activity extends BaseActivity implements View.OnTouchListener, BSImagePicker.OnSingleImageSelectedListener {

    @BindView(R.id.iv_logo2)
    ImageView ivLogo2;
    @BindView(R.id.tv_logo2_txt)
    TextView tvLogo2Txt;
    @BindView(R.id.tv_tea_head)
    PhotoView tvTeaHead;
    @BindView(R.id.tv_tea_name)
    TextView tv_tea_name;
    @BindView(R.id.tv_tea_name2)
    TextView tv_tea_name2;
    @BindView(R.id.iv_xcx_log)
    ImageView iv_xcx_log;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.rl_txt1)
    LinearLayout rl_txt1;
    @BindView(R.id.rl_txt2)
    LinearLayout rl_txt2;
    @BindView(R.id.rl_txt3)
    LinearLayout rl_txt3;
    @BindView(R.id.rl_txt4)
    LinearLayout rl_txt4;
    @BindView(R.id.tv_txt1)
    TextView tv_txt1;
    @BindView(R.id.tv_txt2)
    TextView tv_txt2;
    @BindView(R.id.tv_txt3)
    TextView tv_txt3;
    @BindView(R.id.tv_txt4)
    TextView tv_txt4;
    @BindView(R.id.ll_tea_introduce)
    LinearLayout ll_tea_introduce;
    @BindView(R.id.tv_tea_txt1)
    TextView tv_tea_txt1;
    @BindView(R.id.tv_tea_txt2)
    TextView tv_tea_txt2;
    @BindView(R.id.tv_tea_txt3)
    TextView tv_tea_txt3;
    @BindView(R.id.ll_tea_gain)
    LinearLayout ll_tea_gain;
    @BindView(R.id.tv_tea_gain_txt)
    TextView tv_tea_gain_txt;
    @BindView(R.id.fl_tea_head)
    RelativeLayout fl_tea_head;
    @BindView(R.id.iv_moban)
    ImageView iv_moban;
    @BindView(R.id.tv_logo)
    ImageView tv_logo;
    @BindView(R.id.tv_logo_txt)
    TextView tv_logo_txt;
    /**
     * The hint bubble currently added to rl_all. It stays null until the first field is selected.
     */
    private View inflate;
    private TextView txt;
    private RelativeLayout.LayoutParams lp;
    /**
     * The draft read in getContentLayout. It is null when nothing was restored, and initView then
     * falls back to the user's nick.
     */
    Poster1Bean P2bean;
    /**
     * Comes from the intent extra put by start. initView dereferences it unless the teacher's corp
     * id is 67, so callers must pass a company in every other case.
     */
    CompanyBean company=null;
    // 最近两次点击的时间，用于判断双击
    private long[] mHits = new long[2];
    @Override
    public int getContentLayout() {
        String string = SpUtil.get().getString("mposter2" + UserBean.get().getUser_id());
        P2bean = GsonUtils.getGson().fromJson(string, Poster1Bean.class);
        company=(CompanyBean)getIntent().getSerializableExtra("company");
        return R.layout.teac_poster_edt2;
    }
    /**
     * The company must be Serializable, because it travels as an intent extra that
     * getContentLayout reads back with getSerializableExtra.
     */
    public static void start(Context context,CompanyBean company){
        context.startActivity(new Intent(context,TeacPosterEdt2Activity.class).putExtra("company",company));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        iniBack();
        iv_moban.setImageResource(R.drawable.moban2);
        String xcxUrl = UserBean.get().getXcxUrl();
        Log.i(TAG,"url是："+xcxUrl);
        initWH();
        if(UserBean.get().getTeacher_info().getCorp_id()==67){
            tv_logo.setVisibility(View.GONE);
            tv_logo_txt.setVisibility(View.GONE);
        }else{
            ImgUtil.get().loadCircle(company.getLogo_url(), tv_logo, ImgUtil.defCompanyC());
            tv_logo_txt.setText(company.getShort_name());
            tv_logo.setOnTouchListener(this);
        }

        // Highlights all editable areas one second after opening. showBg then schedules runCheck,
        // which clears them again 1200 ms later.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBg(true);
            }
        },1000);
        // Draft values override the company short name and the nick set above.
        if (P2bean != null) {
            tv_logo_txt.setText(P2bean.logo_txt);
            tv_tea_name.setText(P2bean.tv_tea_name);
            tv_tea_name2.setText(P2bean.tv_tea_name2);
            tv_tea_txt1.setText(P2bean.tv_tea_txt1);
            tv_tea_txt2.setText(P2bean.tv_tea_txt2);
            tv_tea_txt3.setText(P2bean.tv_tea_txt3);

            // Only a null line hides its row. The save button stores getText().toString() results,
            // which are never null, so rows restored from a saved draft stay visible.
            if(P2bean.tv_txt1==null){
                rl_txt1.setVisibility(View.GONE);
            }else{
                tv_txt1.setText(P2bean.tv_txt1);
            }

            if(P2bean.tv_txt2==null){
                rl_txt2.setVisibility(View.GONE);
            }else{
                tv_txt2.setText(P2bean.tv_txt2);
            }
            if(P2bean.tv_txt3==null){
                rl_txt3.setVisibility(View.GONE);
            }else{
                tv_txt3.setText(P2bean.tv_txt3);
            }
            if(P2bean.tv_txt4==null){
                rl_txt4.setVisibility(View.GONE);
            }else{
                tv_txt4.setText(P2bean.tv_txt4);
            }

            tv_tea_gain_txt.setText(P2bean.tv_tea_gain_txt);

            // Both image byte arrays are skipped when null or empty. url1 replaces the company
            // logo, and url2 replaces the head photo.
            if(P2bean.url1!=null&&P2bean.url1.length >0){
                GlideManager.loadCircleImg(BitmapCompressFile.Bytes2Bimap(P2bean.url1), tv_logo);
            }
            if (P2bean.url2!=null&&P2bean.url2.length >0) {
                tvTeaHead.setImageBitmap(BitmapCompressFile.Bytes2Bimap(P2bean.url2));
            }
        }else{
            tv_tea_name.setText(""+UserBean.get().getNick());
        }
        GlideManager.loadRoundImg(xcxUrl,iv_xcx_log,6,true);
    }



    /**
     * Works out the canvas size w by h in the 750:1334 ratio. On a 1080x2340 phone, 1080/2340 ≈
     * 0.46 is below 750/1334 ≈ 0.56, so the width sets the size: w = 1080 and h =
     * (int)(1080*1334/750) = 1920. A 1600x2560 tablet gives 0.625, so the height sets the size: it
     * is capped at 1334, and w = 750.
     */
    private void initWH() {
        tv_tea_name.setOnTouchListener(this);
        tv_logo_txt.setOnTouchListener(this);
        tv_tea_name2.setOnTouchListener(this);
        ll_tea_gain.setOnTouchListener(this);
        tv_tea_gain_txt.setOnTouchListener(this);
        ll_tea_introduce.setOnTouchListener(this);
        double h, w;
        if ((double) 750 / 1334 > (double) MiaUtil.getAppWidth(activity) / MiaUtil.getAppHeight(activity)) {
            if (DrawUtil.isTabletDevice(activity)) {
                if (MiaUtil.getAppWidth(activity) > 750) {
                    w = 750;
                } else {
                    w = MiaUtil.getAppWidth(activity);
                }
            } else {
                w = MiaUtil.getAppWidth(activity);
            }
            h = (int) (w * 1334.0 / 750.0);
        } else {
            if (DrawUtil.isTabletDevice(activity)) {
                if (MiaUtil.getAppHeight(activity) > 1334) {
                    h = 1334;
                } else {
                    h = MiaUtil.getAppHeight(activity);
                }
            } else {
                h = MiaUtil.getAppHeight(activity);
            }
            w = (int) (h * 750.0 / 1334.0);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_all.getLayoutParams();
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        // With h = 1920 this top margin is (int)(1920*0.0899550) = 172 px.
        layoutParams.topMargin = (int) (h * 0.08995502248875563);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_all.setLayoutParams(layoutParams);
        rl_all.requestLayout();

        // Each click shifts mHits left and stores the current time. A click within 500 ms of the
        // one before counts as a double click and highlights everything. A single click removes
        // the bubble and clears the selection, but only once a bubble has existed.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //给数组最后一个元素赋值为当前系统开机的时间毫秒数
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                //双击时高亮所有可编辑区域，否则取消当前选中
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    showBg(true);
                } else {
                    if (inflate != null) {
                        rl_all.removeView(inflate);
                        if (oldview != 0) {
                            findViewById(oldview).setBackground(null);
                            oldview = 0;
                        }
                    }
                }
            }
        });
        // The head photo is selected under its container id fl_tea_head, not its own id. That is
        // why a second tap is recognized here by comparing oldview with fl_tea_head, and it opens
        // the image chooser with the tag "edt2".
        tvTeaHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oldview == R.id.fl_tea_head) {
                    showImgChoose("edt2", false);
                } else {
                    showTipDialog(R.id.fl_tea_head);
                }
            }
        });


        // Each call loads a new Typeface from the assets.
        tv_txt1.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt2.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt3.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt4.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_tea_txt1.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_tea_txt2.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_tea_txt3.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));


        // Every overlay is placed as a fraction of w and h, so the layout scales with the canvas.
        // With w = 1080 and h = 1920, the head container sits at top (int)(1920*0.371064) = 712
        // and left (int)(1080*0.036) = 38.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) fl_tea_head.getLayoutParams();
        lp1.topMargin = (int) (h * 0.37106446776611696);
        lp1.leftMargin = (int) (w * 0.036);
        fl_tea_head.setLayoutParams(lp1);

        // The name, the gain text, the gain list and the introduction all share the left fraction
        // 0.550667. With w = 1080 that is (int)594.72 = 594 px.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_tea_name.getLayoutParams();
        lp2.topMargin = (int) (h * 0.41529235382308843);
        lp2.leftMargin= (int) (w * 0.5506666666666666);
        tv_tea_name.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));
        tv_tea_name.setLayoutParams(lp2);

        // Only the top margin is set here, so the horizontal position comes from the layout file.
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) tv_tea_name2.getLayoutParams();
        lp3.topMargin = (int) (h * 0.42128935532233885);
        tv_tea_name2.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));
        tv_tea_name2.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) tv_tea_gain_txt.getLayoutParams();
        lp4.topMargin = (int) (h * 0.5967016491754122);
        lp4.leftMargin= (int) (w * 0.5506666666666666);
        tv_tea_gain_txt.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));
        tv_tea_gain_txt.setLayoutParams(lp4);

        // view1 uses the same top fraction as tv_tea_name and view2 almost the same one as
        // tv_tea_gain_txt. Both sit at 0.52 of the width, just left of the text column.
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        lp5.topMargin = (int) (h * 0.41529235382308843);
        lp5.leftMargin = (int) (w * 0.52);
        view1.setLayoutParams(lp5);

        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) view2.getLayoutParams();
        lp6.topMargin = (int) (h * 0.595952023988006);
        lp6.leftMargin= (int) (w * 0.52);
        view2.setLayoutParams(lp6);


        RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) ll_tea_gain.getLayoutParams();
        lp7.topMargin = (int) (h * 0.6446776611694153);
        lp7.leftMargin= (int) (w * 0.5506666666666666);
        ll_tea_gain.setLayoutParams(lp7);

        // Only the left margin is set here, so the vertical position comes from the layout file.
        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) ll_tea_introduce.getLayoutParams();
        lp8.leftMargin= (int) (w * 0.5506666666666666);
        ll_tea_introduce.setLayoutParams(lp8);

        RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) iv_xcx_log.getLayoutParams();
        lp9.topMargin = (int) (h * 0.8223388305847077);
        iv_xcx_log.setLayoutParams(lp9);

    }

    /**
     * Any pending auto-clear is cancelled first, so at most one runCheck is ever queued. true
     * highlights all eight editable areas and queues a clear after 1200 ms. false removes every
     * highlight but restores the one on the current selection.
     */
    public void showBg(boolean b1) {
        x.task().removeCallbacks(runCheck);
        // Returns early when view binding has left tv_logo null.
        if (tv_logo == null)
            return;
        if (b1) {
            tv_logo.setBackgroundResource(R.drawable.selector_color_item_foreground);
            tv_logo_txt.setBackgroundResource(R.drawable.selector_color_item_foreground);
            fl_tea_head.setBackgroundResource(R.drawable.selector_color_item_foreground);
            tv_tea_name.setBackgroundResource(R.drawable.selector_color_item_foreground);
            tv_tea_name2.setBackgroundResource(R.drawable.selector_color_item_foreground);
            ll_tea_introduce.setBackgroundResource(R.drawable.selector_color_item_foreground);
            tv_tea_gain_txt.setBackgroundResource(R.drawable.selector_color_item_foreground);
            ll_tea_gain.setBackgroundResource(R.drawable.selector_color_item_foreground);
            x.task().postDelayed(runCheck, 1200);
        } else {
            tv_logo.setBackground(null);
            tv_logo_txt.setBackground(null);

            fl_tea_head.setBackground(null);
            tv_tea_name.setBackground(null);
            tv_tea_name2.setBackground(null);
            ll_tea_introduce.setBackground(null);
            tv_tea_gain_txt.setBackground(null);
            ll_tea_gain.setBackground(null);
            if (oldview != 0) {
                findViewById(oldview).setBackgroundResource(R.drawable.selector_color_item_foreground);
            }
        }
    }

    /**
     * Turns the highlight-all state back into the single-selection state.
     */
    Runnable runCheck = new Runnable() {
        @Override
        public void run() {
            showBg(false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // ADJUST_NOTHING stops the soft keyboard opened by the edit dialogs from resizing or
        // panning the poster canvas.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    //记录上次点击的 view
    private int oldview = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showTipDialog(v.getId());
        }
        return true;
    }

    /**
     * A tap on the field already in oldview edits it. A tap on any other id moves the selection
     * there, and id 0 only clears it.
     */
    private void showTipDialog(final int id) {
        // Cancels any pending highlight-all timer and leaves only the current selection
        // highlighted.
        showBg(false);
        if (id == oldview) {
            // The TextView check comes first, so tv_tea_gain_txt and tv_logo_txt get the
            // single-line editor. The two LinearLayouts are matched by id.
            if (findViewById(id) instanceof TextView) {
                final TextView textView = findViewById(id);
                DialogUtil.showEditTxt(activity, textView.getText().toString(), new StringListener() {
                    @Override
                    public void onResult(String res) {
                        textView.setText(res);
                    }
                });
            } else if (id == R.id.ll_tea_gain){
                    DialogUtil.showMultiEdt(activity,new String[]{tv_txt1.getText().toString(),tv_txt2.getText().toString(),tv_txt3.getText().toString(),tv_txt4.getText().toString()}, new ConfirmListener() {
                        @Override
                        public void onEdtList(String[] list) {
                            // A null entry blanks its line and hides its row, and a non-null entry
                            // shows the row again. For example, returning {"a", null, "b", null}
                            // leaves rows 1 and 3 visible.
                            if(list[0]!=null){
                                tv_txt1.setText(list[0]);
                                rl_txt1.setVisibility(View.VISIBLE);
                            }else{
                                tv_txt1.setText("");
                                rl_txt1.setVisibility(View.GONE);
                            }
                            if(list[1]!=null){
                                tv_txt2.setText(list[1]);
                                rl_txt2.setVisibility(View.VISIBLE);
                            }else{
                                tv_txt2.setText("");
                                rl_txt2.setVisibility(View.GONE);
                            }
                            if(list[2]!=null){
                                tv_txt3.setText(list[2]);
                                rl_txt3.setVisibility(View.VISIBLE);
                            }else{
                                tv_txt3.setText("");
                                rl_txt3.setVisibility(View.GONE);
                            }
                            if(list[3]!=null){
                                tv_txt4.setText(list[3]);
                                rl_txt4.setVisibility(View.VISIBLE);
                            }else{
                                tv_txt4.setText("");
                                rl_txt4.setVisibility(View.GONE);
                            }
                        }
                    });
            }else if (id==R.id.ll_tea_introduce){
                DialogUtil.showMultiEdt(activity,new String[]{tv_tea_txt1.getText().toString(),tv_tea_txt2.getText().toString(),tv_tea_txt3.getText().toString()}, new ConfirmListener() {
                    @Override
                    public void onEdtList(String[] list) {
                        // The introduction lines are never hidden, and a null entry only blanks
                        // the text.
                        if(list[0]!=null){
                            tv_tea_txt1.setText(list[0]);
                        }else{
                            tv_tea_txt1.setText("");
                        }
                        if(list[1]!=null){
                            tv_tea_txt2.setText(list[1]);
                        }else{
                            tv_tea_txt2.setText("");
                        }
                        if(list[2]!=null){
                            tv_tea_txt3.setText(list[2]);
                        }else{
                            tv_tea_txt3.setText("");
                        }
                    }
                });
            }else {
                // Covers the logo and any other non-text id. The id is sent as a decimal string,
                // which onSingleImageSelected compares against R.id.tv_logo.
                showImgChoose(id + "", false);
            }
            return;
        }

        // Clears the old highlight and bubble before marking the new field.
        if (oldview != 0) {
            findViewById(oldview).setBackground(null);
            oldview = 0;
        }
        rl_all.removeView(inflate);
        if (id != 0) {
            String editStr = "";
            // Image views and RelativeLayout containers get the change-picture prompt. Everything
            // else gets the edit-text prompt.
            if (findViewById(id) instanceof ImageView || findViewById(id) instanceof RelativeLayout) {
                editStr = "再次点击更换图片";
            } else {
                editStr = "再次点击修改文字";
            }
            inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_double_click, null);
            txt = inflate.findViewById(R.id.tv_edt_show);
            txt.setText(editStr);

            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fields with a top below 80 px get the bubble underneath them, and the rest get it 40
            // px above their top. Its left edge is the field's horizontal center minus 130, or 30
            // when the center is 130 or less. For example, right 900 and width 300 give a center
            // of 750 and a left margin of 620.
            if (findViewById(id).getTop() < 80) {
                lp.addRule(RelativeLayout.BELOW, id);
                lp.leftMargin = findViewById(id).getRight() - findViewById(id).getWidth() / 2 > 130 ? findViewById(id).getRight() - findViewById(id).getWidth() / 2 - 130 : 30;
            } else {
                lp.topMargin = findViewById(id).getTop() - 40;
                lp.leftMargin = findViewById(id).getRight() - findViewById(id).getWidth() / 2 > 130 ? findViewById(id).getRight() - findViewById(id).getWidth() / 2 - 130 : 30;
            }
            inflate.setLayoutParams(lp);
            rl_all.addView(inflate);
            // Marks the field and records it, so the next tap on the same id takes the edit branch
            // above.
            findViewById(id).setBackgroundResource(R.drawable.selector_color_item_foreground);
            oldview = id;
        }
    }

    //选中图片
    @Override
    public void onSingleImageSelected(Uri uri, String s) {
        // The tags match what showImgChoose was given: "edt2" for the head photo and the tv_logo
        // id as a string for the logo. Any other tag is ignored.
        if (uri == null) return;

        if (s.equalsIgnoreCase("edt2")) {
            tvTeaHead.setImageURI(uri);
        } else if (s.equalsIgnoreCase(R.id.tv_logo + "")) {
            ImgUtil.get().loadCircle(uri.getPath(), tv_logo);
        }
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Clears the selection, the bubble and the highlights before the snapshot, so the
                // captured canvas contains only the poster itself.
                oldview = 0;
                if (inflate != null)
                    rl_all.removeView(inflate);
                showBg(false);
                Poster1Bean upload=new Poster1Bean();
                upload.logo_txt=tv_logo_txt.getText().toString();
                upload.tv_tea_name=tv_tea_name.getText().toString();
                upload.tv_tea_name2=tv_tea_name2.getText().toString();
                upload.tv_tea_gain_txt=tv_tea_gain_txt.getText().toString();

                upload.tv_tea_txt1=tv_tea_txt1.getText().toString();
                upload.tv_tea_txt2=tv_tea_txt2.getText().toString();
                upload.tv_tea_txt3=tv_tea_txt3.getText().toString();

                upload.tv_txt1=tv_txt1.getText().toString();
                upload.tv_txt2=tv_txt2.getText().toString();
                upload.tv_txt3=tv_txt3.getText().toString();
                upload.tv_txt4=tv_txt4.getText().toString();

                // The images are stored as bytes so that initView can restore them into the logo
                // and the head photo next time.
                upload.url1 = BitmapCompressFile.Bitmap2Bytes(((BitmapDrawable) tv_logo.getDrawable()).getBitmap());
                upload.url2 =BitmapCompressFile.Bitmap2Bytes(((BitmapDrawable) tvTeaHead.getDrawable()).getBitmap());
                // The snapshot is kept in a static field for the next screen and is also stored in
                // the draft as urlMoban.
                TeacPosterActivity.bitmapFromView = BitmapCompressFile.getCacheBitmapFromView(rl_all);
                upload.urlMoban= BitmapCompressFile.Bitmap2Bytes(TeacPosterActivity.bitmapFromView);
                // Uses the same key getContentLayout reads, so this draft replaces the user's
                // previous one.
                SpUtil.get().putString("mposter2" + UserBean.get().getUser_id(), GsonUtils.toJson(upload));
               // The draft is always written, but the save screen opens only when a snapshot was
               // produced.
               if(TeacPosterActivity.bitmapFromView!=null)
                TeacPosterSaveActivity.start(activity);
                break;
        }
    }

}
