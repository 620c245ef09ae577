/*
 * Looks up each bound view in the dialog's view tree, stores it in the dialog's fields, and sends
 * clicks on the confirm and cancel views to onViewClicked. The clickable views are also kept here
 * so unbind can detach their listeners and null the dialog's fields.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class MemberPayCheckDialog_ViewBinding implements Unbinder {
  private MemberPayCheckDialog target;

  private View sureView;
  private View cancelView;

  @UiThread
  public MemberPayCheckDialog_ViewBinding(MemberPayCheckDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPayCheckDialog_ViewBinding(final MemberPayCheckDialog target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message that findRequiredView throws
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.sureTextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sureTextView, "field 'sureTextView'", TextView.class);
    sureView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it has just
    // handled, before onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancelTextView, "field 'cancelTextView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberMoneyTextView = Utils.findRequiredViewAsType(source, R.id.memberMoneyTextView, "field 'memberMoneyTextView'", TextView.class);
    target.memberCardNoTextView = Utils.findRequiredViewAsType(source, R.id.memberCardNoTextView, "field 'memberCardNoTextView'", TextView.class);
    target.memberNameTextView = Utils.findRequiredViewAsType(source, R.id.memberNameTextView, "field 'memberNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPayCheckDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureTextView = null;
    target.cancelTextView = null;
    target.memberMoneyTextView = null;
    target.memberCardNoTextView = null;
    target.memberNameTextView = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, which hold
    // the target dialog.
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
