/*
 * Looks up the name, price, container and select-marker views of a RelaPracAdapter row by resource
 * id and stores them in the holder. unbind clears all four fields. It may run only once, since a
 * second call finds target already null and throws.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class RelaPracAdapter$relaPracViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private RelaPracAdapter.relaPracViewHolder target;

  @UiThread
  public RelaPracAdapter$relaPracViewHolder_ViewBinding(RelaPracAdapter.relaPracViewHolder target,
      View source) {
    this.target = target;

    target.relPraNamTextView = Utils.findRequiredViewAsType(source, R.id.relPraNamTextView, "field 'relPraNamTextView'", TextView.class);
    target.relPraPacTextView = Utils.findRequiredViewAsType(source, R.id.relPraPacTextView, "field 'relPraPacTextView'", TextView.class);
    // The container is typed as LinearLayout, so the layout must declare that id on a LinearLayout
    // or the lookup fails.
    target.relaPracLinearLayout = Utils.findRequiredViewAsType(source, R.id.relaPracLinearLayout, "field 'relaPracLinearLayout'", LinearLayout.class);
    target.selectTextView = Utils.findRequiredViewAsType(source, R.id.selectTextView, "field 'selectTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelaPracAdapter.relaPracViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relPraNamTextView = null;
    target.relPraPacTextView = null;
    target.relaPracLinearLayout = null;
    target.selectTextView = null;
  }
}
