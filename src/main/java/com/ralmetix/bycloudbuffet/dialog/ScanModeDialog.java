/*
 * Lets the user pick one of three scan modes and saves the choice as a string under the
 * FAST_PAY_SET preference. onCreate binds the radio buttons, widens the window to three quarters
 * of the display, and preselects the button that matches the stored value. Clicking a radio button
 * only updates selectStatus and the highlight. Only a click on bindTextView writes selectStatus
 * back and dismisses. Closing the dialog any other way leaves the stored value unchanged.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;

public class ScanModeDialog extends BaseDialog{
    private final Activity context;
    @BindView(R.id.mode1RadioButton)
    RadioButton mode1RadioButton;
    @BindView(R.id.mode2RadioButton)
    RadioButton mode2RadioButton;
    @BindView(R.id.mode3RadioButton)
    RadioButton mode3RadioButton;
    /**
     * Holds the pending choice as its stored code: mode1RadioButton is 1, mode2RadioButton is 0
     * and mode3RadioButton is 2, so the button order does not follow the numeric order.
     */
    private int selectStatus;
    public ScanModeDialog(@NonNull BaseActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_mode);
        ButterKnife.bind(this);
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, a 1280-pixel-wide display gives 1280 * 3 / 4 = 960 pixels. Integer math
        // truncates, so 1279 gives 959.
        p.width = d.getWidth() * 3 / 4;
        getWindow().setAttributes(p);
        // "0" is the default when nothing is stored, which selects mode2RadioButton. Any other
        // stored value matches no branch, leaving no button highlighted and selectStatus at 0, so
        // confirming would save "0".
        String mode = SharedPreferencesUtil.getString("FAST_PAY_SET", "0");
        // Start from the stored mode so confirming without a new choice keeps it
        if ("1".equals(mode)) {
            mode1RadioButton.setChecked(true);
            mode1RadioButton.setBackgroundResource(R.color.mode_select);
            selectStatus=1;
        } else if ("0".equals(mode)) {
            mode2RadioButton.setChecked(true);
            mode2RadioButton.setBackgroundResource(R.color.mode_select);
            selectStatus=0;
        }else if ("2".equals(mode)){
            mode3RadioButton.setChecked(true);
            mode3RadioButton.setBackgroundResource(R.color.mode_select);
            selectStatus=2;
        }
    }

    @OnClick({R.id.mode1RadioButton, R.id.mode2RadioButton, R.id.mode3RadioButton, R.id.bindTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mode1RadioButton:
                // The highlight is managed by hand. clearStatus resets all three backgrounds to
                // white before the clicked button is marked, so only one stays highlighted.
                clearStatus();
                mode1RadioButton.setBackgroundResource(R.color.mode_select);
                selectStatus=1;
                break;
            case R.id.mode2RadioButton:
                clearStatus();
                mode2RadioButton.setBackgroundResource(R.color.mode_select);
                selectStatus=0;
                break;
            case R.id.mode3RadioButton:
                clearStatus();
                mode3RadioButton.setBackgroundResource(R.color.mode_select);
                selectStatus=2;
                break;
            case R.id.bindTextView:
                // Stores the code as text, so selectStatus 2 becomes "2", matching the string form
                // that onCreate compares against.
                SharedPreferencesUtil.putString("FAST_PAY_SET",selectStatus+"");
                dismiss();
                break;
        }
    }

    private void clearStatus() {
        mode1RadioButton.setBackgroundResource(R.color.white);
        mode2RadioButton.setBackgroundResource(R.color.white);
        mode3RadioButton.setBackgroundResource(R.color.white);
    }
}
