/*
 * Fills and clears the view fields of a category-row holder: the constructor looks up the name
 * text, the count text and the row layout by id, and unbind releases them once.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class DishCateAdapter$cateViewHolder_ViewBinding implements Unbinder {
  private DishCateAdapter.cateViewHolder target;

  @UiThread
  public DishCateAdapter$cateViewHolder_ViewBinding(DishCateAdapter.cateViewHolder target,
      View source) {
    this.target = target;

    target.cateNameTextView = Utils.findRequiredViewAsType(source, R.id.cateNameTextView, "field 'cateNameTextView'", TextView.class);
    target.cateNumTextView = Utils.findRequiredViewAsType(source, R.id.cateNumTextView, "field 'cateNumTextView'", TextView.class);
    // The row layout is typed as RelativeLayout, so a layout that uses another container type
    // fails at bind time.
    target.cateItemRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cateItemRelativeLayout, "field 'cateItemRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishCateAdapter.cateViewHolder target = this.target;
    // Calling unbind twice throws, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateNameTextView = null;
    target.cateNumTextView = null;
    target.cateItemRelativeLayout = null;
  }
}
