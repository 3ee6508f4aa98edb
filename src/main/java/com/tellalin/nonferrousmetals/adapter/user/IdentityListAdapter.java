/*
 * Reuses SelectionStateListAdapter unchanged: the first row starts highlighted, and a click
 * highlights the row and passes its text to the listener.
 */
package com.tellalin.nonferrousmetals.adapter.user;

import android.app.Activity;

import com.tellalin.nonferrousmetals.adapter.mine.SelectionStateListAdapter;

import java.util.List;

/**
 * 用户身份列表；点一行把该身份名称交给监听器
 */
public class IdentityListAdapter extends SelectionStateListAdapter {

    public IdentityListAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }
}
