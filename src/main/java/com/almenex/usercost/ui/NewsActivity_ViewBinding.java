/*
 * Links the message screen's back button, header layout, message list and refresh layout to their
 * layout views, and sends debounced back-button clicks to onViewClicked. The one-argument
 * constructor looks the views up in the activity's decor view. unbind clears every bound field and
 * the click listener once, and calling it again throws.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * Keeps the back-button view so unbind can remove its click listener.
   */
  private View view7f080123;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    // If iv_back is missing, binding throws with a message naming both the field and the method.
    // This happens before any other view is looked up.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each required view must exist and be of the given type, or binding fails right here.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", RelativeLayout.class);
    target.recyNew = Utils.findRequiredViewAsType(source, R.id.recy_new, "field 'recyNew'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // target is nulled on the first unbind, which makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.linearLayout = null;
    target.recyNew = null;
    target.swiperefreshlayout = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity that is
    // already unbound.
    view7f080123.setOnClickListener(null);
    view7f080123 = null;
  }
}
