/*
 * Makes the pager as tall as the page at mCurrent. Pages register their root views in
 * mChildrenViews by position. onMeasure measures the registered view with unbounded height and
 * then fixes the pager's height to the result. Selecting a page, or registering the current one,
 * calls requestLayout so the height is measured again.
 */
package com.tellalin.nonferrousmetals.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager inside a ScrollView: it takes the height of the page on screen. Each page's
 * fragment hands in its root view with setObjectForPosition.
 */
public class ViewPagerForScrollView extends ViewPager {
    /**
     * Keyed by page position; registering the same position twice replaces the older view.
     */
    private final Map<Integer, View> mChildrenViews = new HashMap<>();
    private int mCurrent;

    public ViewPagerForScrollView(Context context) {
        this(context, null);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetHeight(position);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(mCurrent);
        if (child != null) {
            // An unspecified height lets the page report its full content height instead of the
            // space the ScrollView offers.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            // A page that is empty or not laid out yet measures 0, and the pager then keeps the
            // height spec it was given.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures the pager again with the height of the page at current.
     */
    public void resetHeight(int current) {
        mCurrent = current;
        requestLayout();
    }

    /**
     * Records the root view of the page at position.
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
        // Only the current page decides the height, so registering any other page needs no new
        // layout.
        if (position == mCurrent) {
            requestLayout();
        }
    }
}
