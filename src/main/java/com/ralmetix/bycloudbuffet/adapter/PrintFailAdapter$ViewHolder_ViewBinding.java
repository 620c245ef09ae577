/*
 * Looks up the name and total-price text views of a PrintFailAdapter row by resource id and
 * assigns them to the holder. unbind clears them again and throws if the bindings were already
 * cleared.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class PrintFailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrintFailAdapter.ViewHolder target;

  @UiThread
  public PrintFailAdapter$ViewHolder_ViewBinding(PrintFailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintFailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail fast.
    this.target = null;

    target.nameTextView = null;
    target.totalPriceTextView = null;
  }
}
