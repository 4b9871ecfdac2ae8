/*
 * Tells the student that their question was passed from one teacher to another, showing the
 * receiving teacher's avatar and both nicknames; the only button dismisses. start() builds and
 * shows it in one call.
 */
package com.solnevia.miastudyroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.TransferBean;
import com.solnevia.miastudyroom.utils.ImgUtil;

/**
 * 老师把辅导转接给另一位老师时，提示学生等待新老师接听
 */
public class QuesChangeDialog extends BaseDialog {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_text)
    TextView tv_text;

    TransferBean transfer;

    public static QuesChangeDialog start(Activity activity, TransferBean transfer) {
        QuesChangeDialog dialog = new QuesChangeDialog(activity, transfer);
        dialog.show();
        return dialog;
    }

    public QuesChangeDialog(Activity activity, TransferBean transfer) {
        super(activity);
        this.transfer = transfer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ques_change);
        ButterKnife.bind(this);
        // A missing transfer_user or to_user puts an empty name into the message, but transfer
        // itself must be non-null.
        String from = transfer.transfer_user == null ? "" : transfer.transfer_user.nick;
        String to = transfer.to_user == null ? "" : transfer.to_user.nick;
        // The avatar is loaded only when to_user exists; otherwise iv_head is left as it is.
        if (transfer.to_user != null) {
            ImgUtil.get().loadCircle(transfer.to_user.avatar_url, iv_head);
        }
        tv_text.setText(from + "老师已将你的问题转接给" + to + "老师，请耐心等待接听...");
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        dismiss();
    }
}
