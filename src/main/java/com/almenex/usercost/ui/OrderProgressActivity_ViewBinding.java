/*
 * Wires OrderProgressActivity to eleven views found by id under source, casting each into the
 * matching activity field. Only the cancel text and the pay row get listeners, and both call
 * onViewClicked. Every lookup is required, so a layout that lacks any of these ids, or holds the
 * wrong view class, throws during construction. unbind() nulls all eleven fields, then removes the
 * two listeners through the views kept for that.
 */
package com.almenex.usercost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;
import com.amap.api.maps.MapView;

/**
 * Binds OrderProgressActivity's fields to its layout and sends clicks on the cancel text and the
 * pay row to onViewClicked; unbind() undoes both.
 */
public class OrderProgressActivity_ViewBinding implements Unbinder {
  private OrderProgressActivity target;

  private View textCancleOrderClickTarget;

  private View rePayClickTarget;

  public OrderProgressActivity_ViewBinding(OrderProgressActivity target) {
    // Uses the activity window's decor view as the place to search.
    this(target, target.getWindow().getDecorView());
  }

  public OrderProgressActivity_ViewBinding(final OrderProgressActivity target, View source) {
    this.target = target;

    View view;
    target.ivCenterLocation = Utils.findRequiredViewAsType(source, R.id.iv_center_location, "field 'ivCenterLocation'", ImageView.class);
    // The id linearLayout is cast to RelativeLayout. The cast is checked, so changing that view's
    // class in the layout throws here.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_cancle_order, "field 'textCancleOrder' and method 'onViewClicked'");
    target.textCancleOrder = Utils.castView(view, R.id.text_cancle_order, "field 'textCancleOrder'", TextView.class);
    // Kept so unbind() can clear the listener.
    textCancleOrderClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.re_waiting = Utils.findRequiredViewAsType(source, R.id.re_waiting, "field 're_waiting'", RelativeLayout.class);
    // The map view is bound under the id map.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.re_authentic = Utils.findRequiredViewAsType(source, R.id.re_authentic, "field 're_authentic'", RelativeLayout.class);
    target.text_authentic = Utils.findRequiredViewAsType(source, R.id.text_authentic, "field 'text_authentic'", TextView.class);
    // A RelativeLayout row, made clickable by the listener set just below.
    view = Utils.findRequiredView(source, R.id.re_pay, "field 'rePay' and method 'onViewClicked'");
    target.rePay = Utils.castView(view, R.id.re_pay, "field 'rePay'", RelativeLayout.class);
    rePayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reMap = Utils.findRequiredViewAsType(source, R.id.re_map, "field 'reMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCenterLocation = null;
    target.linearLayout = null;
    target.textTitle = null;
    target.textCancleOrder = null;
    target.re_waiting = null;
    // Only the reference is dropped here; unbind() does not touch the map's own lifecycle.
    target.mMapView = null;
    target.order_state = null;
    target.re_authentic = null;
    target.text_authentic = null;
    target.rePay = null;
    target.reMap = null;

    // Listeners are removed after the fields are nulled, through the kept views.
    textCancleOrderClickTarget.setOnClickListener(null);
    textCancleOrderClickTarget = null;
    rePayClickTarget.setOnClickListener(null);
    rePayClickTarget = null;
  }
}
