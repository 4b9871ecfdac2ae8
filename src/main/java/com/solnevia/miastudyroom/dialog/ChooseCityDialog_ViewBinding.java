/*
 * Connects ChooseCityDialog to its layout. It finds the three required views, stores them in the
 * dialog's fields and routes taps on the close, confirm and locate views to onViewClicked. unbind
 * reverses this by nulling the fields and removing the listeners, and may be called only once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class ChooseCityDialog_ViewBinding implements Unbinder {
    private ChooseCityDialog target;

    private View viewTvClose;
    private View viewTvConfirm;
    private View viewLlPos;

    public ChooseCityDialog_ViewBinding(ChooseCityDialog target) {
        // Without an explicit source view, lookups run against the dialog window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCityDialog_ViewBinding(final ChooseCityDialog target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.rvCode = Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        viewTvClose = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one it has passed
        // on, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pos, "method 'onViewClicked'");
        viewLlPos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseCityDialog target = this.target;
        // The target is cleared first, so a second unbind finds it null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tv_tag = null;
        target.rvCode = null;

        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLlPos.setOnClickListener(null);
        viewLlPos = null;
    }
}
