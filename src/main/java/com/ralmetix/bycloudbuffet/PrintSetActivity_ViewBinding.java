/*
 * Fills a PrintSetActivity's view fields from its layout and sends clicks from eight views to the
 * activity's single onViewClicked method. The constructor looks up every view by id under the
 * given root; each lookup is required, so binding fails at once if an id is absent or the view is
 * not the expected type. Each clickable view is also kept in a private field here, because unbind
 * needs it again to remove the listener. Construct once on the UI thread and call unbind at most
 * once; a second unbind throws.
 */
package com.ralmetix.bycloudbuffet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrintSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PrintSetActivity target;

  /**
   * Keeps the adapteLinearLayout view so unbind can detach its listener; each of the following
   * seven fields does the same for one clickable view.
   */
  private View view2131230748;

  private View view2131230925;

  private View view2131231104;

  private View view2131231113;

  private View view2131231118;

  private View view2131231039;

  /**
   * Keeps the gaohuiImageView view for listener removal.
   */
  private View view2131230844;

  /**
   * Keeps the backImageView view, which has no activity field and is held only here.
   */
  private View view2131230758;

  @UiThread
  public PrintSetActivity_ViewBinding(PrintSetActivity target) {
    // Searches the window's decor view, so every id below must exist somewhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintSetActivity_ViewBinding(final PrintSetActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error ButterKnife raises when the view is missing or has
    // the wrong type.
    target.serialPortLinearLayout = Utils.findRequiredViewAsType(source, R.id.serialPortLinearLayout, "field 'serialPortLinearLayout'", LinearLayout.class);
    target.baudrateLinearLayout = Utils.findRequiredViewAsType(source, R.id.baudrateLinearLayout, "field 'baudrateLinearLayout'", LinearLayout.class);
    target.usbPortLinearLayout = Utils.findRequiredViewAsType(source, R.id.usbPortLinearLayout, "field 'usbPortLinearLayout'", LinearLayout.class);
    target.paperSizeLinearLayout = Utils.findRequiredViewAsType(source, R.id.paperSizeLinearLayout, "field 'paperSizeLinearLayout'", LinearLayout.class);
    // Clickable views are found first as a plain View so the same instance can be both cast into
    // the field and stored for later listener removal.
    view = Utils.findRequiredView(source, R.id.adapteLinearLayout, "field 'adapteLinearLayout' and method 'onViewClicked'");
    target.adapteLinearLayout = Utils.castView(view, R.id.adapteLinearLayout, "field 'adapteLinearLayout'", LinearLayout.class);
    view2131230748 = view;
    // The listener only forwards to onViewClicked, and the same method serves all eight views, so
    // the activity has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serialPortTextView = Utils.findRequiredViewAsType(source, R.id.serialPortTextView, "field 'serialPortTextView'", TextView.class);
    target.baudrateTextView = Utils.findRequiredViewAsType(source, R.id.baudrateTextView, "field 'baudrateTextView'", TextView.class);
    target.usbPortTextView = Utils.findRequiredViewAsType(source, R.id.usbPortTextView, "field 'usbPortTextView'", TextView.class);
    target.paperSizeTextView = Utils.findRequiredViewAsType(source, R.id.paperSizeTextView, "field 'paperSizeTextView'", TextView.class);
    target.gaohuiUsbPortTextView = Utils.findRequiredViewAsType(source, R.id.gaohuiUsbPortTextView, "field 'gaohuiUsbPortTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normalMachImageView, "field 'normalMachImageView' and method 'onViewClicked'");
    target.normalMachImageView = Utils.castView(view, R.id.normalMachImageView, "field 'normalMachImageView'", ImageView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usbMachImageView, "field 'usbMachImageView' and method 'onViewClicked'");
    target.usbMachImageView = Utils.castView(view, R.id.usbMachImageView, "field 'usbMachImageView'", ImageView.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vtMachImageView, "field 'vtMachImageView' and method 'onViewClicked'");
    target.vtMachImageView = Utils.castView(view, R.id.vtMachImageView, "field 'vtMachImageView'", ImageView.class);
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zbcMachImageView, "field 'zbcMachImageView' and method 'onViewClicked'");
    target.zbcMachImageView = Utils.castView(view, R.id.zbcMachImageView, "field 'zbcMachImageView'", ImageView.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunmMachImageView, "field 'sunmMachImageView' and method 'onViewClicked'");
    target.sunmMachImageView = Utils.castView(view, R.id.sunmMachImageView, "field 'sunmMachImageView'", ImageView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaohuiImageView, "field 'gaohuiImageView' and method 'onViewClicked'");
    target.gaohuiImageView = Utils.castView(view, R.id.gaohuiImageView, "field 'gaohuiImageView'", ImageView.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain layout fields with no listener are only assigned, and unbind only nulls them.
    target.gaohuiPortLinearLayout = Utils.findRequiredViewAsType(source, R.id.gaohuiPortLinearLayout, "field 'gaohuiPortLinearLayout'", LinearLayout.class);
    target.normalLinearLayout = Utils.findRequiredViewAsType(source, R.id.normalLinearLayout, "field 'normalLinearLayout'", LinearLayout.class);
    // Only a click handler is bound here and no activity field is set, so unbind has just the
    // stored view to clean up for it.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onViewClicked'");
    view2131230758 = view;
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
    // A local copy is taken before the field is nulled so the lines below can still clear the
    // activity's fields.
    PrintSetActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them after unbind
    // gets a NullPointerException.
    target.serialPortLinearLayout = null;
    target.baudrateLinearLayout = null;
    target.usbPortLinearLayout = null;
    target.paperSizeLinearLayout = null;
    target.adapteLinearLayout = null;
    target.serialPortTextView = null;
    target.baudrateTextView = null;
    target.usbPortTextView = null;
    target.paperSizeTextView = null;
    target.gaohuiUsbPortTextView = null;
    target.normalMachImageView = null;
    target.usbMachImageView = null;
    target.vtMachImageView = null;
    target.zbcMachImageView = null;
    target.sunmMachImageView = null;
    target.gaohuiImageView = null;
    target.gaohuiPortLinearLayout = null;
    target.normalLinearLayout = null;

    // Each anonymous listener captured target, so removing the listeners drops the views' last
    // link back to the activity.
    view2131230748.setOnClickListener(null);
    view2131230748 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
  }
}
