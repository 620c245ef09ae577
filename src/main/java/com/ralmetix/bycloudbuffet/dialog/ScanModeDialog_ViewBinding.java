/*
 * Connects ScanModeDialog to its layout. Each of the three radio buttons is assigned to its dialog
 * field, and they and bindTextView all send clicks to the single onViewClicked(View), which tells
 * them apart by id. Each clicked view is also kept in view7f08002e or one of the other view fields
 * so unbind can detach its listener. unbind clears the three button fields and all four listeners,
 * and throws if called twice.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class ScanModeDialog_ViewBinding implements Unbinder {
    private ScanModeDialog target;

    private View view7f08002e;
    private View view7f0800c0;
    private View view7f0800c1;
    private View view7f0800c2;

    @UiThread
    public ScanModeDialog_ViewBinding(ScanModeDialog target) {
        // The dialog window's decor view is the root searched, which requires the content view to
        // be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanModeDialog_ViewBinding(final ScanModeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // RadioButton, so the layout must keep both.
        view = Utils.findRequiredView(source, R.id.mode1RadioButton, "field 'mode1RadioButton' and method 'onViewClicked'");
        target.mode1RadioButton = Utils.castView(view, R.id.mode1RadioButton, "field 'mode1RadioButton'", RadioButton.class);
        view7f0800c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is passed through so onViewClicked can switch on its id. All
                // four listeners share this path.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mode2RadioButton, "field 'mode2RadioButton' and method 'onViewClicked'");
        target.mode2RadioButton = Utils.castView(view, R.id.mode2RadioButton, "field 'mode2RadioButton'", RadioButton.class);
        view7f0800c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mode3RadioButton, "field 'mode3RadioButton' and method 'onViewClicked'");
        target.mode3RadioButton = Utils.castView(view, R.id.mode3RadioButton, "field 'mode3RadioButton'", RadioButton.class);
        view7f0800c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bindTextView has no dialog field, so only the method is named in the error text and the
        // view is held just in view7f08002e.
        view = Utils.findRequiredView(source, R.id.bindTextView, "method 'onViewClicked'");
        view7f08002e = view;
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
        ScanModeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail at the check above rather than clearing
        // everything again.
        this.target = null;

        target.mode1RadioButton = null;
        target.mode2RadioButton = null;
        target.mode3RadioButton = null;

        // Listeners are removed from all four views, including bindTextView, which was never
        // stored in a dialog field.
        view7f0800c0.setOnClickListener(null);
        view7f0800c0 = null;
        view7f0800c1.setOnClickListener(null);
        view7f0800c1 = null;
        view7f0800c2.setOnClickListener(null);
        view7f0800c2 = null;
        view7f08002e.setOnClickListener(null);
        view7f08002e = null;
    }
}
