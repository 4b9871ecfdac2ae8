/*
 * A dialog for typing text in one of seven palette colors, shown either as the text color or as
 * the fill of a rounded background behind the text. The choice is held in defaultIndex (1 to 7),
 * defaultColor and isShowBackground, and onCreate, onRefresh and showBackground all restyle the
 * EditText from these three fields. The constructor maps the given color, or a non-zero background
 * color, to an index. onCreate finds the views, opens the keyboard, wires the listeners and
 * applies the starting style. The enter button hides the keyboard if it is up, and only a press
 * with the keyboard down passes the mode, text, color and index to OnClickEnterListener.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;

public class InputTextDialog extends Dialog {
    /**
     * May be null, in which case an enter press with the keyboard down does nothing.
     */
    OnClickEnterListener onClickEnterListener;
    private     String   text;
    private int[] listenedItem;
    /**
     * Palette index 1 to 7, paired with penColorRed, penColorBlue, penColorYellow, penColorGreen,
     * penColorViolet, penColorBlack and pen_color_white in that order; it stays 1 when the given
     * color matches no entry.
     */
    private int defaultIndex = 1;
    /**
     * Text color in plain mode and fill color in background mode.
     */
    private int defaultColor = 0;
    /**
     * 0 means the dialog starts without a background.
     */
    private int mbackgroundcolor = 0;

    private boolean isShowBackground = false;
    private boolean isEditext = false;
    private Context mContext;

    TextView        bg_change;
    RadioButton     penColorRed;
    RadioButton        pen_color_white;
    RadioButton     penColorBlue;
    RadioButton penColorYellow;
    RadioButton     penColorGreen;
    RadioButton penColorViolet;
    RadioButton penColorBlack;
    TextView doodleTextCancelBtn;
    EditText doodleSelectableEdit;
    ImageView doodleTextEnterBtn;



    /**
     * The index comes from color first and is then replaced by the background color's match when
     * that is non-zero. Example: color #ffffff gives 7, then background #21A7FF changes it to 2.
     */
    public InputTextDialog(Context context, int color, int backgroundcolor, String text) {
        super(context, R.style.BottomSheetEdit);
        this.mContext = context;
        this.defaultColor = color;
        this.mbackgroundcolor = backgroundcolor;
        this.text = text;
        if(color==Color.parseColor("#FF3467")){
            defaultIndex = 1;
        }else if((color==Color.parseColor("#21A7FF"))){
            defaultIndex = 2;
        }else if((color==Color.parseColor("#FFA400"))){
            defaultIndex = 3;
        }else if((color==Color.parseColor("#00CDB1"))){
            defaultIndex = 4;
        }else if((color==Color.parseColor("#9763FF"))){
            defaultIndex = 5;
        }else if((color==Color.parseColor("#303033"))){
            defaultIndex = 6;
        }else if((color==Color.parseColor("#ffffff"))){
            defaultIndex = 7;
        }
        // isShowBackground stays false here because onCreate sets it itself; isEditext is what
        // tells onCreate to start in background mode.
        if(backgroundcolor!=0){
            isShowBackground = false;
            isEditext = true;
            if(backgroundcolor==Color.parseColor("#FF3467")){
                defaultIndex = 1;
            }else if((backgroundcolor==Color.parseColor("#21A7FF"))){
                defaultIndex = 2;
            }else if((backgroundcolor==Color.parseColor("#FFA400"))){
                defaultIndex = 3;
            }else if((backgroundcolor==Color.parseColor("#00CDB1"))){
                defaultIndex = 4;
            }else if((backgroundcolor==Color.parseColor("#9763FF"))){
                defaultIndex = 5;
            }else if((backgroundcolor==Color.parseColor("#303033"))){
                defaultIndex = 6;
            }else if((backgroundcolor==Color.parseColor("#ffffff"))){
                defaultIndex = 7;
            }
        }
    }

    public void setOnClickEnterListener(OnClickEnterListener onClickEnterListener) {
        this.onClickEnterListener = onClickEnterListener;
    }

    @Override
    public void show() {
        // The cast requires an Activity context. The dialog is not shown for a finishing activity
        // or when it is already showing.
        if (mContext != null) {
            if (!((Activity) mContext).isFinishing()) {
                if (!isShowing()) super.show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so the window goes fullscreen again even after
        // setConfigurationChange(false).
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int fullScreenFlag = getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        setContentView(R.layout.doodle_create_text1);
        isShowBackground = false;
        bg_change = (TextView) findViewById(R.id.bg_change);
        penColorRed = (RadioButton) findViewById(R.id.pen_color_red);
        pen_color_white = (RadioButton) findViewById(R.id.pen_color_white);
        penColorBlue = (RadioButton) findViewById(R.id.pen_color_blue);
        penColorYellow = (RadioButton) findViewById(R.id.pen_color_yellow);
        penColorGreen = (RadioButton) findViewById(R.id.pen_color_green);
        penColorViolet = (RadioButton) findViewById(R.id.pen_color_violet);
        penColorBlack = (RadioButton) findViewById(R.id.pen_color_black);
        doodleTextCancelBtn = (TextView) findViewById(R.id.doodle_text_cancel_btn);
        doodleSelectableEdit = (EditText) findViewById(R.id.doodle_selectable_edit);
        doodleTextEnterBtn = (ImageView) findViewById(R.id.doodle_text_enter_btn);
        // The window resizes to sit above the soft keyboard instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Preset text is shown with the cursor at its end.
        if((text!=null)&&(!text.equalsIgnoreCase(""))){
            doodleSelectableEdit.setText(text);
            doodleSelectableEdit.setSelection(text.length());
        }
        // initEvent runs after the views are found because it wires listeners on them; it sets the
        // text color to defaultColor, which the branch below may then replace.
        showInput(doodleSelectableEdit);
        initEvent();

        // Starting in background mode: the text keeps the given color and the fill is the given
        // background, while the switch only checks the button and sets defaultColor to the palette
        // color of the index. Example: color white and background #21A7FF give white text on that
        // fill, with defaultColor set to #21A7FF.
        if(isEditext&&mbackgroundcolor!=0){
            doodleSelectableEdit.setTextColor(defaultColor);

            doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
            ((GradientDrawable) doodleSelectableEdit.getBackground()).setColor(mbackgroundcolor);

            isShowBackground = true;
            bg_change.setBackgroundResource(R.drawable.bg_change_un_ice);
            reset();
            switch (defaultIndex) {
                case 1:
                    defaultIndex = 1;
                    penColorRed.setChecked(true);
                    defaultColor = Color.parseColor("#FF3467");
                    break;
                case 2:
                    defaultIndex = 2;
                    penColorBlue.setChecked(true);
                    defaultColor = Color.parseColor("#21A7FF");
                    break;
                case 3:
                    defaultIndex = 3;
                    penColorYellow.setChecked(true);
                    defaultColor = Color.parseColor("#FFA400");
                    break;
                case 4:
                    defaultIndex = 4;
                    penColorGreen.setChecked(true);
                    defaultColor = Color.parseColor("#00CDB1");
                    break;
                case 5:
                    defaultIndex = 5;
                    penColorViolet.setChecked(true);
                    defaultColor = Color.parseColor("#9763FF");
                    break;
                case 6:
                    defaultIndex = 6;
                    penColorBlack.setChecked(true);
                    defaultColor = Color.parseColor("#303033");
                    break;
                case 7:
                    defaultIndex = 7;
                    pen_color_white.setChecked(true);
                    defaultColor = Color.parseColor("#ffffff");
                    break;
            }

        }else{
            // Plain mode: isShowBackground is false, so onRefresh removes the background and
            // colors the text from the index, which means an unmatched color ends up as palette
            // entry 1.
            onRefresh(defaultIndex);
        }


    }

    /**
     * Treats the keyboard as up when the visible frame ends above two thirds of the decor height.
     * Example: decor height 1800 gives a limit of 1200; a visible bottom of 1000 returns true and
     * 1800 returns false.
     */
    private boolean isSoftShowing() {

        int screenHeight = getWindow().getDecorView().getHeight();

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom;
    }
    /**
     * The parameter hides the field of the same name: focusable is set on the field, while focus
     * and the forced keyboard go to the argument.
     */
    public void showInput(final EditText doodleSelectableEdit) {
        this.doodleSelectableEdit.setFocusable(true);
        doodleSelectableEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(doodleSelectableEdit, InputMethodManager.SHOW_FORCED);
    }

    private void initEvent() {

        doodleSelectableEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only on edits, so before the first change the enter button keeps whatever
                // state the layout gives it; whitespace-only text disables it.
                String contents = doodleSelectableEdit.getText() + "";
                boolean isEmpty = TextUtils.isEmpty(contents.trim());
                if (isEmpty) {
                    doodleTextEnterBtn.setEnabled(false);
                } else {
                    doodleTextEnterBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bg_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackground();
            }
        });
        doodleSelectableEdit.setTextColor(defaultColor);


        doodleTextEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A two-step confirm: when the keyboard is up the first press only hides it, and
                // the next press delivers the text.
                if (isSoftShowing()) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                } else {
                    if (null != onClickEnterListener) {
                        String contents = doodleSelectableEdit.getText().toString();
                        onClickEnterListener.OnClick(isShowBackground, contents, defaultColor,defaultIndex);
                    }
                }


            }
        });
        // Cancel closes the dialog without calling the listener.
        doodleTextCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextDialog.this.dismiss();
            }
        });

        // Each color button calls onRefresh with its own palette index.
        penColorRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(1);
            }
        });
        penColorBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh(2);
            }
        });
        penColorYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh(3);
            }
        });
        penColorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(4);
            }
        });
        penColorViolet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(5);
            }
        });
        penColorBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(6);
            }
        });
        pen_color_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(7);
            }
        });


    }

    /**
     * Switches between the two modes. In background mode the text is #303033 on the white entry
     * (index 7) and white on every other fill, and defaultColor becomes the fill; in plain mode
     * the background is removed and defaultColor becomes the text color.
     */
    private void showBackground() {
        if (isShowBackground) {
            isShowBackground = false;
            doodleSelectableEdit.setTextColor(defaultColor);
            doodleSelectableEdit.setBackground(null);
            bg_change.setBackgroundResource(R.drawable.bg_change_ice);

        } else {
            isShowBackground = true;
            //设置editText文字颜色
            if(defaultIndex==7){
                doodleSelectableEdit.setTextColor(Color.parseColor("#303033"));
            }else{
                doodleSelectableEdit.setTextColor(Color.parseColor("#FFffff"));
            }
            doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
            ((GradientDrawable) doodleSelectableEdit.getBackground()).setColor(defaultColor);
            bg_change.setBackgroundResource(R.drawable.bg_change_un_ice);
        }
    }

    /**
     * Unchecks every button, then checks the one for pos and sets defaultColor, and restyles the
     * EditText for the current mode. A pos outside 1 to 7 leaves no button checked and the color
     * unchanged, but the restyle still runs.
     */
    private void onRefresh(int pos) {

        reset();
        switch (pos) {
            case 1:
                defaultIndex = 1;
                penColorRed.setChecked(true);
                defaultColor = Color.parseColor("#FF3467");
                break;
            case 2:
                defaultIndex = 2;
                penColorBlue.setChecked(true);
                defaultColor = Color.parseColor("#21A7FF");
                break;
            case 3:
                defaultIndex = 3;
                penColorYellow.setChecked(true);
                defaultColor = Color.parseColor("#FFA400");
                break;
            case 4:
                defaultIndex = 4;
                penColorGreen.setChecked(true);
                defaultColor = Color.parseColor("#00CDB1");
                break;
            case 5:
                defaultIndex = 5;
                penColorViolet.setChecked(true);
                defaultColor = Color.parseColor("#9763FF");
                break;
            case 6:
                defaultIndex = 6;
                penColorBlack.setChecked(true);
                defaultColor = Color.parseColor("#303033");
                break;
            case 7:
                defaultIndex = 7;
                pen_color_white.setChecked(true);
                defaultColor = Color.parseColor("#ffffff");
                break;
        }



            // The text contrast rule here is the same as in showBackground, so the two must be
            // changed together.
            if (isShowBackground) {
                if(defaultIndex==7){
                    doodleSelectableEdit.setTextColor(Color.parseColor("#303033"));
                }else{
                    doodleSelectableEdit.setTextColor(Color.parseColor("#FFffff"));
                }
                doodleSelectableEdit.setBackgroundResource(R.drawable.rounded_edittext);
                ((GradientDrawable) doodleSelectableEdit.getBackground()).setColor(defaultColor);
            } else {
                doodleSelectableEdit.setBackground(null);
                doodleSelectableEdit.setTextColor(defaultColor);
            }



    }
    /**
     * Unchecks all seven buttons so that onRefresh can then check exactly one.
     */
    private void reset() {
        penColorRed.setChecked(false);
        penColorBlue.setChecked(false);
        penColorYellow.setChecked(false);
        penColorGreen.setChecked(false);
        penColorViolet.setChecked(false);
        penColorBlack.setChecked(false);
        pen_color_white.setChecked(false);
    }

    /**
     * Receives the mode flag (true for background), the raw text, defaultColor and defaultIndex,
     * in that order.
     */
    public interface OnClickEnterListener {
        void OnClick(boolean isTextBgOrTextColor, String contents, int mTextColor , int index);
    }
    /**
     * Adds or clears the fullscreen flag at once; onStart sets it again the next time the dialog
     * starts.
     */
    public void setConfigurationChange(boolean isFullScreen) {
        if(isFullScreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
