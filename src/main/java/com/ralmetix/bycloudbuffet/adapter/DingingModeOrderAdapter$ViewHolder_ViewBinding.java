/*
 * Fills and clears the view fields of an order-row holder: the constructor looks up each required
 * view in the row by id and stores it, and unbind drops every reference exactly once.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class DingingModeOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DingingModeOrderAdapter.ViewHolder target;

  @UiThread
  public DingingModeOrderAdapter$ViewHolder_ViewBinding(DingingModeOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.memoTextView = Utils.findRequiredViewAsType(source, R.id.memoTextView, "field 'memoTextView'", TextView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.numTextView, "field 'numTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingingModeOrderAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.nameTextView = null;
    target.memoTextView = null;
    target.numTextView = null;
    target.totalPriceTextView = null;
  }
}
