/*
 * Shows a member's card number, name and balance and asks the user to confirm a payment. Views are
 * bound in onCreate, then filled from the MemberInfoBean. Confirm hands control back through the
 * PayInter callback and closes the dialog. Cancel only closes it.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.util.CheckClickToFastUtil;

/**
 * 会员支付界面
 */
public class MemberPayCheckDialog extends BaseDialog {
    @BindView(R.id.sureTextView)
    TextView sureTextView;
    @BindView(R.id.cancelTextView)
    TextView cancelTextView;
    @BindView(R.id.memberMoneyTextView)
    TextView memberMoneyTextView;
    @BindView(R.id.memberCardNoTextView)
    TextView memberCardNoTextView;
    @BindView(R.id.memberNameTextView)
    TextView memberNameTextView;

    /**
     * Read only in setData, so it must be non-null by the time the dialog is shown.
     */
    private final MemberInfoBean bean;
    private final PayInter inter;

    public MemberPayCheckDialog(@NonNull BaseActivity context, MemberInfoBean bean, PayInter inter) {
        super(context);
        this.bean = bean;
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_pay_check);
        // Binding has to come before setData, because the TextView fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        memberCardNoTextView.setText("会员卡号：" + bean.getCardno());
        memberNameTextView.setText("会员姓名：" + bean.getCardname());
        memberMoneyTextView.setText("会员余额：" + bean.getNowmoney());
    }

    public interface PayInter {
        void payOperate();
    }

    @OnClick({R.id.cancelTextView, R.id.sureTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sureTextView:
                // payOperate runs only when isClickFast returns false for this view and the 2000
                // window, which keeps a quick second tap from starting a second payment.
                if (!CheckClickToFastUtil.isClickFast(sureTextView, 2000)) {
                    // The callback runs before dismiss, so the caller acts while the dialog is
                    // still showing.
                    inter.payOperate();
                    dismiss();
                }
                break;
            case R.id.cancelTextView:
                dismiss();
                break;
        }
    }
}
