// Stand-in for com.radish.framelibrary.base.BaseFragment (outside library, not served by any registry).
package com.radish.framelibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment template: onAttach keeps the host in mActivity; onCreateView inflates initLayout()
 * into mView, binds the views, registers with EventBus when registerEventBus() says so, then runs
 * initBundle, initView, initData and initListener in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initData();
        initListener();
        return mView;
    }

    /**
     * The root view inflated from initLayout().
     */
    public View getContentView() {
        return mView;
    }

    protected abstract void initBundle();

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Fragments with @Subscribe methods return true.
     */
    protected boolean registerEventBus() {
        return false;
    }

    /**
     * The views stay bound until the fragment itself goes: its requests may still answer after
     * its view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
