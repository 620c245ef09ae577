/*
 * Finds the practice dialog's list, title and confirm button in its view tree, stores them in its
 * fields, and sends clicks on the confirm and cancel buttons to onViewClicked. The clickable views
 * are kept so unbind can detach their listeners.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class OrderPracDialog_ViewBinding implements Unbinder {
  private OrderPracDialog target;

  private View sureView;
  private View cancelView;

  @UiThread
  public OrderPracDialog_ViewBinding(OrderPracDialog target) {
    // The window's decor view is the search root, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPracDialog_ViewBinding(final OrderPracDialog target, View source) {
    this.target = target;

    View view;
    target.orderPraRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderPraRecyclerView, "field 'orderPraRecyclerView'", RecyclerView.class);
    target.praTitleTextView = Utils.findRequiredViewAsType(source, R.id.praTitleTextView, "field 'praTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onViewClicked'");
    target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button only gets a click listener. The dialog has no field for it, so nothing is
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPracDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPraRecyclerView = null;
    target.praTitleTextView = null;
    target.sureButton = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which reference
    // the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
