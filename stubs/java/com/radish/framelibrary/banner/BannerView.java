// Stand-in for com.radish.framelibrary.banner.BannerView (outside library, not served by any registry).
package com.radish.framelibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner: a ViewPager showing the pages of a PagerAdapter (one page per item, getCount() = item
 * count), turning to the next page every scroll duration once start() was called, and a close
 * button in the top right corner (hidden until seClosetVisibility(View.VISIBLE)).
 * A click on a page reports the page's position to the OnItemClickListener.
 */
public class BannerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final TextView mTvClose;
    private int mScrollDuration = 3000;
    private boolean mStarted;
    private OnItemClickListener mOnItemClickListener;
    private OnCloseClickListener mOnCloseClickListener;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
            }
            scheduleNext();
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // The pages stay still while the user holds them.
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    BannerView.this.removeCallbacks(mNextPage);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    scheduleNext();
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        mViewPager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The page a user can click is the one on screen, i.e. the current item.
                child.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, mViewPager.getCurrentItem());
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        mTvClose = new TextView(context);
        mTvClose.setText("×");
        mTvClose.setTextColor(Color.WHITE);
        mTvClose.setTextSize(16);
        mTvClose.setGravity(Gravity.CENTER);
        mTvClose.setBackgroundColor(Color.parseColor("#66000000"));
        mTvClose.setVisibility(View.GONE);
        mTvClose.setOnClickListener(v -> {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener.onCloseClick(v);
            }
        });
        LayoutParams closeParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        int margin = (int) (8 * density);
        closeParams.setMargins(margin, margin, margin, margin);
        addView(mTvClose, closeParams);
    }

    /**
     * Time in milliseconds each page stays before the banner turns to the next one.
     */
    public void setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        mOnCloseClickListener = onCloseClickListener;
    }

    /**
     * Shows or hides the close button.
     */
    public void seClosetVisibility(int visibility) {
        mTvClose.setVisibility(visibility);
    }

    /**
     * Starts turning the pages automatically.
     */
    public void start() {
        mStarted = true;
        scheduleNext();
    }

    private void scheduleNext() {
        removeCallbacks(mNextPage);
        if (mStarted && isAttachedToWindow()) {
            postDelayed(mNextPage, mScrollDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCloseClickListener {
        void onCloseClick(View view);
    }
}
