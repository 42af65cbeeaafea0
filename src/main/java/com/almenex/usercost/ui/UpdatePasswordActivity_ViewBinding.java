/*
 * Connects UpdatePasswordActivity to its layout. The two-argument constructor finds each view in
 * `source`, casts it to its field's type and stores it on the activity. Each of the five clickable
 * views also gets a listener that forwards to `onViewClicked`. Those views are kept in this
 * object's own fields so that `unbind` can later clear every activity view field, detach the
 * listeners and drop its reference to the activity, after which a second `unbind` call throws.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdatePasswordActivity target;

  /**
   * These five fields hold the views that received click listeners, so unbind can remove the
   * listeners even after the activity's own fields are cleared.
   */
  private View view2131296630;

  private View view2131297164;

  private View view2131297162;

  private View view2131296445;

  private View view2131296681;

  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the root, so every id is looked up anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view. It is used in the
    // error raised when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296630 = view;
    // The debouncing listener forwards to `onViewClicked`, which then branches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textLoginPassword = Utils.findRequiredViewAsType(source, R.id.text_login_password, "field 'textLoginPassword'", TextView.class);
    // Both underline views are bound as plain View with no cast, since the activity only toggles
    // their visibility.
    target.loginPasswordView = Utils.findRequiredView(source, R.id.login_password_view, "field 'loginPasswordView'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_login_password, "field 'tablayoutTitleLoginPassword' and method 'onViewClicked'");
    target.tablayoutTitleLoginPassword = Utils.castView(view, R.id.tablayout_title_login_password, "field 'tablayoutTitleLoginPassword'", RelativeLayout.class);
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textPayPassword = Utils.findRequiredViewAsType(source, R.id.text_pay_password, "field 'textPayPassword'", TextView.class);
    target.payPasswordView = Utils.findRequiredView(source, R.id.pay_password_view, "field 'payPasswordView'");
    view = Utils.findRequiredView(source, R.id.tablayout_pay_password, "field 'tablayoutPayPassword' and method 'onViewClicked'");
    target.tablayoutPayPassword = Utils.castView(view, R.id.tablayout_pay_password, "field 'tablayoutPayPassword'", RelativeLayout.class);
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linTablayout = Utils.findRequiredViewAsType(source, R.id.lin_tablayout, "field 'linTablayout'", LinearLayout.class);
    target.linOnePw = Utils.findRequiredViewAsType(source, R.id.lin_one_pw, "field 'linOnePw'", LinearLayout.class);
    target.linTwoPw = Utils.findRequiredViewAsType(source, R.id.lin_two_pw, "field 'linTwoPw'", LinearLayout.class);
    target.linThreePw = Utils.findRequiredViewAsType(source, R.id.lin_three_pw, "field 'linThreePw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_sendver, "field 'btSendver' and method 'onViewClicked'");
    target.btSendver = Utils.castView(view, R.id.bt_sendver, "field 'btSendver'", Button.class);
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linPayPassword = Utils.findRequiredViewAsType(source, R.id.lin_pay_password, "field 'linPayPassword'", LinearLayout.class);
    target.lin_login_password = Utils.findRequiredViewAsType(source, R.id.lin_login_password, "field 'lin_login_password'", LinearLayout.class);
    target.ed_login_password = Utils.findRequiredViewAsType(source, R.id.ed_login_password, "field 'ed_login_password'", EditText.class);
    target.ed_login_password_two = Utils.findRequiredViewAsType(source, R.id.ed_login_password_two, "field 'ed_login_password_two'", EditText.class);
    target.ed_login_password_three = Utils.findRequiredViewAsType(source, R.id.ed_login_password_three, "field 'ed_login_password_three'", EditText.class);
    target.ed_pay_phone = Utils.findRequiredViewAsType(source, R.id.ed_pay_phone, "field 'ed_pay_phone'", EditText.class);
    target.ed_pay_ver = Utils.findRequiredViewAsType(source, R.id.ed_pay_ver, "field 'ed_pay_ver'", EditText.class);
    target.ed_pay_paw = Utils.findRequiredViewAsType(source, R.id.ed_pay_paw, "field 'ed_pay_paw'", EditText.class);
    target.ed_pay_paw_one = Utils.findRequiredViewAsType(source, R.id.ed_pay_paw_one, "field 'ed_pay_paw_one'", EditText.class);
    // The save view has no matching field on the activity. It is bound only so its click reaches
    // `onViewClicked`, and it is remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.re_save, "method 'onViewClicked'");
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so the object is marked
    // cleared before the activity's fields are touched.
    UpdatePasswordActivity target = this.target;
    // A second call finds `target` already null and fails here instead of silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the activity's timer callbacks check `btSendver` for null before
    // using it.
    target.ivBack = null;
    target.textLoginPassword = null;
    target.loginPasswordView = null;
    target.tablayoutTitleLoginPassword = null;
    target.textPayPassword = null;
    target.payPasswordView = null;
    target.tablayoutPayPassword = null;
    target.linTablayout = null;
    target.linOnePw = null;
    target.linTwoPw = null;
    target.linThreePw = null;
    target.btSendver = null;
    target.linPayPassword = null;
    target.lin_login_password = null;
    target.ed_login_password = null;
    target.ed_login_password_two = null;
    target.ed_login_password_three = null;
    target.ed_pay_phone = null;
    target.ed_pay_ver = null;
    target.ed_pay_paw = null;
    target.ed_pay_paw_one = null;

    // Removing each listener stops a late click from calling `onViewClicked` on an activity whose
    // view fields are now null.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
  }
}
