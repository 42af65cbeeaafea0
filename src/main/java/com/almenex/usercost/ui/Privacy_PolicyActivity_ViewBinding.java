package com.almenex.usercost.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class Privacy_PolicyActivity_ViewBinding implements Unbinder {
  private Privacy_PolicyActivity target;

  public Privacy_PolicyActivity_ViewBinding(Privacy_PolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Privacy_PolicyActivity_ViewBinding(Privacy_PolicyActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    Privacy_PolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.webview = null;
  }
}
