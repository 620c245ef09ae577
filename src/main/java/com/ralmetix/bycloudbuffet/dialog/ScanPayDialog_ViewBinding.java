/*
 * Connects ScanPayDialog's three bound view fields and its one click handler to the views in the
 * dialog's layout, and undoes that on unbind. The constructor looks up each view by resource id
 * and fails with an exception naming the field or method if one is missing. It assigns the two
 * EditTexts and the sure TextView to the dialog, and gives the sure, cancel, backspace, digit and
 * point views a DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is
 * kept in its own field so unbind can later detach its listener.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

/**
 * Holds the bound dialog until unbind; a null target marks the bindings as already cleared.
 */
public class ScanPayDialog_ViewBinding implements Unbinder {
    private ScanPayDialog target;

    /**
     * Each of these fourteen fields keeps one view that received a click listener, so unbind can
     * remove exactly those listeners without looking the views up again.
     */
    private View view2131231041;
    private View view2131230757;
    private View view2131230777;
    private View view2131230774;
    private View view2131230771;
    private View view2131230781;
    private View view2131230778;
    private View view2131230775;
    private View view2131230772;
    private View view2131230769;
    private View view2131230779;
    private View view2131230776;
    private View view2131230773;
    private View view2131230785;

    @UiThread
    public ScanPayDialog_ViewBinding(ScanPayDialog target) {
        // Searches from the window's decor view, so the dialog's layout must already be set;
        // ScanPayDialog calls ButterKnife.bind only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanPayDialog_ViewBinding(final ScanPayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has a different type; the quoted text names the field in that
        // message.
        target.moneyEditText = Utils.findRequiredViewAsType(source, R.id.moneyEditText, "field 'moneyEditText'", EditText.class);
        target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
        // The sure view is both a bound field and a click source, so its lookup description names
        // the field and the method, and castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.sureTextView, "field 'sureTextView' and method 'onViewClicked'");
        target.sureTextView = Utils.castView(view, R.id.sureTextView, "field 'sureTextView'", TextView.class);
        view2131231041 = view;
        // ButterKnife's debouncing drops a click that arrives before the main thread re-enables
        // clicks, and that state is shared by all these listeners, so a quick double tap on sure
        // or a key is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel, backspace, digit and point views only need a click listener, so their
        // lookups name just the method and no dialog field is assigned.
        view = Utils.findRequiredView(source, R.id.cancelTextView, "method 'onViewClicked'");
        view2131230785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        view2131230757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_7, "method 'onViewClicked'");
        view2131230777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4, "method 'onViewClicked'");
        view2131230774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_1, "method 'onViewClicked'");
        view2131230771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_point, "method 'onViewClicked'");
        view2131230781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_8, "method 'onViewClicked'");
        view2131230778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_5, "method 'onViewClicked'");
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "method 'onViewClicked'");
        view2131230772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Digits are bound in no numeric order; every view still reaches the same onViewClicked,
        // which switches on the view id.
        view = Utils.findRequiredView(source, R.id.btn_0, "method 'onViewClicked'");
        view2131230769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_9, "method 'onViewClicked'");
        view2131230779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_6, "method 'onViewClicked'");
        view2131230776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "method 'onViewClicked'");
        view2131230773 = view;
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
        ScanPayDialog target = this.target;
        // A second unbind throws, because the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the dialog's bound fields so it no longer refers to the layout's views after
        // unbinding.
        target.moneyEditText = null;
        target.codeEditText = null;
        target.sureTextView = null;

        // Each listener is removed before its stored view is dropped; the dialog's field is
        // cleared first, so these clicks can no longer reach it.
        view2131231041.setOnClickListener(null);
        view2131231041 = null;
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131230757.setOnClickListener(null);
        view2131230757 = null;
        view2131230777.setOnClickListener(null);
        view2131230777 = null;
        view2131230774.setOnClickListener(null);
        view2131230774 = null;
        view2131230771.setOnClickListener(null);
        view2131230771 = null;
        view2131230781.setOnClickListener(null);
        view2131230781 = null;
        view2131230778.setOnClickListener(null);
        view2131230778 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
        view2131230772.setOnClickListener(null);
        view2131230772 = null;
        view2131230769.setOnClickListener(null);
        view2131230769 = null;
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
        view2131230776.setOnClickListener(null);
        view2131230776 = null;
        view2131230773.setOnClickListener(null);
        view2131230773 = null;
    }
}
