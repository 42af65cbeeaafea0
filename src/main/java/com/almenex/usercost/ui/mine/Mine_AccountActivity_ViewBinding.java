/*
 * Binds ten views of a Mine_AccountActivity to its fields with Butter Knife and forwards clicks on
 * six of them to its onViewClicked method. The constructor looks each view up by resource id under
 * a source view and stores it in the activity. For clickable views it also keeps the view in a
 * private field, so that unbind can detach the listener later. unbind reverses the binding by
 * clearing those fields and listeners, and it works only once per binding.
 */
package com.almenex.usercost.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class Mine_AccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared, which is how unbind
   * detects a second call.
   */
  private Mine_AccountActivity target;

  /**
   * Kept only so that unbind can remove the click listener. The other private View fields below
   * serve the same purpose for their rows.
   */
  private View ivBackBoundView;

  private View reMineheadBoundView;

  private View reNicenameBoundView;

  private View rePhoneBoundView;

  private View rePointBoundView;

  private View reModifyPasswordBoundView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public Mine_AccountActivity_ViewBinding(Mine_AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Mine_AccountActivity_ViewBinding(final Mine_AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and castView throws
    // when the view is not of the requested class. The description string names the field or
    // method in that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackBoundView = view;
    // Each clickable view gets its own listener, but all of them call the same onViewClicked with
    // the clicked view, so that method must tell the rows apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one call and get no listener, so they need no
    // private View field.
    target.mineHead = Utils.findRequiredViewAsType(source, R.id.mine_head, "field 'mineHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_minehead, "field 'reMinehead' and method 'onViewClicked'");
    target.reMinehead = Utils.castView(view, R.id.re_minehead, "field 'reMinehead'", RelativeLayout.class);
    reMineheadBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineNiceNameTx = Utils.findRequiredViewAsType(source, R.id.mine_niceName_tx, "field 'mineNiceNameTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_nicename, "field 'reNicename' and method 'onViewClicked'");
    target.reNicename = Utils.castView(view, R.id.re_nicename, "field 'reNicename'", RelativeLayout.class);
    reNicenameBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.minePhoneTx = Utils.findRequiredViewAsType(source, R.id.mine_phone_tx, "field 'minePhoneTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_phone, "field 'rePhone' and method 'onViewClicked'");
    target.rePhone = Utils.castView(view, R.id.re_phone, "field 'rePhone'", RelativeLayout.class);
    rePhoneBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.minePointTe = Utils.findRequiredViewAsType(source, R.id.mine_point_te, "field 'minePointTe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_point, "field 'rePoint' and method 'onViewClicked'");
    target.rePoint = Utils.castView(view, R.id.re_point, "field 'rePoint'", RelativeLayout.class);
    rePointBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_modify_password, "field 'reModifyPassword' and method 'onViewClicked'");
    target.reModifyPassword = Utils.castView(view, R.id.re_modify_password, "field 'reModifyPassword'", RelativeLayout.class);
    reModifyPasswordBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Mine_AccountActivity target = this.target;
    // The target is cleared before the fields, so a repeated call throws instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mineHead = null;
    target.reMinehead = null;
    target.mineNiceNameTx = null;
    target.reNicename = null;
    target.minePhoneTx = null;
    target.rePhone = null;
    target.minePointTe = null;
    target.rePoint = null;
    target.reModifyPassword = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbinding.
    ivBackBoundView.setOnClickListener(null);
    ivBackBoundView = null;
    reMineheadBoundView.setOnClickListener(null);
    reMineheadBoundView = null;
    reNicenameBoundView.setOnClickListener(null);
    reNicenameBoundView = null;
    rePhoneBoundView.setOnClickListener(null);
    rePhoneBoundView = null;
    rePointBoundView.setOnClickListener(null);
    rePointBoundView = null;
    reModifyPasswordBoundView.setOnClickListener(null);
    reModifyPasswordBoundView = null;
  }
}
