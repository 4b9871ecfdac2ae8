/*
 * Binds each view field of InputTextDialogAct to the view with the matching id under a source
 * view, which is the window's decor view unless one is passed in. Each lookup uses ButterKnife's
 * required-view helpers, which fail with an error naming the field when a view is absent or of the
 * wrong type. unbind clears every bound field and the stored target, and can run only once.
 */
package com.solnevia.miastudyroom.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;

public class InputTextDialogAct_ViewBinding implements Unbinder {
  private InputTextDialogAct target;

  /**
   * Uses the decor view as the search root, so the activity's content must already be set before
   * this constructor runs.
   */
  public InputTextDialogAct_ViewBinding(InputTextDialogAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputTextDialogAct_ViewBinding(InputTextDialogAct target, View source) {
    this.target = target;

    // The last argument is the field description that appears in the error when the id is not
    // found.
    target.vg_root = Utils.findRequiredView(source, R.id.vg_root, "field 'vg_root'");
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.fl_input = Utils.findRequiredView(source, R.id.fl_input, "field 'fl_input'");
    target.doodleSelectableEdit = Utils.findRequiredViewAsType(source, R.id.doodle_selectable_edit, "field 'doodleSelectableEdit'", EditText.class);
    target.doodleTextCancelBtn = Utils.findRequiredViewAsType(source, R.id.doodle_text_cancel_btn, "field 'doodleTextCancelBtn'", TextView.class);
    target.doodleTextEnterBtn = Utils.findRequiredViewAsType(source, R.id.doodle_text_enter_btn, "field 'doodleTextEnterBtn'", ImageView.class);
    target.bgChange = Utils.findRequiredViewAsType(source, R.id.bg_change, "field 'bgChange'", TextView.class);
    target.penColorRed = Utils.findRequiredViewAsType(source, R.id.pen_color_red, "field 'penColorRed'", RadioButton.class);
    target.penColorBlue = Utils.findRequiredViewAsType(source, R.id.pen_color_blue, "field 'penColorBlue'", RadioButton.class);
    target.penColorYellow = Utils.findRequiredViewAsType(source, R.id.pen_color_yellow, "field 'penColorYellow'", RadioButton.class);
    target.penColorGreen = Utils.findRequiredViewAsType(source, R.id.pen_color_green, "field 'penColorGreen'", RadioButton.class);
    target.penColorViolet = Utils.findRequiredViewAsType(source, R.id.pen_color_violet, "field 'penColorViolet'", RadioButton.class);
    target.penColorBlack = Utils.findRequiredViewAsType(source, R.id.pen_color_black, "field 'penColorBlack'", RadioButton.class);
    target.penColorWhite = Utils.findRequiredViewAsType(source, R.id.pen_color_white, "field 'penColorWhite'", RadioButton.class);
  }

  @Override
  public void unbind() {
    InputTextDialogAct target = this.target;
    // A second unbind throws IllegalStateException, because the target reference is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vg_root = null;
    target.ll_bottom = null;
    target.fl_input = null;
    target.doodleSelectableEdit = null;
    target.doodleTextCancelBtn = null;
    target.doodleTextEnterBtn = null;
    target.bgChange = null;
    target.penColorRed = null;
    target.penColorBlue = null;
    target.penColorYellow = null;
    target.penColorGreen = null;
    target.penColorViolet = null;
    target.penColorBlack = null;
    target.penColorWhite = null;
  }
}
