/*
 * Looks up the activity's WebView and back icon by id under a root view and stores them in its
 * fields, and unbind clears them again. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType fails if a view is absent or of the wrong type.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class User_PolicyActivity_ViewBinding implements Unbinder {
  private User_PolicyActivity target;

  public User_PolicyActivity_ViewBinding(User_PolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public User_PolicyActivity_ViewBinding(User_PolicyActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    User_PolicyActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.iv_back = null;
  }
}
