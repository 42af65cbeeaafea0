/*
 * Wires OpinionActivity to its views. The constructor finds the back button, the text box and the
 * submit button by id under source and stores them in the activity's fields. It also gives the two
 * buttons listeners that call onViewClicked. unbind() nulls the fields first, then removes both
 * listeners through the views it kept for that.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

/**
 * Binds OpinionActivity's fields to its layout and sends clicks on the back button and 提交 to
 * onViewClicked; unbind() undoes both.
 */
public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View ivBackClickTarget;

  private View btSubmitClickTarget;

  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // Without a source view, lookups run under the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind() can clear this listener after the field is nulled.
    ivBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The text box is only bound, not clickable, so no view is kept for it.
    target.edOpinion = Utils.findRequiredViewAsType(source, R.id.ed_opinion, "field 'edOpinion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OpinionActivity target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edOpinion = null;
    target.btSubmit = null;

    ivBackClickTarget.setOnClickListener(null);
    ivBackClickTarget = null;
    btSubmitClickTarget.setOnClickListener(null);
    btSubmitClickTarget = null;
  }
}
