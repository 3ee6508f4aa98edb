/*
 * Draws the bar itself instead of using ProgressBar's drawable. onMeasure sizes the view to fit
 * the taller of the lines and the text. onDraw splits the inner width at the progress ratio into a
 * reached line, the percentage text and an unreached line, all on the vertical centre. The dp and
 * sp sizes are converted once in the constructor. The single Paint is reused, with its colour and
 * stroke width set again before each part.
 */
package com.tellalin.nonferrousmetals.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that draws its percentage in the bar: the reached part on the left,
 * the text "NN%" after it and the rest of the bar on the right.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int REACHED_COLOR = Color.parseColor("#007AF7");
    private static final int UNREACHED_COLOR = Color.parseColor("#D3D6DA");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextSize;
    private final int mTextOffset;
    private final int mReachedHeight;
    private final int mUnreachedHeight;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = sp2px(12);
        mTextOffset = dp2px(6);
        mReachedHeight = dp2px(2);
        mUnreachedHeight = dp2px(2);
        mPaint.setTextSize(mTextSize);
        setIndeterminate(false);
        // Max is set to 100 so progress maps straight to percent. A later setMax still works,
        // because onDraw reads getMax each time.
        setMax(100);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken straight from the spec, so wrap_content gets whatever width the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (mPaint.descent() - mPaint.ascent());
        int height = getPaddingTop() + getPaddingBottom()
                + Math.max(Math.max(mReachedHeight, mUnreachedHeight), textHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (realWidth <= 0) {
            return;
        }
        canvas.save();
        // Moves the origin to the left padding and the vertical middle, so the lines are drawn at
        // y 0 and x is counted within realWidth.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        // A max of 0 or less falls back to 100 so the ratio never divides by zero.
        int max = getMax() <= 0 ? 100 : getMax();
        float ratio = getProgress() * 1.0f / max;
        // Truncated, not rounded: progress 2 of max 3 gives a ratio of 0.666 and the text 66%.
        String text = (int) (ratio * 100) + "%";
        float textWidth = mPaint.measureText(text);
        // Half of descent plus ascent is negative; drawing at its negation puts the middle of the
        // text on the line.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        float progressPosX = ratio * realWidth;
        boolean noNeedUnreached = false;
        // Near the end the text is pushed left to stay inside the bar. Example: realWidth 300,
        // textWidth 40 and ratio 0.9 give 270, which becomes 260, and the unreached line is
        // dropped.
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            noNeedUnreached = true;
        }

        // Half the gap is left before the text. At zero progress endX is negative, so no reached
        // line is drawn.
        float endX = progressPosX - mTextOffset / 2f;
        if (endX > 0) {
            mPaint.setColor(REACHED_COLOR);
            mPaint.setStrokeWidth(mReachedHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }

        mPaint.setColor(REACHED_COLOR);
        canvas.drawText(text, progressPosX, -textHeight, mPaint);

        if (!noNeedUnreached) {
            // Starts half a gap after the text and runs to the end of the inner width.
            float start = progressPosX + mTextOffset / 2f + textWidth;
            mPaint.setColor(UNREACHED_COLOR);
            mPaint.setStrokeWidth(mUnreachedHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        // Undoes the translate so later drawing on this canvas starts from the untouched origin.
        canvas.restore();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
