/*
 * Links the address screen's back button and address list to their layout views, and routes
 * debounced back-button clicks to onViewClicked. unbind clears these references and the click
 * listener once, and a second call fails.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

public class Common_AddressActivity_ViewBinding implements Unbinder {
  private Common_AddressActivity target;

  /**
   * Kept so unbind can detach the click listener from the same back-button view.
   */
  private View view7f080123;

  public Common_AddressActivity_ViewBinding(Common_AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Common_AddressActivity_ViewBinding(final Common_AddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no iv_back, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addressRecy = Utils.findRequiredViewAsType(source, R.id.address_recy, "field 'addressRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Common_AddressActivity target = this.target;
    // Guards against unbinding twice. The first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.addressRecy = null;

    view7f080123.setOnClickListener(null);
    view7f080123 = null;
  }
}
