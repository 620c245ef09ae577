/*
 * Fills DingingModeActivity's six @BindView fields from its layout and routes clicks on the
 * eat-in, takeout and back views to its onViewClicked method, matching the ids in its @OnClick
 * list. Each lookup is required, so binding fails at once on a missing id or a wrong view type.
 * The three clickable views are kept here so unbind can clear both the activity's fields and their
 * listeners; a second unbind throws.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;
import com.jude.rollviewpager.RollPagerView;

public class DingingModeActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private DingingModeActivity target;

  /**
   * Keeps the eat-in view so unbind can remove its listener; the next two fields do the same for
   * the takeout and back views.
   */
  private View view2131230831;

  private View view2131231048;

  private View view2131230757;

  @UiThread
  public DingingModeActivity_ViewBinding(DingingModeActivity target) {
    // Searches the activity's decor view, so the ids can be anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DingingModeActivity_ViewBinding(final DingingModeActivity target, View source) {
    this.target = target;

    View view;
    target.rollpagerView = Utils.findRequiredViewAsType(source, R.id.rollpagerView, "field 'rollpagerView'", RollPagerView.class);
    // This is found as a plain View first so the same instance is both cast into the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.eatInImageView, "field 'eatInImageView' and method 'onViewClicked'");
    target.eatInImageView = Utils.castView(view, R.id.eatInImageView, "field 'eatInImageView'", ImageView.class);
    view2131230831 = view;
    // All three listeners call the same onViewClicked, which tells the views apart with a switch
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.takeoutImageView, "field 'takeoutImageView' and method 'onViewClicked'");
    target.takeoutImageView = Utils.castView(view, R.id.takeoutImageView, "field 'takeoutImageView'", ImageView.class);
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderRecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", Button.class);
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allMoneyTextView = Utils.findRequiredViewAsType(source, R.id.allMoneyTextView, "field 'allMoneyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the lines below clear the activity's fields after this.target is nulled.
    DingingModeActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollpagerView = null;
    target.eatInImageView = null;
    target.takeoutImageView = null;
    target.orderRecyclerView = null;
    target.backButton = null;
    target.allMoneyTextView = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the activity.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}
