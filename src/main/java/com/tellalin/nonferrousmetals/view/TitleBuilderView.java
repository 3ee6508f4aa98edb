/*
 * Wraps the three views of an included title bar, found once by id in the constructor. Chained
 * setters change them, and each setter makes its view visible before setting it. Because the views
 * are looked up only once, the builder must be created after the layout is in place. A missing id
 * leaves a null field, and the matching setter then throws a NullPointerException.
 */
package com.tellalin.nonferrousmetals.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;

/**
 * Fills the title bar that a screen's layout includes (left icon title_left_imageview, middle
 * title title_middle_textview, right text title_right_textview). Every setter returns this, so
 * calls can be chained.
 */
public class TitleBuilderView {
    private final ImageView left_imageview;
    private final TextView middle_textview;
    private final TextView right_textview;

    /**
     * For an activity: the title bar is looked up in its window.
     */
    public TitleBuilderView(Activity activity) {
        // The decor view is searched, so the activity must already have called setContentView.
        this(activity.getWindow().getDecorView());
    }

    /**
     * For a fragment or any view tree: the title bar is looked up under root.
     */
    public TitleBuilderView(View root) {
        left_imageview = root.findViewById(R.id.title_left_imageview);
        middle_textview = root.findViewById(R.id.title_middle_textview);
        right_textview = root.findViewById(R.id.title_right_textview);
    }

    /**
     * The setters only ever make a view visible and none hides one again, so any hidden state
     * comes from the layout.
     */
    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setVisibility(View.VISIBLE);
        left_imageview.setImageResource(resId);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        middle_textview.setVisibility(View.VISIBLE);
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setVisibility(View.VISIBLE);
        right_textview.setText(text);
        return this;
    }

    /**
     * The listener gets the left icon, so v.getId() is R.id.title_left_imageview.
     */
    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        left_imageview.setOnClickListener(listener);
        return this;
    }

    /**
     * The listener gets the right text, so v.getId() is R.id.title_right_textview.
     */
    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    /**
     * Hands out the right TextView itself, for changes that no setter covers.
     */
    public TextView getRight_textview() {
        return right_textview;
    }
}
