package com.ralmetix.bycloudbuffet.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 加载图标：绕Y轴循环翻转
 */
public class FlippingImageView extends ImageView {
	private ObjectAnimator animator;

	public FlippingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts (or restarts) an endless turn around the Y axis, one turn per second.
	 */
	public void startAnimation() {
		if (animator == null) {
			// Created once and reused, so repeated starts never stack animators on the view.
			animator = ObjectAnimator.ofFloat(this, "rotationY", 0f, 360f);
			animator.setDuration(1000);
			// Repeats until cancel(), which onDetachedFromWindow calls.
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
		}
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The turn stops with the window that shows it; startAnimation starts it again.
		if (animator != null) {
			animator.cancel();
		}
	}
}
