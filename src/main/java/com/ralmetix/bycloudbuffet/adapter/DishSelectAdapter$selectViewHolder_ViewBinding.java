/*
 * Binds the nine view fields of a DishSelectAdapter.selectViewHolder to the views of one inflated
 * row, and releases them again. The constructor finds each field's view by its layout id under the
 * given root view and casts it to the declared widget type. unbind drops the holder reference and
 * nulls the same fields, and it may run only once for each binding.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class DishSelectAdapter$selectViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled here. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private DishSelectAdapter.selectViewHolder target;

  @UiThread
  public DishSelectAdapter$selectViewHolder_ViewBinding(DishSelectAdapter.selectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or if the view has another type. The
    // quoted field name only feeds that error message.
    target.selectDishTextView = Utils.findRequiredViewAsType(source, R.id.selectDishTextView, "field 'selectDishTextView'", TextView.class);
    target.selectDishPriceTextView = Utils.findRequiredViewAsType(source, R.id.selectDishPriceTextView, "field 'selectDishPriceTextView'", TextView.class);
    target.selectSubDishImageView = Utils.findRequiredViewAsType(source, R.id.selectSubDishImageView, "field 'selectSubDishImageView'", ImageView.class);
    target.selectDishNumTextView = Utils.findRequiredViewAsType(source, R.id.selectDishNumTextView, "field 'selectDishNumTextView'", TextView.class);
    target.selectAddDishTextView = Utils.findRequiredViewAsType(source, R.id.selectAddDishTextView, "field 'selectAddDishTextView'", ImageView.class);
    target.selectPracTextView = Utils.findRequiredViewAsType(source, R.id.selectPracTextView, "field 'selectPracTextView'", TextView.class);
    target.selectPracEditTextView = Utils.findRequiredViewAsType(source, R.id.selectPracEditTextView, "field 'selectPracEditTextView'", ImageView.class);
    target.selectDishDelImageView = Utils.findRequiredViewAsType(source, R.id.selectDishDelImageView, "field 'selectDishDelImageView'", ImageView.class);
    target.lineTextView = Utils.findRequiredViewAsType(source, R.id.lineTextView, "field 'lineTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishSelectAdapter.selectViewHolder target = this.target;
    // Because the reference is cleared right after this check, any later call to unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views reachable after release.
    target.selectDishTextView = null;
    target.selectDishPriceTextView = null;
    target.selectSubDishImageView = null;
    target.selectDishNumTextView = null;
    target.selectAddDishTextView = null;
    target.selectPracTextView = null;
    target.selectPracEditTextView = null;
    target.selectDishDelImageView = null;
    target.lineTextView = null;
  }
}
