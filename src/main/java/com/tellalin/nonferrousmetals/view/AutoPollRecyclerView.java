/*
 * Scrolls by posting a single task that moves the list STEP pixels and then posts itself again
 * after TIME_AUTO_POLL ms. Two flags control it: running means the chain of posts should go on,
 * and canRun means start was called, so the end of a touch may resume scrolling. The task stops
 * posting as soon as either flag is false. stop clears running but not canRun, so a touch that
 * ends later still restarts scrolling. The touch, attach and detach callbacks remove the same task
 * before posting it, so at most one chain is queued.
 */
package com.tellalin.nonferrousmetals.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * A RecyclerView that scrolls its content by itself, a little every frame, once start() was
 * called. A finger on the list pauses it; lifting the finger goes on.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * 16 ms is about one frame at 60 Hz. With STEP 2 the content moves 2 × 1000 / 16 = 125 px per
     * second.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;
    private final AutoPollTask autoPollTask;
    private boolean running;
    private boolean canRun;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    private static class AutoPollTask implements Runnable {
        /**
         * Held weakly so that the queued task itself keeps no strong reference to the view.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // Scrolls both axes by STEP; RecyclerView applies only the axes its layout manager
                // can scroll.
                recyclerView.scrollBy(STEP, STEP);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    /**
     * Starts scrolling; a call while it already runs starts it afresh.
     */
    public void start() {
        // stop removes any pending post first, so a second start does not leave two chains running
        // at double speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The ticker's adapter is endless; without a bound on the height a wrap_content list
        // would try to lay out every row.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            // Example: on a screen 1920 px tall, an unspecified height becomes at most 1920, so
            // only about one screen of rows is laid out.
            heightSpec = MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears running but keeps canRun, so the up or cancel event of the same gesture
                // restarts scrolling through start.
                if (running) {
                    running = false;
                    removeCallbacks(autoPollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        // super still handles every event, so the user can drag the list by hand while it is
        // paused.
        return super.onTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the task but left running true, so the task is posted again
        // here. Removing it first avoids a duplicate chain.
        if (running) {
            removeCallbacks(autoPollTask);
            postDelayed(autoPollTask, TIME_AUTO_POLL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // running stays true here, which is what lets onAttachedToWindow resume scrolling.
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
