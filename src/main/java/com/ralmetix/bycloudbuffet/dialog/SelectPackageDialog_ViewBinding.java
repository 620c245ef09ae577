/*
 * Connects SelectPackageDialog's annotated fields and click handler to its views. The constructor
 * finds each required view under source, assigns it to the dialog's field, and attaches click
 * listeners to the back layout and the two buttons; all three forward to onViewClicked. unbind
 * reverses this once: it clears the fields and listeners and refuses a second call.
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

public class SelectPackageDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind detectable.
   */
  private SelectPackageDialog target;

  /**
   * Kept separately so unbind can remove the listeners after the dialog's fields are cleared.
   */
  private View suitBackImageViewView;
  private View numberButtonView;
  private View sureButtonView;

  @UiThread
  public SelectPackageDialog_ViewBinding(SelectPackageDialog target) {
    // Searches the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPackageDialog_ViewBinding(final SelectPackageDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type. The quoted text names the field in that
    // error.
    target.suitNameTextView = Utils.findRequiredViewAsType(source, R.id.suitNameTextView, "field 'suitNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suitBackImageView, "field 'suitBackImageView' and method 'onViewClicked'");
    target.suitBackImageView = Utils.castView(view, R.id.suitBackImageView, "field 'suitBackImageView'", LinearLayout.class);
    suitBackImageViewView = view;
    // The debouncing listener ignores extra clicks arriving before the previous one has been
    // handled, so one tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.suitRecyclerView = Utils.findRequiredViewAsType(source, R.id.suitRecyclerView, "field 'suitRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.numberButton, "field 'numberButton' and method 'onViewClicked'");
    target.numberButton = Utils.castView(view, R.id.numberButton, "field 'numberButton'", Button.class);
    numberButtonView = view;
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
    SelectPackageDialog target = this.target;
    // A second unbind fails here rather than acting on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suitNameTextView = null;
    target.suitBackImageView = null;
    target.suitRecyclerView = null;
    target.numberButton = null;
    target.sureButton = null;

    // Detaching the listeners stops them calling onViewClicked on a dialog whose fields are now
    // null.
    suitBackImageViewView.setOnClickListener(null);
    suitBackImageViewView = null;
    numberButtonView.setOnClickListener(null);
    numberButtonView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
