/*
 * Wires MainActivity to its views. The constructor finds each view by id under source and casts it
 * into the activity's field. For the back button and 搜索 it also installs a click listener that
 * calls onViewClicked. The two clickable views are kept so unbind() can drop their listeners after
 * nulling the fields. Every lookup is required, so construction needs the layout already set, and
 * a missing view throws.
 */
package com.almenex.usercost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's fields to its layout and sends clicks on the back button and 搜索 to
 * onViewClicked; unbind() undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View ivBackClickTarget;

  private View textSearchClickTarget;

  public MainActivity_ViewBinding(MainActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only so unbind() can remove this listener later.
    ivBackClickTarget = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has run again, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = Utils.castView(view, R.id.text_search, "field 'textSearch'", TextView.class);
    textSearchClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recySearch = Utils.findRequiredViewAsType(source, R.id.recy_search, "field 'recySearch'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edSearch = null;
    target.textSearch = null;
    target.recySearch = null;

    ivBackClickTarget.setOnClickListener(null);
    ivBackClickTarget = null;
    textSearchClickTarget.setOnClickListener(null);
    textSearchClickTarget = null;
  }
}
