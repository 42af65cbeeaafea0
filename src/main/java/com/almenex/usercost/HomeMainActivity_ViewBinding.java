/*
 * Binds views from a layout hierarchy into HomeMainActivity's fields and sends clicks on eleven of
 * them to the activity's single onViewClicked handler. The constructor does all lookups and
 * listener setup in one pass. It keeps each clickable view in its own field so that unbind can
 * later detach the listeners. unbind must run at most once: it nulls the activity's view fields,
 * clears every stored listener and drops the activity reference, so a second call throws.
 */
package com.almenex.usercost;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.navigation.NavigationView;

public class HomeMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already cleared.
   */
  private HomeMainActivity target;

  /**
   * Only views that get a click listener are kept here, so unbind can reach them even after the
   * activity's own fields are nulled.
   */
  private View linAppointmentView;

  private View linThreeView;

  private View linOneView;

  private View orderNowView;

  private View ivBackView;

  private View imageNewsView;

  private View linDriveView;

  private View linReservationView;

  private View ivLocationView;

  private View reAddressView;

  private View reAddressOneView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window;
   * setContentView must already have run or the required lookups below find nothing.
   */
  public HomeMainActivity_ViewBinding(HomeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeMainActivity_ViewBinding(final HomeMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup searches under source and fails immediately if the id is missing or has
    // another type, with the quoted field name in the error message.
    target.star_text_poiont = Utils.findRequiredViewAsType(source, R.id.star_text_poiont, "field 'star_text_poiont'", TextView.class);
    target.stop_text_point = Utils.findRequiredViewAsType(source, R.id.stop_text_point, "field 'stop_text_point'", TextView.class);
    target.expected_price = Utils.findRequiredViewAsType(source, R.id.expected_price, "field 'expected_price'", TextView.class);
    target.star_text_poiont_details = Utils.findRequiredViewAsType(source, R.id.star_text_poiont_details, "field 'star_text_poiont_details'", TextView.class);
    target.stop_text_point_details = Utils.findRequiredViewAsType(source, R.id.stop_text_point_details, "field 'stop_text_point_details'", TextView.class);
    // Finding the view first and casting it separately lets one view object serve as the activity
    // field, the stored reference and the listener owner.
    view = Utils.findRequiredView(source, R.id.lin_appointment, "field 'lin_appointment' and method 'onViewClicked'");
    target.lin_appointment = Utils.castView(view, R.id.lin_appointment, "field 'lin_appointment'", LinearLayout.class);
    linAppointmentView = view;
    // The debouncing listener drops a click that comes right after another click, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound click reaches the same handler, which has to tell the sources apart through
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.select_appointment = Utils.findRequiredViewAsType(source, R.id.select_appointment, "field 'select_appointment'", TextView.class);
    // Stored as a plain View with no cast, so any view type in the layout fits here.
    target.view_lin_appointment = Utils.findRequiredView(source, R.id.view_lin_appointment, "field 'view_lin_appointment'");
    view = Utils.findRequiredView(source, R.id.lin_three, "field 'lin_three' and method 'onViewClicked'");
    target.lin_three = Utils.castView(view, R.id.lin_three, "field 'lin_three'", LinearLayout.class);
    linThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_one, "field 'lin_one' and method 'onViewClicked'");
    target.lin_one = Utils.castView(view, R.id.lin_one, "field 'lin_one'", LinearLayout.class);
    linOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_order_now, "field 'bt_order_now' and method 'onViewClicked'");
    target.bt_order_now = Utils.castView(view, R.id.bt_order_now, "field 'bt_order_now'", Button.class);
    orderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The drawer and navigation views get fields but no click listeners.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_news, "field 'imageNews' and method 'onViewClicked'");
    target.imageNews = Utils.castView(view, R.id.image_news, "field 'imageNews'", ImageView.class);
    imageNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv_center_location = Utils.findRequiredViewAsType(source, R.id.iv_center_location, "field 'iv_center_location'", ImageView.class);
    target.textLinBtver = Utils.findRequiredViewAsType(source, R.id.text_lin_btver, "field 'textLinBtver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_drive, "field 'linDrive' and method 'onViewClicked'");
    target.linDrive = Utils.castView(view, R.id.lin_drive, "field 'linDrive'", LinearLayout.class);
    linDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textLinBtuser = Utils.findRequiredViewAsType(source, R.id.text_lin_btuser, "field 'textLinBtuser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_reservation, "field 'linReservation' and method 'onViewClicked'");
    target.linReservation = Utils.castView(view, R.id.lin_reservation, "field 'linReservation'", LinearLayout.class);
    linReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the reference is bound here; nothing in this class forwards lifecycle calls to the map
    // view.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onViewClicked'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_address, "field 're_address' and method 'onViewClicked'");
    target.re_address = Utils.castView(view, R.id.re_address, "field 're_address'", RelativeLayout.class);
    reAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view gets a listener but no activity field, so unbind has no field to null for it and
    // only clears its listener.
    view = Utils.findRequiredView(source, R.id.re_address_one, "method 'onViewClicked'");
    reAddressOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMainActivity target = this.target;
    // A second unbind lands here, because the first call nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call fails even though the local
    // copy is still used below.
    this.target = null;

    // Nulling these lets the activity drop its references to the view hierarchy once teardown
    // begins.
    target.star_text_poiont = null;
    target.stop_text_point = null;
    target.expected_price = null;
    target.star_text_poiont_details = null;
    target.stop_text_point_details = null;
    target.lin_appointment = null;
    target.select_appointment = null;
    target.view_lin_appointment = null;
    target.lin_three = null;
    target.lin_one = null;
    target.bt_order_now = null;
    target.drawer_layout = null;
    target.navigationView = null;
    target.ivBack = null;
    target.imageNews = null;
    target.iv_center_location = null;
    target.textLinBtver = null;
    target.linDrive = null;
    target.textLinBtuser = null;
    target.linReservation = null;
    target.mMapView = null;
    target.iv_location = null;
    target.re_address = null;

    // Each anonymous listener captures the activity, so removing it keeps the views from holding
    // the activity; the stored view is then dropped as well.
    linAppointmentView.setOnClickListener(null);
    linAppointmentView = null;
    linThreeView.setOnClickListener(null);
    linThreeView = null;
    linOneView.setOnClickListener(null);
    linOneView = null;
    orderNowView.setOnClickListener(null);
    orderNowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imageNewsView.setOnClickListener(null);
    imageNewsView = null;
    linDriveView.setOnClickListener(null);
    linDriveView = null;
    linReservationView.setOnClickListener(null);
    linReservationView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    reAddressView.setOnClickListener(null);
    reAddressView = null;
    reAddressOneView.setOnClickListener(null);
    reAddressOneView = null;
  }
}
