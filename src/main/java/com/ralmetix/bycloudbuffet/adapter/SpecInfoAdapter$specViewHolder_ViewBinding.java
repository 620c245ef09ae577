/*
 * Connects the three views of a SpecInfoAdapter.specViewHolder to their layout IDs when
 * constructed, and nulls them again on unbind. Each lookup fails if the view is missing or has the
 * wrong type.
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

public class SpecInfoAdapter$specViewHolder_ViewBinding implements Unbinder {
  private SpecInfoAdapter.specViewHolder target;

  @UiThread
  public SpecInfoAdapter$specViewHolder_ViewBinding(SpecInfoAdapter.specViewHolder target,
      View source) {
    this.target = target;

    target.speNamTextView = Utils.findRequiredViewAsType(source, R.id.speNamTextView, "field 'speNamTextView'", TextView.class);
    target.spePceTextView = Utils.findRequiredViewAsType(source, R.id.spePceTextView, "field 'spePceTextView'", TextView.class);
    target.specInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.specInfoLinearLayout, "field 'specInfoLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecInfoAdapter.specViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speNamTextView = null;
    target.spePceTextView = null;
    target.specInfoLinearLayout = null;
  }
}
