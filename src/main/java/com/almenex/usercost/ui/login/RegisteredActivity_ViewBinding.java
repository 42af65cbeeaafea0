/*
 * Connects RegisteredActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it into the matching activity field and sends clicks on four of
 * them to onViewClicked. It keeps references to those four views so that unbind can detach their
 * listeners and null every field it set.
 */
package com.almenex.usercost.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  private View textPrivateView;
  private View btVerView;
  private View btSendverView;
  private View imageSelectView;

  /**
   * Uses the window's decor view as the root, so every id is searched for in the whole activity
   * layout.
   */
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the layout, so a layout change that removes
   * one of these views fails here rather than later.
   */
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_private, "field 'text_private' and method 'onViewClicked'");
    target.text_private = Utils.castView(view, R.id.text_private, "field 'text_private'", TextView.class);
    textPrivateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on a button runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text fields only get fields and no listeners, so they need no saved view.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edVer = Utils.findRequiredViewAsType(source, R.id.ed_ver, "field 'edVer'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    target.edPasswordTwo = Utils.findRequiredViewAsType(source, R.id.ed_password_two, "field 'edPasswordTwo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ver, "field 'btVer' and method 'onViewClicked'");
    target.btVer = Utils.castView(view, R.id.bt_ver, "field 'btVer'", Button.class);
    btVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sendver, "field 'bt_sendver' and method 'onViewClicked'");
    target.bt_sendver = Utils.castView(view, R.id.bt_sendver, "field 'bt_sendver'", Button.class);
    btSendverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_select, "field 'image_select' and method 'onViewClicked'");
    target.image_select = Utils.castView(view, R.id.image_select, "field 'image_select'", ImageView.class);
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    // A second call throws, so unbind must run at most once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;

    target.text_private = null;
    target.edPhone = null;
    target.edVer = null;
    target.edPassword = null;
    target.edPasswordTwo = null;
    target.btVer = null;
    target.bt_sendver = null;
    target.image_select = null;

    // Listeners are removed so the views no longer refer back to the activity through the click
    // callbacks.
    textPrivateView.setOnClickListener(null);
    textPrivateView = null;
    btVerView.setOnClickListener(null);
    btVerView = null;
    btSendverView.setOnClickListener(null);
    btSendverView = null;
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
  }
}
