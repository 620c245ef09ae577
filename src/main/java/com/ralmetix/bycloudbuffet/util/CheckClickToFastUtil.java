/*
 * Uses a view's tag as the last click time in milliseconds, and reports a click as too fast when
 * it comes within the given delay of the previous one.
 */
package com.ralmetix.bycloudbuffet.util;

import android.view.View;

/**
 * 防止点击过快
 */

public class CheckClickToFastUtil {
    public static boolean isClickFast(View view, long MIN_CLICK_DELAY_TIME) {
        if (view.getTag() != null) {
            long lastClickTime = (long) view.getTag();
            long currentTime = System.currentTimeMillis();
            if (lastClickTime == 0) {
                view.setTag(currentTime);
                return false;
            } else if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                view.setTag(currentTime);
                return false;
            } else {
                // With a delay of 500, clicks at 1000, 1300 and 1700 give false, true and true,
                // because each rejected click still resets the stored time.
                view.setTag(currentTime); // 更新之前的时间，可以防止用户在有效时间之间又一次点击，即使点击时间间隔小于MIN_CLICK_DELAY_TIME也会提示用户。
                return true;
            }
        } else {
            view.setTag(System.currentTimeMillis());
            return false;
        }
    }
}
