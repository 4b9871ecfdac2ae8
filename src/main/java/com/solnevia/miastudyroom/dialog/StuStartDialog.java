/*
 * Runs a step-by-step help overlay. A hand image, iv_shou, rocks on a looping rotation and is
 * moved to each help step. Tapping the current step's click area hides that hint, shows the next
 * click area and moves the hand. With from == 1 the overlay starts at step 1 and skips step 0;
 * with from == 0 it starts at step 0 with the hand placed elsewhere. On the last step the hand is
 * hidden and ivStartHelp5 closes the dialog, while dismiss stops the endless animation.
 */
package com.solnevia.miastudyroom.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.utils.MiaUtil;

public class StuStartDialog extends BaseDialog {
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.iv_start_help0)
    ImageView ivStartHelp0;
    @BindView(R.id.view_click0)
    View viewClick0;
    @BindView(R.id.iv_start_help1)
    ImageView ivStartHelp1;
    @BindView(R.id.view_click1)
    View viewClick1;
    @BindView(R.id.iv_start_help2)
    ImageView ivStartHelp2;
    @BindView(R.id.view_click2)
    View viewClick2;
    @BindView(R.id.iv_start_help3)
    ImageView ivStartHelp3;
    @BindView(R.id.view_click3)
    View viewClick3;
    @BindView(R.id.iv_start_help4)
    ImageView ivStartHelp4;
    @BindView(R.id.view_click4)
    View viewClick4;
    @BindView(R.id.iv_start_help5)
    ImageView ivStartHelp5;
    @BindView(R.id.iv_shou)
    ImageView iv_shou;

    /**
     * Only one animator is kept; startShouAnim cancels the old one before it creates a new one.
     */
    ObjectAnimator animShou;
    /**
     * 1 skips step 0, and 0 places the hand for step 0. Any other value keeps the layout's own
     * positions.
     */
    int from;

    public StuStartDialog(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window size is set before super.onCreate. The width is the sum of two dimensions,
        // and the height is a single dimension.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = MiaUtil.size(R.dimen.size_px_686_w750);
                attributes.width = MiaUtil.size(R.dimen.size_px_220_w750) + MiaUtil.size(R.dimen.size_px_1000_w750);
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_stu_start);
        setCancelable(false);
        ButterKnife.bind(this);

        // Makes the same changes as tapping view_click0, so the tutorial opens on step 1.
        if (from == 1) {
            iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_300_w750));
            iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_200_w750));
            ivStartHelp0.setVisibility(View.GONE);
            viewClick0.setVisibility(View.GONE);
            viewClick1.setVisibility(View.VISIBLE);
        } else if (from == 0) {
            iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_500_w750));
            iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_100_w750));
        }
        startShouAnim(0);

    }

    private void startShouAnim(int shouType) {
        // Cancelled first so that two endless animators never drive the rotation at the same time.
        if (animShou != null) {
            animShou.cancel();
        }
        if (shouType == 0) {
            // Type 0 swings from 0 to 30 and back to 0 degrees. Type 1 swings between -60 and -90
            // degrees, turning the hand to point another way.
            animShou = ObjectAnimator.ofFloat(iv_shou, "rotation", 0f, 30.0f, 0.0f);
        } else {
            animShou = ObjectAnimator.ofFloat(iv_shou, "rotation", -60f, -90.0f, -60f);
        }
        // The pivot is set on every call so the rotation always turns around the same point.
        iv_shou.setPivotX(MiaUtil.size(R.dimen.size_px_100_w750));
        iv_shou.setPivotY(MiaUtil.size(R.dimen.size_px_100_w750));
        // The animation repeats forever, each swing taking 2500 ms. Only a later startShouAnim or
        // dismiss stops it.
        animShou.setRepeatCount(ValueAnimator.INFINITE);
        animShou.setDuration(2500);
        animShou.setInterpolator(new LinearInterpolator());
        animShou.start();
    }


    /**
     * Each click area is shown only after the previous one is tapped, so the steps go 0 to 4 in
     * order.
     */
    @OnClick({R.id.view_click0, R.id.view_click1, R.id.view_click2, R.id.view_click3, R.id.view_click4, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.view_click0:
                iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_300_w750));
                iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_200_w750));
                ivStartHelp0.setVisibility(View.GONE);
                viewClick0.setVisibility(View.GONE);
                viewClick1.setVisibility(View.VISIBLE);

                break;
            case R.id.view_click1:
                ivStartHelp1.setVisibility(View.GONE);
                viewClick1.setVisibility(View.GONE);
                viewClick2.setVisibility(View.VISIBLE);
                iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_420_w750));
                iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_420_w750));
                break;
            case R.id.view_click2:
                ivStartHelp2.setVisibility(View.GONE);
                viewClick2.setVisibility(View.GONE);
                viewClick3.setVisibility(View.VISIBLE);
                // Step 2 switches to the type 1 swing, and step 3 switches back to type 0.
                startShouAnim(1);
                iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_850_w750));
                iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_330_w750));

                break;
            case R.id.view_click3:
                ivStartHelp3.setVisibility(View.GONE);
                viewClick3.setVisibility(View.GONE);
                viewClick4.setVisibility(View.VISIBLE);
                startShouAnim(0);
                iv_shou.setTranslationX(MiaUtil.size(R.dimen.size_px_420_w750));
                iv_shou.setTranslationY(MiaUtil.size(R.dimen.size_px_420_w750));
                break;
            case R.id.view_click4:
                iv_shou.setVisibility(View.GONE);

                ivStartHelp4.setVisibility(View.GONE);
                // On the last step only ivStartHelp5 or iv_close closes the dialog. viewClick4
                // stays visible, and tapping it again just sets the same listener again.
                ivStartHelp5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;


        }
    }


    @Override
    public void dismiss() {
        // Cancels the endless animator, which would otherwise keep running after the dialog is
        // gone.
        super.dismiss();
        if (animShou != null) {
            animShou.cancel();
        }
    }
}
