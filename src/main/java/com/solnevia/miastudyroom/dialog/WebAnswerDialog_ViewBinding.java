/*
 * Fills and clears the view fields of a WebAnswerDialog, looking each one up by id in a source
 * view and casting it to the field's type.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.web.MiaWebView;

public class WebAnswerDialog_ViewBinding implements Unbinder {
    private WebAnswerDialog target;

    /**
     * Uses the dialog window's decor view as the source, so the layout must already be set on the
     * dialog.
     */
    public WebAnswerDialog_ViewBinding(WebAnswerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebAnswerDialog_ViewBinding(WebAnswerDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or of another type; the quoted text names the
        // field in that error.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MiaWebView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_tab_stu_list = Utils.findRequiredViewAsType(source, R.id.tv_tab_stu_list, "field 'tv_tab_stu_list'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        WebAnswerDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webview = null;
        target.root = null;
        target.iv_close = null;
        target.tv_tab_stu_list = null;
    }
}
