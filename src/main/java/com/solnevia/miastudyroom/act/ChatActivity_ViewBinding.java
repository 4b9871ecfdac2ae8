/*
 * Binds the views of ChatActivity's layout into the activity's fields and routes taps on iv_more,
 * tv_send and iv_voice to its onViewClicked(View). The constructor does every lookup up front with
 * Butter Knife's required-view helpers, so a missing id or a view of the wrong class throws
 * IllegalStateException during binding rather than later. The three clickable views are also kept
 * in private fields, because unbind first nulls the activity's fields and then still needs them to
 * remove the listeners. unbind may run once; a second call throws.
 */
package com.solnevia.miastudyroom.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnevia.miastudyroom.R;
import com.solnevia.miastudyroom.uiview.VoiceView;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as spent.
   */
  private ChatActivity target;

  private View ivMoreView;
  private View tvSendView;
  private View ivVoiceView;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view is set,
   * or every required lookup fails.
   */
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClicked'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    // Debounced listener, so a quick burst of taps does not reach onViewClicked several times; the
    // clicked view is passed on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClicked'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    // findRequiredViewAsType leaves the local view untouched, so tvSendView below still holds
    // tv_send even though tv_title is bound in between.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vg_bottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vg_bottom'", FrameLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_couse = Utils.findRequiredViewAsType(source, R.id.tv_couse, "field 'tv_couse'", TextView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SwipeRefreshLayout.class);
    target.tv_speak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tv_speak'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voice_view = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voice_view'", VoiceView.class);
    target.voice_view_q = Utils.findRequiredViewAsType(source, R.id.voice_view_q, "field 'voice_view_q'", VoiceView.class);
    // fl_voice_rec and fl_voice_rec_cancel are fetched without a type check, so any View class
    // satisfies them.
    target.fl_voice_rec = Utils.findRequiredView(source, R.id.fl_voice_rec, "field 'fl_voice_rec'");
    target.vp_bottom = Utils.findRequiredViewAsType(source, R.id.vp_bottom, "field 'vp_bottom'", ViewPager.class);
    target.ll_lite = Utils.findRequiredViewAsType(source, R.id.ll_lite, "field 'll_lite'", LinearLayout.class);
    target.fl_voice_rec_cancel = Utils.findRequiredView(source, R.id.fl_voice_rec_cancel, "field 'fl_voice_rec_cancel'");
    target.tv_noview = Utils.findRequiredViewAsType(source, R.id.tv_noview, "field 'tv_noview'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Guards against a second unbind: target is nulled next, so a repeated call throws instead of
    // touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_more = null;
    target.et_text = null;
    target.tv_send = null;
    target.tv_title = null;
    target.vg_bottom = null;
    target.rv_list = null;
    target.ll_bottom = null;
    target.iv_head = null;
    target.tv_couse = null;
    target.srf = null;
    target.tv_speak = null;
    target.iv_voice = null;
    target.voice_view = null;
    target.voice_view_q = null;
    target.fl_voice_rec = null;
    target.vp_bottom = null;
    target.ll_lite = null;
    target.fl_voice_rec_cancel = null;
    target.tv_noview = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // keep the activity reachable.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
  }
}
