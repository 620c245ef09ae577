// Stand-in for the outside carousel library class com.jude.rollviewpager.RollPagerView (not served by
// any registry): a RelativeLayout holding a support ViewPager that plays its pages in a loop.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDelay = 4000;
    private int mDuration = -1;
    private boolean mAttached;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
            // Wrapping to the first page jumps instead of scrolling back over every page.
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the pager is added here; the library also adds a page-dot hint view and reads its XML
     * attributes.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPlayDelay(int delay) {
        mDelay = delay;
        restart();
    }

    public void setAnimationDurtion(final int duration) {
        mDuration = duration;
        // ViewPager keeps its Scroller in a private field; swap in one with a fixed duration.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, mDuration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private void restart() {
        mHandler.removeCallbacks(mNext);
        if (mAttached && mDelay > 0) {
            mHandler.postDelayed(mNext, mDelay);
        }
    }
}
