/*
 * Serves as the base for the app's dialogs, giving them a host Activity and several window
 * layouts: centered wrap-content, full-screen with or without dim, screen-scaled, and
 * bottom-anchored. It also provides a title and back button found by shared view ids, plus
 * immersive system-bar handling. Both constructors apply the centered layout; subclasses then call
 * a layout method, and call the title helpers after setContentView, since those helpers look up
 * views in the content. Show and dismiss do nothing when no Activity was supplied or the host is
 * finishing. A touch outside a focused EditText hides the soft keyboard.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class BaseDialog extends Dialog {
    /**
     * The host window, relied on by show, dismiss, the notch check and subclasses' inflation. It
     * is null only when the themed constructor receives a non-Activity context.
     */
    protected Activity activity;

    public BaseDialog(Context context) {
        super(context);
        // The cast throws ClassCastException for any context that is not an Activity, so this
        // constructor requires one.
        activity = (Activity) context;
        setCenter();
    }

    /**
     * Applies the given theme and takes activity from the context when it is an Activity.
     * Since show() returns early when activity is null, a non-Activity context never shows.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        setCenter();
    }

    /**
     * Default layout: wrap-content, centered, no window animation and a 0.4 dim behind the dialog.
     * The empty BitmapDrawable replaces the default window background, so only the content's own
     * background shows.
     */
    public void setCenter() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (null != lp) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.4f;
        }
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Full-screen layout with no dim. The soft keyboard neither pans nor resizes the window, so
     * inputs near the bottom can end up under it.
     */
    public void setMatch() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (null != lp) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0f;
        }
        // On Android 9 and later the window also extends into display cutouts on the short edges
        // and lays out behind the status bar. On notched screens initTitleTop pads the title bar
        // to compensate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            dialogWindow.setAttributes(attributes);
            dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Same full-screen size as setMatch, but with a caller-chosen dim amount from 0 to 1 and
     * without the cutout and system UI flags.
     */
    public void setMatch(float dim) {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return;
        dialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (null != lp) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = dim;
        }
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Sizes the window as fractions of the display, truncated toward zero. For example, on a 1080
     * by 1920 display, scales 0.8 and 0.5 give 864 by 960 pixels.
     */
    protected void setScreenScale(double scaleW, double scaleH) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        attributes.width = (int) (displayMetrics.widthPixels * scaleW);
        attributes.height = (int) (displayMetrics.heightPixels * scaleH);
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }

    /**
     * Anchors the window to the bottom at full display width with the bottom-slide animation;
     * touching outside the dialog cancels it.
     */
    public void setBottom() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.window_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        wl.x = 0;
        wl.y = -20;
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Writes into the layout's tv_title instead of the window title. It only works after
     * setContentView and silently does nothing when the layout has no such view.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Makes iv_back dismiss the dialog when the layout has it; call after setContentView.
     */
    public void initBack() {
        View view = findViewById(R.id.iv_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked, and the event is always passed on, so the tap still
        // reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On notched screens, pads vg_title down by the status bar height; the content must already be
     * set.
     */
    public void initTitleTop() {
        if (MiaUtil.hasNotchInScreen(activity)) {
            FrameLayout vg_title = findViewById(R.id.vg_title);
            if (vg_title != null) {
                vg_title.setPadding(0, MiaUtil.getStatusBarHeight(activity), 0, 0);
            }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle; the strict comparisons count a touch exactly on an edge as outside. For example,
     * an EditText at x 100 with width 200 spans 100 to 300, so a touch at x 150 keeps the keyboard
     * and one at 350 hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    protected void hideKeyboard(IBinder token) {
        // A null token, as for a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        // Returns silently when there is no host Activity or it is finishing, so callers need no
        // check of their own.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // When MiaUtil.isPor reports true, the bars are hidden and the sticky immersive flags are
        // set before the window appears.
        if (MiaUtil.isPor(activity)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            super.show();
        } else {
            // Otherwise the window is shown while not focusable and the navigation bar is hidden.
            // Focusability is restored at the end so the dialog can take input again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the system bars change visibility, the full-screen flags are
                    // reapplied. From API 19 the sticky immersive flag is used to keep the bars
                    // hidden; below that the low-profile flag is used instead.
                    int uiOptions =
                            Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            });
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped when the host Activity is missing or finishing, and any exception
        // it throws is swallowed, so callers may call dismiss at any time.
        try {
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception ignored) {
        }

    }
}
