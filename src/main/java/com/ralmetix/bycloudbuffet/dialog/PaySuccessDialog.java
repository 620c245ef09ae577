/*
 * Confirms that a payment has gone through. For a member payment it also shows the card number,
 * the amount charged and the remaining balance. It cannot be cancelled, and its only button passes
 * the dialog to FinishActivityInter, which decides what happens next.
 */
package com.ralmetix.bycloudbuffet.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.R;
import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.base.BaseDialog;
import com.ralmetix.bycloudbuffet.bean.MemberInfoBean;
import com.ralmetix.bycloudbuffet.util.GetNorNum;

/**
 * Description    支付成功提示
 */
public class PaySuccessDialog extends BaseDialog {
    @BindView(R.id.payTextView)
    TextView payTextView;
    @BindView(R.id.valueTextView)
    TextView valueTextView;
    @BindView(R.id.cardNoTextView)
    TextView cardNoTextView;
    @BindView(R.id.sureButton)
    Button sureButton;
    @BindView(R.id.memberInfoLienarLayout)
    LinearLayout memberInfoLienarLayout;
    /**
     * When false, the member fields are hidden and memberInfo is never read, so it may then be
     * null.
     */
    private final boolean isMemberPay;
    private final double payAmount;
    private final MemberInfoBean memberInfo;
    private final FinishActivityInter inter;

    public PaySuccessDialog(@NonNull BaseActivity context, boolean isMemberPay, double payAmount,
                            MemberInfoBean memberInfo, FinishActivityInter inter) {
        super(context);
        this.inter = inter;
        this.isMemberPay = isMemberPay;
        this.payAmount = payAmount;
        this.memberInfo = memberInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        // Back and outside taps cannot close the dialog, so it leaves only through the sure
        // button's callback.
        setCancelable(false);
        ButterKnife.bind(this);
        initSet();
    }

    private void initSet() {
        if (!isMemberPay) {
            memberInfoLienarLayout.setVisibility(View.GONE);
            cardNoTextView.setVisibility(View.GONE);
        } else {
            cardNoTextView.setText("会员卡号：" + memberInfo.getCardno());
            payTextView.setText("扣款金额：" + GetNorNum.getNormalAmount(payAmount, 2));
            // The shown balance is nowmoney minus payAmount. For example, 100 and 35.5 give 64.5,
            // drawn in the highlight colour.
            valueTextView.setText(Html.fromHtml("卡内余额：<font color='#fa6419'>" + GetNorNum.getNormalAmount(memberInfo.getNowmoney() - payAmount, 2) + "</font>"));
        }
    }

    @OnClick(R.id.sureButton)
    public void onViewClicked() {
        // The dialog does not dismiss itself. It passes itself so the callback can close it.
        inter.finish(this);
    }

    public interface FinishActivityInter {
        void finish(PaySuccessDialog dialog);
    }
}
