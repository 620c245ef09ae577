/*
 * Slides a view in or out of its LinearLayout by animating the view's bottom margin between minus
 * its height and zero, with an accelerate-decelerate curve. The constructor first sets the view's
 * height from the bottom_item_height dimension. Each frame then recomputes the margin from the
 * view's current height and asks the parent to lay out again. The view's layout params must be
 * LinearLayout.LayoutParams, or the casts throw ClassCastException.
 */
package com.ralmetix.bycloudbuffet.anim;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.ralmetix.bycloudbuffet.R;

/**
 * 二级弹起dialog放大缩小动画 <br>
 */

public class ExpandAnimation extends Animation {

    private View mTargetView;
    private boolean isExpandDown;

    /**
     * @param isExpandDown 二级弹起dialog 放大/缩小
     * @param durationMillis 未使用，时长固定为500毫秒
     */
    public ExpandAnimation(View view, boolean isExpandDown,
                           int durationMillis) {
        mTargetView = view;
        this.isExpandDown = isExpandDown;
        setDuration(500);
        setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the last frame's transformation after the animation ends instead of reverting.
        setFillAfter(true);
        resetViewHeight(mTargetView,durationMillis);
    }

    /**
     * 初始化view的高度
     */
    private void resetViewHeight(View view, int durationMillis) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        int height = view.getContext().getResources()
                .getDimensionPixelSize(R.dimen.bottom_item_height);
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // For a height of 100 at interpolatedTime 0.5, expanding gives -100 + 50 = -50 and
        // collapsing gives -50. The first runs from -100 to 0 and the second from 0 to -100.
        int maxTopMargin = mTargetView.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTargetView
                .getLayoutParams();
        if (isExpandDown) {
            // 如果是扩大就从负的高度开始设置
            layoutParams.bottomMargin = -maxTopMargin + (int)(maxTopMargin * interpolatedTime);
        }else{
            layoutParams.bottomMargin = -(int)(maxTopMargin * interpolatedTime);
        }
        mTargetView.setLayoutParams(layoutParams);
        // Requests layout on the parent so the changed margin is measured and placed again on the
        // next pass.
        mTargetView.getParent().requestLayout();
    }
}
