/*
 * Wires MainActivity's views and click handlers from a root View and undoes that in unbind. The
 * constructor looks up each view by id, casts it into the matching field of the target, and for
 * nine of them installs a listener that forwards the click to target.onViewClicked. Two of those,
 * rightLeftButton and noPackageButton, have no field and are reachable only through their viewNNN
 * reference. unbind clears the target, every bound field and every listener, so the activity must
 * not read these fields afterwards.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * Binds the views of MainActivity and sends the nine clicks of its @OnClick to onViewClicked(View).
 * The viewNNN numbers are the values of the ids that @OnClick names; public.xml pins them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * The clicked views, kept so unbind() can remove their listeners.
   */
  private View view2131230888;

  private View view2131230973;

  /**
   * These references duplicate some target fields but stay valid for unbind, which nulls the
   * target fields before it removes the listeners.
   */
  private View view2131230812;

  private View view2131230938;

  private View view2131230921;

  private View view2131230937;

  private View view2131231114;

  private View view2131230752;

  private View view2131230903;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view until it is cast into a field and
    // stored in its viewNNN reference.
    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // class; the quoted text names the field in that error.
    target.imageRollPagerView = Utils.findRequiredViewAsType(source, R.id.imageRollPagerView, "field 'imageRollPagerView'", RollPagerView.class);
    // Looked up as a plain View first so the same object can be cast into the field and also kept
    // for unbind; the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.leftRightButton, "field 'leftRightButton' and method 'onViewClicked'");
    target.leftRightButton = Utils.castView(view, R.id.leftRightButton, "field 'leftRightButton'", Button.class);
    view2131230888 = view;
    // Butterknife's debouncing listener drops a click that arrives before the main thread has
    // finished with the previous one, so a double tap calls onViewClicked once; p0 is the clicked
    // view, which onViewClicked can tell apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // otherPracButton and packageButton follow the same pattern: field plus click forwarding, each
    // with its own listener.
    view = Utils.findRequiredView(source, R.id.otherPracButton, "field 'otherPracButton' and method 'onViewClicked'");
    target.otherPracButton = Utils.castView(view, R.id.otherPracButton, "field 'otherPracButton'", Button.class);
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.packageButton, "field 'packageButton' and method 'onViewClicked'");
    target.packageButton = Utils.castView(view, R.id.packageButton, "field 'packageButton'", Button.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are bound by field only and need no listener cleanup in unbind.
    target.leftCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.leftCategoryRecyclerView, "field 'leftCategoryRecyclerView'", RecyclerView.class);
    target.dishRecyclerView = Utils.findRequiredViewAsType(source, R.id.dishRecyclerView, "field 'dishRecyclerView'", RecyclerView.class);
    target.totalAmtTextView = Utils.findRequiredViewAsType(source, R.id.totalAmtTextView, "field 'totalAmtTextView'", TextView.class);
    target.orderNumTextView = Utils.findRequiredViewAsType(source, R.id.orderNumTextView, "field 'orderNumTextView'", TextView.class);
    target.disCountAmtTextView = Utils.findRequiredViewAsType(source, R.id.disCountAmtTextView, "field 'disCountAmtTextView'", TextView.class);
    // weChatLinearLayout, memCardLinearLayout and aliPayLinearLayout are layouts, not buttons, yet
    // get the same click forwarding; castView checks that each really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.weChatLinearLayout, "field 'weChatLinearLayout' and method 'onViewClicked'");
    target.weChatLinearLayout = Utils.castView(view, R.id.weChatLinearLayout, "field 'weChatLinearLayout'", LinearLayout.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView throws if the layout declares delOrderImageView as anything other than an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.delOrderImageView, "field 'delOrderImageView' and method 'onViewClicked'");
    target.delOrderImageView = Utils.castView(view, R.id.delOrderImageView, "field 'delOrderImageView'", ImageView.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memCardLinearLayout, "field 'memCardLinearLayout' and method 'onViewClicked'");
    target.memCardLinearLayout = Utils.castView(view, R.id.memCardLinearLayout, "field 'memCardLinearLayout'", LinearLayout.class);
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectDishRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectDishRecyclerView, "field 'selectDishRecyclerView'", RecyclerView.class);
    target.selectNumTextView = Utils.findRequiredViewAsType(source, R.id.selectNumTextView, "field 'selectNumTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aliPayLinearLayout, "field 'aliPayLinearLayout' and method 'onViewClicked'");
    target.aliPayLinearLayout = Utils.castView(view, R.id.aliPayLinearLayout, "field 'aliPayLinearLayout'", LinearLayout.class);
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leftLinearLayout, rightLinearLayout and the rest of this block are display or container
    // views with no click binding.
    target.leftLinearLayout = Utils.findRequiredViewAsType(source, R.id.leftLinearLayout, "field 'leftLinearLayout'", LinearLayout.class);
    target.rightLinearLayout = Utils.findRequiredViewAsType(source, R.id.rightLinearLayout, "field 'rightLinearLayout'", LinearLayout.class);
    target.rightCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rightCategoryRecyclerView, "field 'rightCategoryRecyclerView'", RecyclerView.class);
    target.orderMemoTextView = Utils.findRequiredViewAsType(source, R.id.orderMemoTextView, "field 'orderMemoTextView'", TextView.class);
    // Bound for its click alone: MainActivity has no field for rightLeftButton, so view2131230973
    // is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.rightLeftButton, "method 'onViewClicked'");
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // noPackageButton is likewise click-only, held only by view2131230921.
    view = Utils.findRequiredView(source, R.id.noPackageButton, "method 'onViewClicked'");
    view2131230921 = view;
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
    // Copying target to a local lets the field be nulled before the clears below, so a second
    // unbind fails with IllegalStateException instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields are nulled; MainActivity code reading them after unbind gets null.
    target.imageRollPagerView = null;
    target.leftRightButton = null;
    target.otherPracButton = null;
    target.packageButton = null;
    target.leftCategoryRecyclerView = null;
    target.dishRecyclerView = null;
    target.totalAmtTextView = null;
    target.orderNumTextView = null;
    target.disCountAmtTextView = null;
    target.weChatLinearLayout = null;
    target.delOrderImageView = null;
    target.memCardLinearLayout = null;
    target.selectDishRecyclerView = null;
    target.selectNumTextView = null;
    target.aliPayLinearLayout = null;
    target.leftLinearLayout = null;
    target.rightLinearLayout = null;
    target.rightCategoryRecyclerView = null;
    target.orderMemoTextView = null;

    // Each listener captures the final target, so it is removed before its reference is dropped;
    // otherwise the view would keep forwarding clicks to the released activity and keep it
    // reachable.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
  }
}
