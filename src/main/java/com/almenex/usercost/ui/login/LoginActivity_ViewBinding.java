/*
 * Binds LoginActivity's views and click handlers from the layout, then later unbinds them. The
 * constructor looks up each required view by id, assigns it to the activity's field, and gives the
 * seven clickable ones a debouncing listener that routes to onViewClicked. unbind clears the
 * activity's fields and detaches those listeners; it can run only once.
 */
package com.almenex.usercost.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

/**
 * Keeps the target activity and every view that got a click listener, so unbind can remove the
 * listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View linBtverClick;
  private View linBtuserClick;
  private View btRegisteredClick;
  private View btLoginClick;
  private View btSendverClick;
  private View imageSelectClick;
  private View textPrivateClick;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the activity never
   * holds a partly bound screen.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain View first, so the same reference can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.lin_btver, "field 'linBtver' and method 'onViewClicked'");
    target.linBtver = Utils.castView(view, R.id.lin_btver, "field 'linBtver'", LinearLayout.class);
    linBtverClick = view;
    // DebouncingOnClickListener ignores extra clicks until its reset has run on the main thread.
    // All seven listeners call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_btuser, "field 'linBtuser' and method 'onViewClicked'");
    target.linBtuser = Utils.castView(view, R.id.lin_btuser, "field 'linBtuser'", LinearLayout.class);
    linBtuserClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step, and no reference is kept for
    // unbind.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", TextView.class);
    btRegisteredClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image_lin_btver = Utils.findRequiredViewAsType(source, R.id.image_lin_btver, "field 'image_lin_btver'", ImageView.class);
    target.image_lin_btuser = Utils.findRequiredViewAsType(source, R.id.image_lin_btuser, "field 'image_lin_btuser'", ImageView.class);
    target.text_lin_btver = Utils.findRequiredViewAsType(source, R.id.text_lin_btver, "field 'text_lin_btver'", TextView.class);
    target.text_lin_btuser = Utils.findRequiredViewAsType(source, R.id.text_lin_btuser, "field 'text_lin_btuser'", TextView.class);
    target.lin_ver = Utils.findRequiredViewAsType(source, R.id.lin_ver, "field 'lin_ver'", LinearLayout.class);
    target.lin_password = Utils.findRequiredViewAsType(source, R.id.lin_password, "field 'lin_password'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sendver, "field 'bt_sendver' and method 'onViewClicked'");
    target.bt_sendver = Utils.castView(view, R.id.bt_sendver, "field 'bt_sendver'", Button.class);
    btSendverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ed_ver = Utils.findRequiredViewAsType(source, R.id.ed_ver, "field 'ed_ver'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_select, "field 'image_select' and method 'onViewClicked'");
    target.image_select = Utils.castView(view, R.id.image_select, "field 'image_select'", ImageView.class);
    imageSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_private, "field 'text_private' and method 'onViewClicked'");
    target.text_private = Utils.castView(view, R.id.text_private, "field 'text_private'", TextView.class);
    textPrivateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linBtver = null;
    target.linBtuser = null;
    target.edPhone = null;
    target.edPassword = null;
    target.btRegistered = null;
    target.btLogin = null;
    target.image_lin_btver = null;
    target.image_lin_btuser = null;
    target.text_lin_btver = null;
    target.text_lin_btuser = null;
    target.lin_ver = null;
    target.lin_password = null;
    // Clearing bt_sendver is what makes TimeCount's null checks skip button updates after
    // unbinding.
    target.bt_sendver = null;
    target.ed_ver = null;
    target.image_select = null;
    target.text_private = null;

    // Each stored view loses its listener, so clicks no longer reach the activity, and then the
    // reference is dropped.
    linBtverClick.setOnClickListener(null);
    linBtverClick = null;
    linBtuserClick.setOnClickListener(null);
    linBtuserClick = null;
    btRegisteredClick.setOnClickListener(null);
    btRegisteredClick = null;
    btLoginClick.setOnClickListener(null);
    btLoginClick = null;
    btSendverClick.setOnClickListener(null);
    btSendverClick = null;
    imageSelectClick.setOnClickListener(null);
    imageSelectClick = null;
    textPrivateClick.setOnClickListener(null);
    textPrivateClick = null;
  }
}
