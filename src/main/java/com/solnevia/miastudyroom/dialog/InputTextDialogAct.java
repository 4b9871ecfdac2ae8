/*
 * Full-screen text-entry dialog where the user types text, picks one of seven palette colors and
 * toggles a filled background, then posts the result as a MsgEvent and closes. Launch data arrives
 * as Intent extras read in getContentLayout. initColor maps the incoming color onto a palette
 * index, and initView wires the buttons and restores the editing state. chooseIndex and
 * isShowBackground are the shared state: every color or background change reads them, and the
 * posted result is built from them. A received INPUT_TEXT_CLOSE event also closes the screen.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.act.BaseActivity;
import com.solnevia.miastudyroom.bean.event.MsgEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class InputTextDialogAct extends BaseActivity {
    @BindView(R.id.vg_root)
    View vg_root;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.fl_input)
    View fl_input;
    @BindView(R.id.doodle_selectable_edit)
    EditText doodleSelectableEdit;
    @BindView(R.id.doodle_text_cancel_btn)
    TextView doodleTextCancelBtn;
    @BindView(R.id.doodle_text_enter_btn)
    ImageView doodleTextEnterBtn;
    @BindView(R.id.bg_change)
    TextView bgChange;
    @BindView(R.id.pen_color_red)
    RadioButton penColorRed;
    @BindView(R.id.pen_color_blue)
    RadioButton penColorBlue;
    @BindView(R.id.pen_color_yellow)
    RadioButton penColorYellow;
    @BindView(R.id.pen_color_green)
    RadioButton penColorGreen;
    @BindView(R.id.pen_color_violet)
    RadioButton penColorViolet;
    @BindView(R.id.pen_color_black)
    RadioButton penColorBlack;
    @BindView(R.id.pen_color_white)
    RadioButton penColorWhite;



    /**
     * Passed through unchanged into the posted result; defaults to true when the extra is absent.
     */
    private boolean isCreate;

    /**
     * The extra keys here must match those read in getContentLayout; a backgroundcolor of 0 means
     * no background.
     */
    public static void start(Context context, int color,int backgroundcolor, String text, boolean isCreate) {
        context.startActivity(new Intent(context, InputTextDialogAct.class).putExtra("chooseColor", color).putExtra("backgroundcolor",backgroundcolor).putExtra("text", text).putExtra("isCreate", isCreate));
    }

    /**
     * Slot i holds the button for colors[i], so one index serves both arrays; filled in initView.
     */
    RadioButton[] rbs = new RadioButton[7];
    /**
     * Zero means no background was passed in; initColor and initView both test against 0.
     */
    int backgroundcolor;
    String mText;
    int chooseColor;
    /**
     * Always 0..6 and shared by rbs and colors; stays 0 (red) when no palette entry matches the
     * incoming color.
     */
    private int chooseIndex = 0;
    private boolean isShowBackground = false;
    /**
     * Set to true only by initColor, when a nonzero background color arrives.
     */
    private boolean isEditext=false;
    /**
     * Order must match rbs; index 6 (white) gets dark text when used as a fill.
     */
    int[] colors = {
            Color.parseColor("#FF3467"), //red
            Color.parseColor("#21A7FF"), //blue
            Color.parseColor("#FFA400"), //yellow
            Color.parseColor("#00CDB1"), //green
            Color.parseColor("#9763FF"), //violet
            Color.parseColor("#303033"), //black
            Color.parseColor("#ffffff"), //白色

    };


    @Override
    public int getContentLayout() {
        // Missing extras fall back to 0 for both colors. initColor reads these fields, so they
        // must be set before initView runs.
        chooseColor = getIntent().getIntExtra("chooseColor", 0);
        backgroundcolor = getIntent().getIntExtra("backgroundcolor",0);
        mText = getIntent().getStringExtra("text");
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        return R.layout.act_input_text_dialog;
    }

    private static boolean isTabletDevice(Context activityContext) {
        // Screen size class LARGE or bigger counts as a tablet
        return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // The layout-fitting listener is registered only when the screen size class is below
        // LARGE.
        if (!isTabletDevice(this)) {
            vg_root.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Fit the root and input area to the visible frame above the soft keyboard
                            Rect r = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
                            int bottom = r.bottom;
                            // r.bottom is the lowest visible pixel. If the keyboard covers the
                            // lower 800 px of a 2000 px window, r.bottom is 1200 and both views
                            // get height 1200.
                            vg_root.getLayoutParams().height=r.bottom;
                            vg_root.requestLayout();
                            fl_input.getLayoutParams().height=r.bottom;
                            fl_input.requestLayout();
                        }
                    });
        }

        needHideKeyboard = false;
        // Must run before rbs[chooseIndex] is checked below, because it sets chooseIndex.
        initColor();
        rbs[0] = penColorRed;
        rbs[1] = penColorBlue;
        rbs[2] = penColorYellow;
        rbs[3] = penColorGreen;
        rbs[4] = penColorViolet;
        rbs[5] = penColorBlack;
        rbs[6] = penColorWhite;
        for (int i = 0; i < rbs.length; i++) {
            int finalI = i;
            rbs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current color does nothing. Otherwise the previous button is
                    // unchecked by hand, so only one of the seven stays checked.
                    if (chooseIndex == finalI) return;
                    rbs[chooseIndex].setChecked(false);
                    chooseIndex = finalI;
                    rbs[finalI].setChecked(true);
                    // chooseColor is updated, but the posted result reads colors[chooseIndex].
                    chooseColor = colors[finalI];
                    updateTextColor();
                }
            });
        }
        doodleSelectableEdit.setText(mText);
        if (!TextUtils.isEmpty(mText)) {
            // Places the cursor after the existing text.
            doodleSelectableEdit.setSelection(mText.length());
        }
        doodleSelectableEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text disables the enter button. This runs only on edits, so
                // before the first edit the button keeps whatever enabled state it had.
                if (TextUtils.isEmpty(("" + doodleSelectableEdit.getText()).trim())) {
                    doodleTextEnterBtn.setEnabled(false);
                } else {
                    doodleTextEnterBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackground();
            }
        });
        doodleSelectableEdit.setTextColor(chooseColor);
        doodleTextEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(doodleSelectableEdit.getWindowToken());
                String text = doodleSelectableEdit.getText().toString();
                if (TextUtils.isEmpty(text))
                    return;
                JsonObject data = new JsonObject();
                data.addProperty("isShowBackground", isShowBackground);
                data.addProperty("text", text);
                data.addProperty("color", colors[chooseIndex]);
                // The posted index is 1-based. Violet at chooseIndex 4 is posted as index 5 with
                // color #9763FF.
                data.addProperty("index", chooseIndex + 1);
                data.addProperty("isCreate", isCreate);
                new MsgEvent(MsgEvent.RESULT_INPUT_TEXT).setData(data).post();
                finish();
            }
        });
        doodleTextCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Edit mode with a background: initColor left isShowBackground false and matched
        // chooseIndex against the background color. Here the incoming backgroundcolor becomes the
        // fill, and the text keeps chooseColor.
        if (isEditext&&backgroundcolor!=0) {
            // 如果是编辑 默认有背景
            // 设置文本字体颜色
            doodleSelectableEdit.setTextColor(chooseColor);
            // 设置edittext 背景
            doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
            // The cast needs rounded_edittext to inflate to a GradientDrawable; otherwise it
            // throws ClassCastException.
            GradientDrawable shape = (GradientDrawable) doodleSelectableEdit.getBackground();
            // 设置背景色
            shape.setColor(backgroundcolor);
            isShowBackground=true;
            bgChange.setBackgroundResource(R.drawable.bg_change_un_ice);
        }
        // Reflects the index found by initColor (default 0) in the color row.
        rbs[chooseIndex].setChecked(true);
        doodleSelectableEdit.setFocusable(true);
        doodleSelectableEdit.setFocusableInTouchMode(true);
        // The delayed showSoftInput below acts on this field, so the field is focused first.
        doodleSelectableEdit.requestFocus();
        //弹起 键盘
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(doodleSelectableEdit, 0);
            }
        },300);

    }


    /**
     * With a background on, the fill takes the palette color and the text is white, except a white
     * fill (index 6), which gets #303033 text. With it off, the background is removed and the text
     * takes the palette color.
     */
    private void updateTextColor() {
        if (isShowBackground) {
            // 字体 白色
            if (chooseIndex == 6) {
                doodleSelectableEdit.setTextColor(Color.parseColor("#303033"));
            } else {
                doodleSelectableEdit.setTextColor(Color.parseColor("#FFffff"));
            }
            doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
            GradientDrawable shape = (GradientDrawable) doodleSelectableEdit.getBackground();
            shape.setColor(colors[chooseIndex]);
        } else {
            doodleSelectableEdit.setBackground(null);
            doodleSelectableEdit.setTextColor(colors[chooseIndex]);
        }
    }

    /**
     * Toggles isShowBackground and applies the same styling as updateTextColor for the new state,
     * also swapping the bgChange drawable.
     */
    private void showBackground() {
        if (isShowBackground) {
            isShowBackground = false;
            doodleSelectableEdit.setTextColor(colors[chooseIndex]);
            doodleSelectableEdit.setBackground(null);
            bgChange.setBackgroundResource(R.drawable.bg_change_ice);
        } else {
            isShowBackground = true;
            // 字体 白色
            if (chooseIndex == 6) {
                doodleSelectableEdit.setTextColor(Color.parseColor("#303033"));

            } else {
                doodleSelectableEdit.setTextColor(Color.parseColor("#FFffff"));
            }
            doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
            GradientDrawable shape = (GradientDrawable) doodleSelectableEdit.getBackground();
            shape.setColor(colors[chooseIndex]);
            bgChange.setBackgroundResource(R.drawable.bg_change_un_ice);
        }
    }

    /**
     * In edit mode the background color, not the text color, is matched. For example,
     * backgroundcolor #21A7FF gives chooseIndex 1. If nothing matches, chooseIndex keeps its value
     * of 0. isShowBackground is reset here and set again in initView.
     */
    private void initColor() {
        int color = chooseColor;
        if (backgroundcolor!=0){
            isShowBackground=false;
            isEditext=true;
            color=backgroundcolor;
        }
        for (int i = 0; i < colors.length; i++) {
            if (color == colors[i]) {
                chooseIndex = i;
                break;
            }
        }

    }

    /**
     * Runs on the main thread, as the Subscribe annotation requests; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessge(MsgEvent event) {
        if (event.getCode() == MsgEvent.INPUT_TEXT_CLOSE) {
            finish();
        }
    }


}
