/*
 * Static helpers that build and show dialogs for an Activity; only the wait dialog is defined
 * here.
 */
package com.tellalin.nonferrousmetals.view.dialog;

import android.app.Activity;

import com.radish.framelibrary.dialog.RadishDialog;

/**
 * Shared dialogs of the app.
 */
public class BaseShowDialog {

    /**
     * Shows a wait dialog with the given text and returns it; the caller dismisses it when the
     * work is done.
     */
    public static RadishDialog showWaitForDialog(Activity activity, String title) {
        RadishDialog dialog = new RadishDialog(activity, title);
        // Not cancelable, so it stays up until the caller dismisses the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
