/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and text, and treats an
 * ACTION_UP inside that slot as a request to empty the field. onFocusChanged and onTextChanged
 * both decide visibility through setClearIconVisible. That method keeps the other three compound
 * drawables from the layout.
 */
package com.tellalin.nonferrousmetals.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its end, shown while it has focus and text. A tap on the icon
 * empties the field through setText(""), so the caller's TextWatchers see the empty text.
 */
public class ClearWriteEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the usual EditText look for views
        // inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // The icon is sized from the text: 16 sp text at density 2 gives a text size of 32 px
            // and an icon of (int) 38.4 = 38 px square.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Starts hidden; the icon appears only once the field has both focus and text.
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables uses the bounds already set rather than the intrinsic size, which
        // is why the constructor calls setBounds. Index 2 is the right slot.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && !TextUtils.isEmpty(getText()));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from the super constructor, before mClearDrawable is set.
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only while the icon is shown, so when it is hidden the same area acts as normal
        // text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from where the right compound padding begins to the inner edge of
            // the right padding. Example: width 600, right padding 20 and total right padding 80
            // give x from 520 to 580.
            int iconStart = getWidth() - getTotalPaddingRight();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                // Returning true consumes this up event, so super does not also treat it as a tap
                // on the text.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
