/*
 * Wraps LinearLayoutManager's layout pass in a catch for IndexOutOfBoundsException. When the
 * adapter and the list's state do not match, the pass prints a stack trace and ends instead of
 * crashing the app.
 */
package com.tellalin.nonferrousmetals.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when a list is changed under it without a matching notify call.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After the catch the layout pass simply ends; nothing here retries it.
            e.printStackTrace();
        }
    }
}
