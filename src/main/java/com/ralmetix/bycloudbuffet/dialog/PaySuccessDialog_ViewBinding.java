/*
 * Wires a PaySuccessDialog to its layout. The constructors look up each required view by id, store
 * it in the dialog's fields, and route clicks on sureButton to the dialog's onViewClicked through
 * a debouncing listener. unbind reverses this by clearing the dialog's fields and detaching the
 * click listener. It works once per binding: the target is cleared on the first call, so a second
 * call throws.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class PaySuccessDialog_ViewBinding implements Unbinder {
    private PaySuccessDialog target;

    private View view7f080140;

    @UiThread
    public PaySuccessDialog_ViewBinding(PaySuccessDialog target) {
        // The dialog window's decor view is the search root, so the dialog's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessDialog_ViewBinding(final PaySuccessDialog target, View source) {
        this.target = target;

        View view;
        // sureButton is looked up once and used for both the field and the click wiring. The view
        // is also kept in view7f080140 so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onViewClicked'");
        target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
        view7f080140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Each lookup throws if the id is missing or the view has a different class, so a layout
        // change must keep these ids and widget types.
        target.cardNoTextView = Utils.findRequiredViewAsType(source, R.id.cardNoTextView, "field 'cardNoTextView'", TextView.class);
        target.payTextView = Utils.findRequiredViewAsType(source, R.id.payTextView, "field 'payTextView'", TextView.class);
        target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
        target.memberInfoLienarLayout = Utils.findRequiredViewAsType(source, R.id.memberInfoLienarLayout, "field 'memberInfoLienarLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind stops at the check above
        // instead of touching fields that are already cleared.
        this.target = null;

        target.sureButton = null;
        target.cardNoTextView = null;
        target.payTextView = null;
        target.valueTextView = null;
        target.memberInfoLienarLayout = null;

        view7f080140.setOnClickListener(null);
        view7f080140 = null;
    }
}
