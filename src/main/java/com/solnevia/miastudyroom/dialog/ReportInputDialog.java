/*
 * A complaint text box limited to 200 characters with a live counter. Commit sends the id and text
 * through NetManage.report, and only a successful result shows a toast, closes the dialog and
 * posts a CHAT_REPORT event.
 */
package com.solnevia.miastudyroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.bean.event.MsgEvent;
import com.solnevia.miastudyroom.interfacebase.EtWathcher;
import com.solnevia.miastudyroom.interfacebase.NetListener;
import com.solnevia.miastudyroom.manager.NetManage;
import com.solnevia.miastudyroom.utils.MiaUtil;

import org.json.JSONObject;

public class ReportInputDialog extends BaseDialog {
    long id;


    public ReportInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_input);
        setMatch();
        initBack();
        initTitleTop();
        setTitle("投诉内容");

        TextView tv_count = (TextView) findViewById(R.id.tv_count);
        EditText et = (EditText) findViewById(R.id.et);
        // Because of the length filter, the counter below can't go past 200/200.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        et.addTextChangedListener(new EtWathcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_count.setText(s.length() + "/200");
            }
        });

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = et.getText().toString();
                // Empty text is ignored and no message is shown.
                if (TextUtils.isEmpty(string)) return;
                NetManage.get().report(id, string, new NetListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        MiaUtil.toast("投诉成功");
                        dismiss();
                        new MsgEvent(MsgEvent.CHAT_REPORT).post();
                    }
                });
            }
        });
    }

    /**
     * Must be set before commit; otherwise 0 is sent as the id.
     */
    public ReportInputDialog setId(long id) {
        this.id = id;
        return this;
    }
}
