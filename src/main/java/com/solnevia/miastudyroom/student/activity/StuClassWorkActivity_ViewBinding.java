/*
 * Binds the activity's annotated fields and iv_up click handler to views looked up by id, failing
 * if any is absent. iv_up clicks go through a debouncing listener to onViewClicked, and unbind
 * clears everything once.
 */
package com.solnevia.miastudyroom.student.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class StuClassWorkActivity_ViewBinding implements Unbinder {
	private StuClassWorkActivity target;

	private View view7f09025b;

	public StuClassWorkActivity_ViewBinding(StuClassWorkActivity target) {
		// Uses the window's decor view as the root to search.
		this(target, target.getWindow().getDecorView());
	}

	public StuClassWorkActivity_ViewBinding(final StuClassWorkActivity target, View source) {
		this.target = target;

		View view;
		target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
		target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
		view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
		view7f09025b = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	public void unbind() {
		StuClassWorkActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_list = null;
		target.ll_no_data = null;

		// The view is kept in a field so its listener can be removed here.
		view7f09025b.setOnClickListener(null);
		view7f09025b = null;
	}
}
