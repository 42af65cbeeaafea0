/*
 * Binds the views of a MyOrderActivity to its fields with Butter Knife. These are a back button,
 * four tab headers each paired with a TextView and a plain View, a LinearLayout container, a
 * RecyclerView and a SmartRefreshLayout. Clicks on the back button and on each tab header go to
 * the activity's single onViewClicked method, which must decide by the clicked view what to do.
 * Views with listeners are also kept in private fields so that unbind can detach them. unbind then
 * clears every bound field and works only once per binding.
 */
package com.almenex.usercost.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it so that a second unbind call throws.
   */
  private MyOrderActivity target;

  private View ivBackBoundView;

  private View tablayoutTitleAllBoundView;

  private View tablayoutTitleToPayBoundView;

  private View tablayoutTitleCompletedBoundView;

  private View tablayoutTitleCancelledBoundView;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set on the
    // activity or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // the view has the wrong class, and it names the field from the description string.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textAll = Utils.findRequiredViewAsType(source, R.id.text_all, "field 'textAll'", TextView.class);
    // Bound as a plain View without a cast, so any view class with this id is accepted.
    target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_all, "field 'tablayoutTitleAll' and method 'onViewClicked'");
    target.tablayoutTitleAll = Utils.castView(view, R.id.tablayout_title_all, "field 'tablayoutTitleAll'", RelativeLayout.class);
    tablayoutTitleAllBoundView = view;
    // The debouncing listener ignores clicks on this or any other debounced view until a runnable
    // it posts after a click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textToPay = Utils.findRequiredViewAsType(source, R.id.text_toPay, "field 'textToPay'", TextView.class);
    target.viewToPay = Utils.findRequiredView(source, R.id.view_toPay, "field 'viewToPay'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_toPay, "field 'tablayoutTitleToPay' and method 'onViewClicked'");
    target.tablayoutTitleToPay = Utils.castView(view, R.id.tablayout_title_toPay, "field 'tablayoutTitleToPay'", RelativeLayout.class);
    tablayoutTitleToPayBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCompleted = Utils.findRequiredViewAsType(source, R.id.text_completed, "field 'textCompleted'", TextView.class);
    target.viewCompleted = Utils.findRequiredView(source, R.id.view_completed, "field 'viewCompleted'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_completed, "field 'tablayoutTitleCompleted' and method 'onViewClicked'");
    target.tablayoutTitleCompleted = Utils.castView(view, R.id.tablayout_title_completed, "field 'tablayoutTitleCompleted'", RelativeLayout.class);
    tablayoutTitleCompletedBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCancelled = Utils.findRequiredViewAsType(source, R.id.text_cancelled, "field 'textCancelled'", TextView.class);
    target.viewCancelled = Utils.findRequiredView(source, R.id.view_cancelled, "field 'viewCancelled'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_cancelled, "field 'tablayoutTitleCancelled' and method 'onViewClicked'");
    target.tablayoutTitleCancelled = Utils.castView(view, R.id.tablayout_title_cancelled, "field 'tablayoutTitleCancelled'", RelativeLayout.class);
    tablayoutTitleCancelledBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linTablayout = Utils.findRequiredViewAsType(source, R.id.lin_tablayout, "field 'linTablayout'", LinearLayout.class);
    // The field named recy_order receives the view whose id is recyclerview. The list and the
    // refresh layout get no listener and therefore no private View field.
    target.recy_order = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recy_order'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.textAll = null;
    target.viewAll = null;
    target.tablayoutTitleAll = null;
    target.textToPay = null;
    target.viewToPay = null;
    target.tablayoutTitleToPay = null;
    target.textCompleted = null;
    target.viewCompleted = null;
    target.tablayoutTitleCompleted = null;
    target.textCancelled = null;
    target.viewCancelled = null;
    target.tablayoutTitleCancelled = null;
    target.linTablayout = null;
    target.recy_order = null;
    target.swiperefreshlayout = null;

    // Listeners are removed after the activity fields are cleared. Because each listener holds the
    // activity, this drops the views' references to it.
    ivBackBoundView.setOnClickListener(null);
    ivBackBoundView = null;
    tablayoutTitleAllBoundView.setOnClickListener(null);
    tablayoutTitleAllBoundView = null;
    tablayoutTitleToPayBoundView.setOnClickListener(null);
    tablayoutTitleToPayBoundView = null;
    tablayoutTitleCompletedBoundView.setOnClickListener(null);
    tablayoutTitleCompletedBoundView = null;
    tablayoutTitleCancelledBoundView.setOnClickListener(null);
    tablayoutTitleCancelledBoundView = null;
  }
}
