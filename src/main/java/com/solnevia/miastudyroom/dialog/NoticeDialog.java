/*
 * Shows a full-screen notice with a title line and a scrollable body, closed by an image button. A
 * caller first creates or shows the dialog and then fills it through setMsgShow. The id passed
 * there is kept and handed back to the registered listener whenever the dialog is dismissed,
 * whether by the close button or any other route.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private ImageButton cancel;
    /**
     * Id reported to the listener on dismiss; it stays 0 unless setMsgShow assigns it.
     */
    private int id;
    private TextView               http_text, top_text;

    public NoticeDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The views are only assigned in onCreate, so this must be called after create() or show();
     * called earlier, top_text and http_text are still null and this throws.
     */
    public void setMsgShow(int id, String topText, String httpText) {
        this.id = id;
        top_text.setText(topText);
        http_text.setText(httpText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMatch();

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        setContentView(view);
        cancel = (ImageButton) view.findViewById(R.id.iv_close);
        http_text = (TextView) view.findViewById(R.id.http_text);
        top_text = (TextView) view.findViewById(R.id.top_text);
        // Lets a long body scroll inside its TextView instead of being cut off.
        http_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancel.setOnClickListener(this);
        http_text.setOnClickListener(this);
        // Reads listener and id at dismiss time, so both may be set after onCreate; with no
        // listener set, dismissing reports nothing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(id);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Only the close button is handled here; a click on the body text matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onDismiss(int id);
    }

}
