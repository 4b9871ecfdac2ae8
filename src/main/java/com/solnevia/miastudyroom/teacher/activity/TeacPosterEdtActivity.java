/*
 * Lets a teacher edit text and images laid over a fixed 750×1334 poster template, then snapshots
 * the result for saving. getContentLayout loads any saved Poster1Bean and the company extra;
 * initView restores those values, and initWH scales each overlay's margins from template pixels to
 * the on-screen panel. Editing takes two steps, tracked in oldview: the first touch on an area
 * selects it with a highlight and a floating hint bubble, and a second touch on the same area
 * opens a text dialog or the image picker, whose result returns through onSingleImageSelected.
 * showBg and the runCheck timer flash highlights over every editable area. Saving writes texts and
 * image bytes under a per-user key and passes the snapshot to TeacPosterSaveActivity through a
 * static field.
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
import android.view.Window;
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

/**
 * Acts as the touch listener for the editable overlays and as the picker callback that receives a
 * chosen image for the logo or head photo.
 */
public class TeacPosterEdtActivity extends BaseActivity implements View.OnTouchListener, BSImagePicker.OnSingleImageSelectedListener {

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    @BindView(R.id.iv_moban)
    ImageView iv_moban;

    @BindView(R.id.tv_logo)
    ImageView tv_logo;
    @BindView(R.id.tv_logo_txt)
    TextView tv_logo_txt;

    @BindView(R.id.tv_tea_head)
    PhotoView tvTeaHead;
    @BindView(R.id.fl_tea_head)
    RelativeLayout fl_tea_head;
    @BindView(R.id.tv_tea_name)
    TextView tv_tea_name;
    @BindView(R.id.tv_tea_name2)
    TextView tv_tea_name2;

    @BindView(R.id.tv_tea_gain_txt)
    TextView tv_tea_gain_txt;
    @BindView(R.id.ll_tea_gain)
    LinearLayout ll_tea_gain;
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
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;

    @BindView(R.id.ll_tea_introduce)
    LinearLayout ll_tea_introduce;
    @BindView(R.id.tv_tea_txt1)
    TextView tv_tea_txt1;
    @BindView(R.id.tv_tea_txt2)
    TextView tv_tea_txt2;
    @BindView(R.id.tv_tea_txt3)
    TextView tv_tea_txt3;

    @BindView(R.id.iv_logo2)
    ImageView ivLogo2;
    @BindView(R.id.iv_xcx_log)
    ImageView iv_xcx_log;
    @BindView(R.id.tv_logo2_txt)
    TextView tvLogo2Txt;

    /**
     * Previously saved poster state, or null when nothing is stored; getContentLayout fills it,
     * and initView reads it afterwards.
     */
    Poster1Bean P1bean;
    CompanyBean company = null;

    /**
     * Uptimes of the last two taps on the panel, oldest first; both start at 0, so the first tap
     * never counts as a double tap.
     */
    private long[] mHits = new long[2];

    @Override
    public int getContentLayout() {
        // The key includes the user id, and onClick writes to the same key, so each user restores
        // only their own last poster.
        String jsonstr = SpUtil.get().getString("mposter1" + UserBean.get().getUser_id());
        P1bean = GsonUtils.getGson().fromJson(jsonstr, Poster1Bean.class);

        // initView's logo branch reads this extra, so the extra must be present whenever the
        // teacher's corp id is not 67.
        company = (CompanyBean) getIntent().getSerializableExtra("company");
        return R.layout.teac_poster_edt;
    }

    public static void start(Context mactivity, CompanyBean bean) {
        mactivity.startActivity(new Intent(mactivity, TeacPosterEdtActivity.class).putExtra("company", bean));
    }

    @Override
    public void initView(Bundle bundle) {
        // Clears the shared snapshot; onClick fills it again only when the user saves.
        TeacPosterActivity.bitmapFromView = null; //view图片
        iniBack();

        String url = UserBean.get().getXcxUrl();
        Log.i(TAG, "url是：" + url);
        iv_moban.setImageResource(R.drawable.moban1);
        initWH();

        // For corp id 67 both the logo and its caption are hidden; otherwise the company logo and
        // short name are shown, and the logo joins the touch-to-edit set.
        if (UserBean.get().getTeacher_info().getCorp_id() == 67) {
            tv_logo.setVisibility(View.GONE);
            tv_logo_txt.setVisibility(View.GONE);
        } else {
            ImgUtil.get().loadCircle(company.getLogo_url(), tv_logo, ImgUtil.defCompanyC());
            tv_logo_txt.setText(company.getShort_name());
            tv_logo.setOnTouchListener(this);
        }
        // Flashes the edit highlights one second after opening; showBg(true) itself schedules
        // their removal 1200 ms later.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBg(true);
            }
        }, 1000);


        //再次编辑加载原来的值
        if (P1bean != null) {
            tv_logo_txt.setText(P1bean.logo_txt);
            tv_tea_name.setText(P1bean.tv_tea_name);
            tv_tea_name2.setText(P1bean.tv_tea_name2);
            tv_tea_gain_txt.setText(P1bean.tv_tea_gain_txt);
            tv_tea_txt1.setText(P1bean.tv_tea_txt1);
            tv_tea_txt2.setText(P1bean.tv_tea_txt2);
            tv_tea_txt3.setText(P1bean.tv_tea_txt3);
            // A null row text hides that bullet row; a non-null value, even an empty one, shows it
            // with that text.
            if (P1bean.tv_txt1 == null) {
                rl_txt1.setVisibility(View.GONE);
            } else {
                tv_txt1.setText(P1bean.tv_txt1);
            }
            if (P1bean.tv_txt2 == null) {
                rl_txt2.setVisibility(View.GONE);
            } else {
                tv_txt2.setText(P1bean.tv_txt2);
            }
            if (P1bean.tv_txt3 == null) {
                rl_txt3.setVisibility(View.GONE);
            } else {
                tv_txt3.setText(P1bean.tv_txt3);
            }
            if (P1bean.tv_txt4 == null) {
                rl_txt4.setVisibility(View.GONE);
            } else {
                tv_txt4.setText(P1bean.tv_txt4);
            }
            // Stored images are PNG-like byte arrays decoded back to bitmaps; a null or empty
            // array keeps the image already loaded above.
            if (P1bean.url1 != null && P1bean.url1.length > 0) {
                GlideManager.loadCircleImg(BitmapCompressFile.Bytes2Bimap(P1bean.url1), tv_logo);
            }
            if (P1bean.url2 != null && P1bean.url2.length > 0) {
                GlideManager.loadCircleImg(BitmapCompressFile.Bytes2Bimap(P1bean.url2), tvTeaHead);
            }
        } else {
            // First edit: only the name is prefilled, from the user's nickname; the other fields
            // keep their layout defaults.
            tv_tea_name.setText("" + UserBean.get().getNick());
        }

        // Loads the image at getXcxUrl into iv_xcx_log with a corner radius of 6.
        GlideManager.loadRoundImg(url, iv_xcx_log, 6, true);
    }


    /**
     * Sizes the poster panel to the largest 750:1334 box that fits the app area, then places each
     * overlay by scaling its template pixel position to that box, and wires the touch and click
     * handlers.
     */
    private void initWH() {
        tv_tea_name.setOnTouchListener(this);
        tv_logo_txt.setOnTouchListener(this);
        tv_tea_name2.setOnTouchListener(this);
        ll_tea_gain.setOnTouchListener(this);
        tv_tea_gain_txt.setOnTouchListener(this);
        ll_tea_introduce.setOnTouchListener(this);

        // Template size in pixels; every margin constant below is a coordinate in this template.
        double imgW = 750;
        double imgH = 1334;

        double rate2 = imgW / imgH;
        double rate = (double) MiaUtil.getAppWidth(activity) / MiaUtil.getAppHeight(activity);
        double maxW = 0;
        double maxH = 0;
        // A screen narrower than the template ratio is width-limited. At 1080×2340, rate ≈ 0.4615
        // < 0.5622, so maxW = 1080 and maxH = (int)(1080·1334/750) = 1920. At 1080×1920, rate =
        // 0.5625, so the height limits instead: maxH = 1920 and maxW = (int)(1920·750/1334) =
        // 1079.
        if (rate2 > rate) {
            // Tablets cap the panel at the template's own size (750 wide or 1334 tall); phones
            // always fill the limiting dimension.
            if (DrawUtil.isTabletDevice(activity)) {
                if (MiaUtil.getAppWidth(activity) > 750) {
                    maxW = 750;
                } else {
                    maxW = MiaUtil.getAppWidth(activity);
                }
            } else {
                maxW = MiaUtil.getAppWidth(activity);
            }
            maxH = (int) (maxW * imgH / imgW);
        } else {
            if (DrawUtil.isTabletDevice(activity)) {
                if (MiaUtil.getAppHeight(activity) > 1334) {
                    maxH = 1334;
                } else {
                    maxH = MiaUtil.getAppHeight(activity);
                }
            } else {
                maxH = MiaUtil.getAppHeight(activity);
            }
            maxW = (int) (maxH * imgW / imgH);
        }

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_all.getLayoutParams();

        int wd0 = (int) (maxW);
        int hd0 = (int) (maxH);
        lp1.width = wd0;
        lp1.height = hd0;
        // The panel sits 120 template pixels down, scaled to the box: for hd0 = 1920,
        // (int)(120/1334·1920) = 172.
        lp1.topMargin = (int) (120 / imgH * hd0);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_all.setLayoutParams(lp1);
        rl_all.requestLayout();
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shifts the tap history left, so mHits[0] holds the previous tap and the new
                // uptime goes in the last slot.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //实现数组中的数据移位操作，左移一位
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // A second tap within 500 ms of the previous one counts as a double tap and
                // flashes every editable area; for example, taps at 10 000 and 10 300 ms qualify.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 500)) {
                    showBg(true);
                } else {
                    // A single tap on empty panel space drops the hint bubble and clears the
                    // current selection's highlight.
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
        // The head photo routes through its frame's id: the first click selects the frame, and a
        // click while the frame is already selected opens the picker with tag "edt2", which
        // onSingleImageSelected maps to tvTeaHead.
        tvTeaHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oldview == R.id.fl_tea_head) {
                    showImgChoose("edt2", false);
                } else {
                    showTipDialog(R.id.fl_tea_head);
                }
            }
        });
        // Body lines use regular.ttf from assets; names and headings below use bold.ttf.
        tv_txt1.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt2.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt3.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_txt4.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));

        tv_tea_txt1.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_tea_txt2.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));
        tv_tea_txt3.setTypeface(Typeface.createFromAsset(getAssets(), "regular.ttf"));

        //头像
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) fl_tea_head.getLayoutParams();
        // Template position (116, 538) scaled to the panel: for a 1079×1920 panel, top =
        // (int)(538/1334·1920) = 774 and left = (int)(116/750·1079) = 166.
        lp3.topMargin = (int) (538 / imgH * hd0);
        lp3.leftMargin = (int) (116.0 / imgW * wd0);
        fl_tea_head.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) tv_tea_name.getLayoutParams();
        lp4.topMargin = (int) (529 / imgH * hd0);
        lp4.leftMargin = (int) (366.0 / imgW * wd0);
        tv_tea_name.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));

        tv_tea_name.setLayoutParams(lp4);
        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) tv_tea_name2.getLayoutParams();
        // Only the second name line's top margin is scaled here; its horizontal placement is left
        // as set.
        lp5.topMargin = (int) (536 / imgH * hd0);

        tv_tea_name2.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));
        tv_tea_name2.setLayoutParams(lp5);


        RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) tv_tea_gain_txt.getLayoutParams();
        lp6.topMargin = (int) (798 / imgH * hd0);
        lp6.leftMargin = (int) (106.0 / imgW * wd0);

        tv_tea_gain_txt.setTypeface(Typeface.createFromAsset(getAssets(), "bold.ttf"));
        tv_tea_gain_txt.setLayoutParams(lp6);

        RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        lp7.topMargin = (int) (563 / imgH * hd0);

        lp7.leftMargin = (int) (361.0 / imgW * wd0);

        view1.setLayoutParams(lp7);


        RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) view2.getLayoutParams();
        lp8.topMargin = (int) (832 / imgH * hd0);
        lp8.leftMargin = (int) (100.0 / imgW * wd0);
        view2.setLayoutParams(lp8);

        RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) ll_tea_gain.getLayoutParams();
        lp9.topMargin = (int) (876 / imgH * hd0);
        lp9.leftMargin = (int) (125.0 / imgW * wd0);
        ll_tea_gain.setLayoutParams(lp9);

        RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams) ll_tea_introduce.getLayoutParams();
        // Aligns the introduction block with the name's scaled left edge rather than with its own
        // template coordinate.
        lp11.leftMargin = lp4.leftMargin;
        ll_tea_introduce.setLayoutParams(lp11);

        RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams) iv_xcx_log.getLayoutParams();
        // Only the vertical position of iv_xcx_log is scaled.
        lp10.topMargin = (int) (1115 / imgH * hd0);
        iv_xcx_log.setLayoutParams(lp10);

    }


    /**
     * With true, outlines all eight editable areas and schedules runCheck to remove the outlines
     * 1200 ms later. With false, clears them all but restores the outline on the current
     * selection, so a flash never hides what is selected.
     */
    public void showBg(boolean isshow) {
        // Cancels any pending hide, so repeated calls restart the 1200 ms window instead of
        // stacking timers.
        x.task().removeCallbacks(runCheck);
        // Returns early when the views are not bound, because the delayed call can still arrive
        // after that.
        if (tv_logo == null) {
            return;
        }
        if (isshow) {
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
     * 软键盘弹出时不调整布局
     */
    @Override
    protected void onResume() {
        super.onResume();
        Window dialogWindow = this.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * The floating hint bubble, its layout params and its text view; showTipDialog rebuilds all
     * three on each new selection.
     */
    private View inflate;
    private RelativeLayout.LayoutParams lp;
    private TextView txt;

    /**
     * Every ACTION_DOWN on a registered overlay goes through the select-then-edit logic of
     * showTipDialog.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showTipDialog(view.getId());
        }
        // Returning true consumes the whole gesture, so these overlays never trigger the panel's
        // own tap handling.
        return true;
    }

    /**
     * Id of the currently selected overlay; 0 means nothing is selected. showTipDialog, showBg,
     * the panel tap handler and onClick all read or reset it.
     */
    private int oldview = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending showBg(false) from running against a destroyed activity.
        x.task().removeCallbacks(runCheck);
    }

    /**
     * Delayed half of the highlight flash; showBg(true) posts it.
     */
    Runnable runCheck = new Runnable() {
        @Override
        public void run() {
            showBg(false);
        }
    };

    /**
     * The first call with an id selects that view; a second call with the same id edits it.
     * Selecting a new id first clears the old highlight and bubble, and an id of 0 only clears
     * them.
     */
    private void showTipDialog(int id) {
        if (id == oldview) {
            // Single text views such as the names, logo caption and gain heading are edited in
            // place through a one-field dialog.
            if (findViewById(id) instanceof TextView) {
                TextView textView = (TextView) findViewById(id);
                DialogUtil.showEditTxt(activity, textView.getText().toString(), new StringListener() {
                    @Override
                    public void onResult(String result) {
                        textView.setText(result);
                    }
                });
            } else if (id == R.id.ll_tea_gain) {
                // The gain block edits its four bullet rows together; a null entry empties and
                // hides its row, and any other entry shows it.
                DialogUtil.showMultiEdt(activity, new String[]{tv_txt1.getText().toString(), tv_txt2.getText().toString(), tv_txt3.getText().toString(), tv_txt4.getText().toString()},
                        new ConfirmListener() {
                            @Override
                            public void onEdtList(String[] edtStr) {
                                if (edtStr[0] != null) {
                                    tv_txt1.setText(edtStr[0]);
                                    rl_txt1.setVisibility(View.VISIBLE);
                                } else {
                                    tv_txt1.setText("");
                                    rl_txt1.setVisibility(View.GONE);
                                }
                                if (edtStr[1] != null) {
                                    tv_txt2.setText(edtStr[1]);
                                    rl_txt2.setVisibility(View.VISIBLE);
                                } else {
                                    tv_txt2.setText("");
                                    rl_txt2.setVisibility(View.GONE);
                                }
                                if (edtStr[2] != null) {
                                    tv_txt3.setText(edtStr[2]);
                                    rl_txt3.setVisibility(View.VISIBLE);
                                } else {
                                    tv_txt3.setText("");
                                    rl_txt3.setVisibility(View.GONE);
                                }
                                if (edtStr[3] != null) {
                                    tv_txt4.setText(edtStr[3]);
                                    rl_txt4.setVisibility(View.VISIBLE);
                                } else {
                                    tv_txt4.setText("");
                                    rl_txt4.setVisibility(View.GONE);
                                }
                            }
                        });

            } else if (id == R.id.ll_tea_introduce) {
                // The introduction edits three lines together; a null entry is written as an empty
                // string, and no row is hidden.
                DialogUtil.showMultiEdt(activity, new String[]{tv_tea_txt1.getText().toString(), tv_tea_txt2.getText().toString(), tv_tea_txt3.getText().toString()},
                        new ConfirmListener() {
                            @Override
                            public void onEdtList(String[] strings) {
                                if (strings[0] != null) {
                                    tv_tea_txt1.setText(strings[0]);
                                } else {
                                    tv_tea_txt1.setText("");
                                }
                                if (strings[1] != null) {
                                    tv_tea_txt2.setText(strings[1]);
                                } else {
                                    tv_tea_txt2.setText("");
                                }
                                if (strings[2] != null) {
                                    tv_tea_txt3.setText(strings[2]);
                                } else {
                                    tv_tea_txt3.setText("");
                                }
                            }
                        });
            } else {
                // Any other selected view, such as the logo image, opens the picker with the view
                // id as its tag; onSingleImageSelected matches that tag back to tv_logo.
                showImgChoose(id + "", false);

            }
        } else {
            if (oldview != 0) {
                findViewById(oldview).setBackground(null);
                oldview = 0;
            }
            rl_all.removeView(inflate);
            if (id != 0) {
                String txts;
                // Image-like targets (an ImageView or the head frame's RelativeLayout) get the
                // "tap again to change image" hint; all others get "tap again to edit text".
                if (findViewById(id) instanceof ImageView || findViewById(id) instanceof RelativeLayout) {
                    txts = "再次点击更换图片";
                } else {
                    txts = "再次点击修改文字";
                }
                inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_double_click, null);
                txt = ((TextView) inflate.findViewById(R.id.tv_edt_show));
                txt.setText(txts);
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Positions are in the parent's pixels. A view closer than 80 px to the top gets
                // the bubble below it; otherwise the bubble goes 40 px above its top.
                if (findViewById(id).getTop() < 80) {
                    lp.addRule(RelativeLayout.BELOW, id);
                    // Shifts the bubble 130 px left of the view's horizontal centre, with a floor
                    // of 30 px. For a view at left 366 with width 200, centre = 566 − 100 = 466,
                    // so leftMargin = 336.
                    lp.leftMargin = findViewById(id).getRight() - findViewById(id).getWidth() / 2 > (130)
                            ? findViewById(id).getRight() - findViewById(id).getWidth() / 2 - (130)
                            : 30;
                } else {
                    lp.topMargin = findViewById(id).getTop() - 40;
                    lp.leftMargin = findViewById(id).getRight() - findViewById(id).getWidth() / 2 > (130)
                            ? findViewById(id).getRight() - findViewById(id).getWidth() / 2 - (130)
                            : 30;
                }
                inflate.setLayoutParams(lp);
                rl_all.addView(inflate);

                // Marks the selection and records it, so the next touch on the same id reaches the
                // edit branch.
                findViewById(id).setBackgroundResource(R.drawable.selector_color_item_foreground);
                oldview = id;
            }
        }
    }

    /**
     * Picker result: a null uri is ignored, and the tag decides which image receives the file at
     * uri.getPath().
     */
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        if (uri == null) {
            return;
        }
        if (tag.equalsIgnoreCase("edt2")) {
            ImgUtil.get().loadCircle(uri.getPath(), tvTeaHead);
        } else if (tag.equalsIgnoreCase(R.id.tv_logo + "")) {
            ImgUtil.get().loadCircle(uri.getPath(), tv_logo);
        }
    }

    /**
     * Saves the poster: it first clears the selection, the bubble and the highlights so none of
     * them show in the snapshot, then stores all fields and opens the save screen.
     */
    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Reset before showBg(false), so showBg does not re-outline the last selection
                // just before the snapshot.
                oldview = 0;
                if (inflate != null) {
                    rl_all.removeView(inflate);
                }
                showBg(false);

                Poster1Bean bean = new Poster1Bean();
                bean.logo_txt = tv_logo_txt.getText().toString();
                bean.tv_tea_name = tv_tea_name.getText().toString();
                bean.tv_tea_name2 = tv_tea_name2.getText().toString();
                bean.tv_tea_gain_txt = tv_tea_gain_txt.getText().toString();
                bean.tv_tea_txt1 = tv_tea_txt1.getText().toString();
                bean.tv_tea_txt2 = tv_tea_txt2.getText().toString();
                bean.tv_tea_txt3 = tv_tea_txt3.getText().toString();
                bean.tv_txt1 = tv_txt1.getText().toString();
                bean.tv_txt2 = tv_txt2.getText().toString();
                bean.tv_txt3 = tv_txt3.getText().toString();
                bean.tv_txt4 = tv_txt4.getText().toString();
                // Both images must currently be BitmapDrawables for these casts; they are stored
                // as bytes so initView can restore them.
                bean.url1 = BitmapCompressFile.Bitmap2Bytes(((BitmapDrawable) tv_logo.getDrawable()).getBitmap());
                bean.url2 = BitmapCompressFile.Bitmap2Bytes(((BitmapDrawable) tvTeaHead.getDrawable()).getBitmap());
                //画图成一张海报bitmap
                TeacPosterActivity.bitmapFromView = BitmapCompressFile.getCacheBitmapFromView(rl_all);
                // The full poster snapshot is stored in the bean as well as kept in the static
                // field for the next screen.
                bean.urlMoban = BitmapCompressFile.Bitmap2Bytes(TeacPosterActivity.bitmapFromView);
                // Writes to the same per-user key that getContentLayout reads, so reopening this
                // screen restores these values.
                SpUtil.get().putString("mposter1" + UserBean.get().getUser_id(), GsonUtils.toJson(bean));
                // The save screen opens only when the panel snapshot succeeded.
                if (TeacPosterActivity.bitmapFromView != null) {
                    TeacPosterSaveActivity.start(activity);
                }

                break;

            default:
                break;
        }
    }


}
