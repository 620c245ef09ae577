/*
 * Wires SelloutActivity's views and its sixteen click targets from a root View, and undoes that in
 * unbind. The constructor fills twenty-three fields on the target, and for sureButton,
 * cancelButton, linearLayout2 and a keypad of ten digit keys, a 00 key, a point key and a back key
 * installs listeners that forward every click to the single target.onViewClicked, which has to
 * tell them apart by view. Keypad views get no target field; their only references are the
 * btn_*View fields and backButtonView, which unbind uses to detach the listeners.
 */
package com.ralmetix.bycloudbuffet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

/**
 * Binds the views of SelloutActivity and sends the keypad, confirm, cancel and pay-panel clicks to
 * onViewClicked(View).
 */
public class SelloutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how unbind detects that it has already run.
   */
  private SelloutActivity target;

  /**
   * The clicked views, kept so unbind() can remove their listeners.
   */
  private View btn_1View;

  private View sureButtonView;

  private View btn_0View;

  private View btn_2View;

  private View btn_5View;

  private View btn_6View;

  private View btn_3View;

  private View btn_4View;

  private View btn_8View;

  private View btn_9View;

  private View btn_7View;

  private View btn_00View;

  private View btn_pointView;

  private View backButtonView;

  private View cancelButtonView;

  /**
   * sureButtonView, cancelButtonView and linearLayout2View hold the same views as the matching
   * target fields, but stay usable in unbind after those fields have been nulled.
   */
  private View linearLayout2View;

  @UiThread
  public SelloutActivity_ViewBinding(SelloutActivity target) {
    // Binds against the window decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelloutActivity_ViewBinding(final SelloutActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, the cast into a field where there is one, and
    // the listener setup.
    View view;
    // Display-only views come first; findRequiredViewAsType throws IllegalStateException when an
    // id is missing from the inflated layout or has another class, so a layout that drops one of
    // these ids fails here at bind time rather than later on use.
    target.cardTipsLinearLayout = Utils.findRequiredViewAsType(source, R.id.cardTipsLinearLayout, "field 'cardTipsLinearLayout'", LinearLayout.class);
    target.allMoneyTextView = Utils.findRequiredViewAsType(source, R.id.allMoneyTextView, "field 'allMoneyTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discountTextView, "field 'discountTextView'", TextView.class);
    target.needPayTextView = Utils.findRequiredViewAsType(source, R.id.needPayTextView, "field 'needPayTextView'", TextView.class);
    // phoneEditText and pswEditText are bound as EditText, so the layout must declare them with
    // that class or a subclass of it.
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.pswEditText = Utils.findRequiredViewAsType(source, R.id.pswEditText, "field 'pswEditText'", EditText.class);
    // sureButton is both a field and a click target, so the found view is stored twice: cast into
    // target.sureButton and kept as a plain View in sureButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onViewClicked'");
    target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
    sureButtonView = view;
    // Every listener forwards to the same onViewClicked(View); the passed view p0 is the only
    // thing that tells a digit key from the confirm button, and the debouncing base class drops a
    // repeat click that arrives before the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The numbered image and text views are bound only as fields for SelloutActivity to fill; none
    // of them takes clicks.
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.billNoTextView = Utils.findRequiredViewAsType(source, R.id.billNoTextView, "field 'billNoTextView'", TextView.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.tips1TextView = Utils.findRequiredViewAsType(source, R.id.tips1TextView, "field 'tips1TextView'", TextView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.tips2TextView = Utils.findRequiredViewAsType(source, R.id.tips2TextView, "field 'tips2TextView'", TextView.class);
    target.imageView8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", ImageView.class);
    target.tips3TextView = Utils.findRequiredViewAsType(source, R.id.tips3TextView, "field 'tips3TextView'", TextView.class);
    target.paywayTextView = Utils.findRequiredViewAsType(source, R.id.paywayTextView, "field 'paywayTextView'", TextView.class);
    target.imageView10 = Utils.findRequiredViewAsType(source, R.id.imageView10, "field 'imageView10'", ImageView.class);
    // linearLayout2 is a LinearLayout that takes clicks like a button; castView checks its class
    // before the field is set.
    view = Utils.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2' and method 'onViewClicked'");
    target.linearLayout2 = Utils.castView(view, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    linearLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cancelButton follows the sureButton pattern: field plus listener, with cancelButtonView kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // constraintLayout, textView16 and memberKeyLinearLayout are container or label views bound by
    // field only.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.memberKeyLinearLayout = Utils.findRequiredViewAsType(source, R.id.memberKeyLinearLayout, "field 'memberKeyLinearLayout'", LinearLayout.class);
    // The keypad starts here: each key is looked up for its click alone, with no field on the
    // target, so a lookup error names only the method.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
    btn_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Keys are bound in the order btn_1, btn_0, btn_2 rather than numeric order; the order has no
    // effect because each key gets its own listener and onViewClicked receives the exact view.
    view = Utils.findRequiredView(source, R.id.btn_0, "method 'onViewClicked'");
    btn_0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
    btn_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onViewClicked'");
    btn_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_6, "method 'onViewClicked'");
    btn_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
    btn_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
    btn_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_8, "method 'onViewClicked'");
    btn_8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_9, "method 'onViewClicked'");
    btn_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_7, "method 'onViewClicked'");
    btn_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_00 and btn_point are extra keypad keys; what their clicks do is decided in
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.btn_00, "method 'onViewClicked'");
    btn_00View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_point, "method 'onViewClicked'");
    btn_pointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backButton is the last click target bound; like the keys it has only its backButtonView
    // reference.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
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
    // Copying target to a local before nulling the field makes a second unbind throw instead of
    // touching listeners that are already gone.
    SelloutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-three target fields are nulled; SelloutActivity code that reads them after unbind
    // sees null.
    target.cardTipsLinearLayout = null;
    target.allMoneyTextView = null;
    target.discountTextView = null;
    target.needPayTextView = null;
    target.phoneEditText = null;
    target.pswEditText = null;
    target.sureButton = null;
    target.imageView4 = null;
    target.billNoTextView = null;
    target.qrImageView = null;
    target.imageView6 = null;
    target.tips1TextView = null;
    target.imageView7 = null;
    target.tips2TextView = null;
    target.imageView8 = null;
    target.tips3TextView = null;
    target.paywayTextView = null;
    target.imageView10 = null;
    target.linearLayout2 = null;
    target.cancelButton = null;
    target.constraintLayout = null;
    target.textView16 = null;
    target.memberKeyLinearLayout = null;

    // Listeners are removed before the references are dropped: each one captures the final target,
    // so a view left holding its listener would keep the activity reachable and still forward
    // clicks to it.
    btn_1View.setOnClickListener(null);
    btn_1View = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    btn_0View.setOnClickListener(null);
    btn_0View = null;
    btn_2View.setOnClickListener(null);
    btn_2View = null;
    btn_5View.setOnClickListener(null);
    btn_5View = null;
    btn_6View.setOnClickListener(null);
    btn_6View = null;
    btn_3View.setOnClickListener(null);
    btn_3View = null;
    btn_4View.setOnClickListener(null);
    btn_4View = null;
    btn_8View.setOnClickListener(null);
    btn_8View = null;
    btn_9View.setOnClickListener(null);
    btn_9View = null;
    btn_7View.setOnClickListener(null);
    btn_7View = null;
    btn_00View.setOnClickListener(null);
    btn_00View = null;
    btn_pointView.setOnClickListener(null);
    btn_pointView = null;
    // The keypad views and backButton are detached only through these references, since the target
    // never had fields for them.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    linearLayout2View.setOnClickListener(null);
    linearLayout2View = null;
  }
}
