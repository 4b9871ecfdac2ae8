/*
 * A full-screen complaint screen whose content row closes it and opens the text input dialog for
 * the same id. Call setId before the row is tapped, or the id passed on is 0.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnevia.miastudyroom.R;

public class ReportDialog extends BaseDialog {
    long id;

    public ReportDialog(Context context) {
        super(context);
    }

    public ReportDialog setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        setMatch();
        setTitle("投诉");
        initTitleTop();
        initBack();
        findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                new ReportInputDialog(activity).setId(id).show();
            }
        });
    }
}
