/*
 * Gives every screen one fixed startup and teardown path. Subclasses supply the layout id and the
 * five init steps. The base class owns the ButterKnife binding and the optional EventBus
 * subscription, and undoes both in onDestroy.
 */
package com.tellalin.nonferrousmetals.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate sets mActivity, shows the layout from initLayout(), binds the
 * views, registers with EventBus when registerEventBus() says so, and then runs initBundle,
 * initTitle, initView, initData and initListener in that order.
 */
public abstract class MyBaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Must come after setContentView, since ButterKnife looks the views up in the content just
        // set.
        unbinder = ButterKnife.bind(this);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initTitle();
        initView();
        initData();
        initListener();
    }

    protected abstract void initBundle();

    protected abstract int initLayout();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Screens with @Subscribe methods return true.
     */
    protected boolean registerEventBus() {
        // EventBus.register throws when the class has no @Subscribe method, hence the default of
        // false.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // registerEventBus() is asked again here, so it must give the same answer for the whole
        // lifetime. isRegistered skips unregistering when registration never happened.
        if (registerEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
