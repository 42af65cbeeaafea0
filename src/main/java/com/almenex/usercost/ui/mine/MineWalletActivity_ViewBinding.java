/*
 * Connects the views of a wallet screen to the fields of a MineWalletActivity and sends ten of
 * those views' clicks to that activity's onViewClicked. The constructor looks up every view by
 * resource ID under a root view and assigns it to the matching field. Each view that takes clicks
 * is also kept in its own field here, so that unbind can later remove its listener. Construction
 * must happen after the activity's layout is in place, and unbind may run only once for each
 * instance.
 */
package com.almenex.usercost.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almenex.usercost.R;

/**
 * Binder owned by one activity instance; its lifetime runs from the constructor until unbind,
 * which releases every reference it took.
 */
public class MineWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private MineWalletActivity target;

  /**
   * Each ...ClickTarget field keeps the exact View that got a listener, so unbind can detach it
   * even after the activity's own fields have been nulled.
   */
  private View ivBackClickTarget;

  private View tablayoutTitleRechargeClickTarget;

  private View tablayoutTitleCouponClickTarget;

  private View textOneManyClickTarget;

  private View textTwoManyClickTarget;

  private View threeManyClickTarget;

  private View fourManyClickTarget;

  private View reAlipayPayClickTarget;

  private View reWechatPayClickTarget;

  private View btPayClickTarget;

  /**
   * Uses the window's decor view as the lookup root, so every ID is searched across the activity's
   * whole content hierarchy; the layout must already be set or the required lookups fail.
   */
  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups does not matter to the result, but any single missing ID or wrong view
   * type stops construction with an exception, leaving later fields unassigned.
   */
  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent under source or the view is not the
    // given class; the quoted text only names the field in that error message.
    target.text_recharge = Utils.findRequiredViewAsType(source, R.id.text_recharge, "field 'text_recharge'", TextView.class);
    target.text_coupon = Utils.findRequiredViewAsType(source, R.id.text_coupon, "field 'text_coupon'", TextView.class);
    target.image_coupon = Utils.findRequiredViewAsType(source, R.id.image_coupon, "field 'image_coupon'", ImageView.class);
    // Reused scratch variable: each clickable view is looked up once, cast into its field, saved
    // as a click target and given a listener before the next lookup replaces it.
    View view;
    // Looked up untyped first because the same View serves both the field assignment and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the type separately, so a layout that changes this ID to another widget
    // class fails here with a message naming the field.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickTarget = view;
    // The debouncing base class drops a second click that arrives before it re-enables itself on
    // the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound click goes to the same handler with the clicked view, so onViewClicked has
        // to tell the views apart by their IDs.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tablayout_title_recharge, "field 'tablayoutTitleRecharge' and method 'onViewClicked'");
    target.tablayoutTitleRecharge = Utils.castView(view, R.id.tablayout_title_recharge, "field 'tablayoutTitleRecharge'", RelativeLayout.class);
    tablayoutTitleRechargeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this ID is accepted.
    target.rechargeView = Utils.findRequiredView(source, R.id.recharge_view, "field 'rechargeView'");
    view = Utils.findRequiredView(source, R.id.tablayout_title_coupon, "field 'tablayoutTitleCoupon' and method 'onViewClicked'");
    target.tablayoutTitleCoupon = Utils.castView(view, R.id.tablayout_title_coupon, "field 'tablayoutTitleCoupon'", RelativeLayout.class);
    tablayoutTitleCouponClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.couponView = Utils.findRequiredView(source, R.id.coupon_view, "field 'couponView'");
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
    target.reBalance = Utils.findRequiredViewAsType(source, R.id.re_balance, "field 'reBalance'", RelativeLayout.class);
    target.edTextMany = Utils.findRequiredViewAsType(source, R.id.ed_text_many, "field 'edTextMany'", TextView.class);
    // The activity field is literally named 'view'; it is unrelated to the local scratch variable
    // of the same name.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.text_one_many, "field 'textOneMany' and method 'onViewClicked'");
    target.textOneMany = Utils.castView(view, R.id.text_one_many, "field 'textOneMany'", TextView.class);
    textOneManyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_two_many, "field 'textTwoMany' and method 'onViewClicked'");
    target.textTwoMany = Utils.castView(view, R.id.text_two_many, "field 'textTwoMany'", TextView.class);
    textTwoManyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_many, "field 'threeMany' and method 'onViewClicked'");
    target.threeMany = Utils.castView(view, R.id.three_many, "field 'threeMany'", TextView.class);
    threeManyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_many, "field 'fourMany' and method 'onViewClicked'");
    target.fourMany = Utils.castView(view, R.id.four_many, "field 'fourMany'", TextView.class);
    fourManyClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textAlipay = Utils.findRequiredViewAsType(source, R.id.text_alipay, "field 'textAlipay'", TextView.class);
    target.alipayImage = Utils.findRequiredViewAsType(source, R.id.alipay_image, "field 'alipayImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_alipay_pay, "field 'reAlipayPay' and method 'onViewClicked'");
    target.reAlipayPay = Utils.castView(view, R.id.re_alipay_pay, "field 'reAlipayPay'", RelativeLayout.class);
    reAlipayPayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textWechat = Utils.findRequiredViewAsType(source, R.id.text_wechat, "field 'textWechat'", TextView.class);
    target.wechatImage = Utils.findRequiredViewAsType(source, R.id.wechat_image, "field 'wechatImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_wechat_pay, "field 'reWechatPay' and method 'onViewClicked'");
    target.reWechatPay = Utils.castView(view, R.id.re_wechat_pay, "field 'reWechatPay'", RelativeLayout.class);
    reWechatPayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.reBalanceTwo = Utils.findRequiredViewAsType(source, R.id.re_balance_two, "field 'reBalanceTwo'", LinearLayout.class);
    // The pay button is the last listener attached; if any earlier lookup throws, this button
    // never gets its listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onViewClicked'");
    target.btPay = Utils.castView(view, R.id.bt_pay, "field 'btPay'", Button.class);
    btPayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears every field this binder set and every listener it attached; after this the activity's
   * view fields are null and must not be touched.
   */
  @Override
  public void unbind() {
    MineWalletActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing later on the
    // already-nulled click target fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so a later call is rejected even if something below throws.
    this.target = null;

    // Nulls all 24 activity fields assigned in the constructor, including the views that never got
    // a listener.
    target.text_recharge = null;
    target.text_coupon = null;
    target.image_coupon = null;
    target.ivBack = null;
    target.tablayoutTitleRecharge = null;
    target.rechargeView = null;
    target.tablayoutTitleCoupon = null;
    target.couponView = null;
    target.textBalance = null;
    target.reBalance = null;
    target.edTextMany = null;
    target.view = null;
    target.textOneMany = null;
    target.textTwoMany = null;
    target.threeMany = null;
    target.fourMany = null;
    target.textAlipay = null;
    target.alipayImage = null;
    target.reAlipayPay = null;
    target.textWechat = null;
    target.wechatImage = null;
    target.reWechatPay = null;
    target.reBalanceTwo = null;
    target.btPay = null;

    // Removing each listener drops the anonymous callback that holds the activity, so the views no
    // longer reference it after unbind.
    ivBackClickTarget.setOnClickListener(null);
    ivBackClickTarget = null;
    tablayoutTitleRechargeClickTarget.setOnClickListener(null);
    tablayoutTitleRechargeClickTarget = null;
    tablayoutTitleCouponClickTarget.setOnClickListener(null);
    tablayoutTitleCouponClickTarget = null;
    textOneManyClickTarget.setOnClickListener(null);
    textOneManyClickTarget = null;
    textTwoManyClickTarget.setOnClickListener(null);
    textTwoManyClickTarget = null;
    threeManyClickTarget.setOnClickListener(null);
    threeManyClickTarget = null;
    fourManyClickTarget.setOnClickListener(null);
    fourManyClickTarget = null;
    reAlipayPayClickTarget.setOnClickListener(null);
    reAlipayPayClickTarget = null;
    reWechatPayClickTarget.setOnClickListener(null);
    reWechatPayClickTarget = null;
    btPayClickTarget.setOnClickListener(null);
    btPayClickTarget = null;
  }
}
