/*
 * Connects SpecRelaPracDialog's annotated fields and click handler to its views. The constructor
 * finds each required view under source, assigns the seven fields, and routes clicks on the cancel
 * and sure buttons to onViewClicked. unbind clears the fields and both listeners exactly once.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class SpecRelaPracDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state marks the bindings as released.
   */
  private SpecRelaPracDialog target;

  /**
   * Kept so unbind can still reach the buttons after the dialog's fields are set to null.
   */
  private View cancelButtonView;
  private View sureButtonView;

  @UiThread
  public SpecRelaPracDialog_ViewBinding(SpecRelaPracDialog target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecRelaPracDialog_ViewBinding(final SpecRelaPracDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view id is missing or the view is of another type. The quoted text
    // names the field in that error.
    target.dishNameTextView = Utils.findRequiredViewAsType(source, R.id.dishNameTextView, "field 'dishNameTextView'", TextView.class);
    target.dishSpecRecyclerView = Utils.findRequiredViewAsType(source, R.id.dishSpecRecyclerView, "field 'dishSpecRecyclerView'", RecyclerView.class);
    target.specLinearLayout = Utils.findRequiredViewAsType(source, R.id.specLinearLayout, "field 'specLinearLayout'", LinearLayout.class);
    target.dishRelaPracRecyclerView = Utils.findRequiredViewAsType(source, R.id.dishRelaPracRecyclerView, "field 'dishRelaPracRecyclerView'", RecyclerView.class);
    target.relaPracLinearLayout = Utils.findRequiredViewAsType(source, R.id.relaPracLinearLayout, "field 'relaPracLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // The debouncing listener drops repeat clicks that come before the previous click has been
    // handled, so sure cannot run getDishSpecRelaPrac twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onViewClicked'");
    target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecRelaPracDialog target = this.target;
    // Calling unbind again throws instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dishNameTextView = null;
    target.dishSpecRecyclerView = null;
    target.specLinearLayout = null;
    target.dishRelaPracRecyclerView = null;
    target.relaPracLinearLayout = null;
    target.cancelButton = null;
    target.sureButton = null;

    // Removing the listeners keeps late clicks from reaching onViewClicked after the fields are
    // null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
