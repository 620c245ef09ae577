/*
 * Connects each field of the dish card holder to a view in the inflated card, then clears those
 * fields again. The constructor looks up all nine views by id and assigns them to the holder. It
 * fails at once if a view is missing or is of another type. unbind sets the same fields to null
 * and may be called only once.
 */
package com.ralmetix.bycloudbuffet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class DishDetailsAdapter$detViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the holder; it is null once the bindings are cleared.
   */
  private DishDetailsAdapter.detViewHolder target;

  @UiThread
  public DishDetailsAdapter$detViewHolder_ViewBinding(DishDetailsAdapter.detViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has a
    // different class.
    target.dishImageView = Utils.findRequiredViewAsType(source, R.id.dishImageView, "field 'dishImageView'", ImageView.class);
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.dishSpecTextView = Utils.findRequiredViewAsType(source, R.id.dishSpecTextView, "field 'dishSpecTextView'", TextView.class);
    target.dishPriceTextView = Utils.findRequiredViewAsType(source, R.id.dishPriceTextView, "field 'dishPriceTextView'", TextView.class);
    target.dishPromTextView = Utils.findRequiredViewAsType(source, R.id.dishPromTextView, "field 'dishPromTextView'", TextView.class);
    target.dishDetNumTextView = Utils.findRequiredViewAsType(source, R.id.dishDetNumTextView, "field 'dishDetNumTextView'", TextView.class);
    target.dishWarnQtyTextView = Utils.findRequiredViewAsType(source, R.id.dishWarnQtyTextView, "field 'dishWarnQtyTextView'", TextView.class);
    target.selloutTextView = Utils.findRequiredViewAsType(source, R.id.selloutTextView, "field 'selloutTextView'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishDetailsAdapter.detViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.dishImageView = null;
    target.dishNameTextView = null;
    target.dishSpecTextView = null;
    target.dishPriceTextView = null;
    target.dishPromTextView = null;
    target.dishDetNumTextView = null;
    target.dishWarnQtyTextView = null;
    target.selloutTextView = null;
    target.cardView = null;
  }
}
