/*
 * Fills ImgListDialog's pager, back-button and title fields from a root view. unbind nulls them
 * again and throws on a second call. No click listeners are set here, because ImgListDialog wires
 * its own.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.photoview.CustomViewPager;

public class ImgListDialog_ViewBinding implements Unbinder {
  private ImgListDialog target;

  /**
   * Uses the window's decor view, whereas ImgListDialog binds through the two-argument form with
   * its inflated view.
   */
  public ImgListDialog_ViewBinding(ImgListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImgListDialog_ViewBinding(ImgListDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different type.
    target.brViewPager = Utils.findRequiredViewAsType(source, R.id.brViewPager, "field 'brViewPager'", CustomViewPager.class);
    target.helpBack = Utils.findRequiredViewAsType(source, R.id.help_back, "field 'helpBack'", ImageView.class);
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ImgListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brViewPager = null;
    target.helpBack = null;
    target.helpTitle = null;
  }
}
