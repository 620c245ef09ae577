/*
 * Looks up the four views of a PracDetailsAdapter row by resource id and stores each one in the
 * matching field of the given holder. unbind then clears those fields again. Each lookup must find
 * a view of the stated type in the source view, so the row layout has to contain all four ids.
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

public class PracDetailsAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. Null afterwards is what marks the bindings as
   * cleared.
   */
  private PracDetailsAdapter.DetailViewHolder target;

  @UiThread
  public PracDetailsAdapter$DetailViewHolder_ViewBinding(PracDetailsAdapter.DetailViewHolder target,
      View source) {
    this.target = target;

    target.relPraNamTextView = Utils.findRequiredViewAsType(source, R.id.relPraNamTextView, "field 'relPraNamTextView'", TextView.class);
    target.relPraPacTextView = Utils.findRequiredViewAsType(source, R.id.relPraPacTextView, "field 'relPraPacTextView'", TextView.class);
    target.relaPracLinearLayout = Utils.findRequiredViewAsType(source, R.id.relaPracLinearLayout, "field 'relaPracLinearLayout'", LinearLayout.class);
    target.selectTextView = Utils.findRequiredViewAsType(source, R.id.selectTextView, "field 'selectTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracDetailsAdapter.DetailViewHolder target = this.target;
    // unbind may run only once per binding. A second call finds target already null and throws
    // instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relPraNamTextView = null;
    target.relPraPacTextView = null;
    target.relaPracLinearLayout = null;
    target.selectTextView = null;
  }
}
