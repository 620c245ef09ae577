/*
 * Binds PrintTicketFailDialog's fields to views in its layout, connects the sureButton click to
 * the dialog's onViewClicked, and undoes both in unbind. sureButton has no dialog field here. It
 * is held only in view7f080140 so its listener can be removed. Once unbind has run, the binding
 * cannot be reused, and a second call throws.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmetix.bycloudbuffet.R;

public class PrintTicketFailDialog_ViewBinding implements Unbinder {
    private PrintTicketFailDialog target;

    private View view7f080140;

    @UiThread
    public PrintTicketFailDialog_ViewBinding(PrintTicketFailDialog target) {
        // The decor view of the dialog window is the search root, so this must run after the
        // dialog's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrintTicketFailDialog_ViewBinding(final PrintTicketFailDialog target, View source) {
        this.target = target;

        View view;
        // Each call throws if the id is absent or the view is not of the given class, so the
        // layout must keep these ids and types.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.billnoTextView = Utils.findRequiredViewAsType(source, R.id.billnoTextView, "field 'billnoTextView'", TextView.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
        target.tableNoTextView = Utils.findRequiredViewAsType(source, R.id.tableNoTextView, "field 'tableNoTextView'", TextView.class);
        // The description names only the method because there is no field for this button. The
        // reference is kept solely so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.sureButton, "method 'onViewClicked'");
        view7f080140 = view;
        // DebouncingOnClickListener filters out repeated clicks arriving in quick succession, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintTicketFailDialog target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.billnoTextView = null;
        target.totalPriceTextView = null;
        target.timeTextView = null;
        target.tableNoTextView = null;

        // Detaching the listener drops the anonymous listener's reference to the dialog, so the
        // button no longer keeps the dialog reachable.
        view7f080140.setOnClickListener(null);
        view7f080140 = null;
    }
}
