/*
 * Shows a three-second countdown dialog with a role-dependent caption: one text when the user is a
 * student, another otherwise. show starts the timer. Each tick writes the remaining whole seconds,
 * and the finish callback dismisses the dialog if its activity is still alive and it is showing.
 * The dialog is not cancelable, and clearTimer stops the countdown so it does not close itself.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.UserBean;

public class CountDownDiaog extends BaseDialog {
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.tv_count)
    TextView tv_count;

    public CountDownDiaog(Context context) {
        super(context);
    }
    /**
     * Must be declared above countDownTimer: field initializers run in order, so i is 3 when the
     * timer is built, giving 3000 ms.
     */
    private int i=3;

    private CountDownTimer countDownTimer = new CountDownTimer(i * 1000, 1000) {
        //millisUntilFinished 剩余时间

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2990 ms left shows "2".
            String numb = String.valueOf((int) (millisUntilFinished / 1000));
            tvDownTime.setText(numb);
        }

        @Override
        public void onFinish() {
            if (activity != null && !activity.isFinishing() && isShowing())
                dismiss();
        }
    };


    public void clearTimer() {
        countDownTimer.cancel();
    }


    @Override
    public void show() {
        // The timer starts after super.show, so onCreate has already bound tvDownTime before the
        // first tick writes to it.
        super.show();
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_count_down3, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setMatch();
        setCancelable(false);
        if(UserBean.get().isStu()){
            tv_count.setText("老师来咯！");
        }else {
            tv_count.setText("准备辅导！");
        }

    }

    /**
     * Chainable; null leaves the text unchanged, and the call needs onCreate to have bound
     * tvDownTime.
     */
    public CountDownDiaog setTime(String time) {
        if (time != null) {
            tvDownTime.setText(time);
        }
        return this;
    }

}
