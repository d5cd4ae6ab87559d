/*
 * Base fragment that wires a layout, an MVP presenter and click handling for subclasses.
 * onCreateView inflates the layout once and reuses it, then runs initView, loads and attaches the
 * presenter, and calls initData and initListener in that order. Becoming unhidden triggers
 * loadData. Clicks pass a per-id double-click filter before reaching otherViewClick. Destroying
 * the fragment clears Glide's memory and disk image caches.
 */
package com.lorrarel.hualanguage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.avchatkit.common.TFragment;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.ToastCompat;

public abstract class BaseFragment<P extends BasePresenter> extends TFragment implements IView, View.OnClickListener {
    protected AppCompatActivity mActivity;
    protected View view;
    protected P mPresenter;
    protected boolean isHandleClick = true;

    protected abstract void initView(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.mActivity = (AppCompatActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so when the framework recreates the view the same
        // instance is returned; the presenter and the init steps still run again each time.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        initView(savedInstanceState);
        mPresenter = loadPresenter();
        initCommonData();
        initData();
        initListener();
        return view;

    }

    protected abstract void initListener();

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlideUtils.getInstance().clearImageMemoryCache(getActivity());
        GlideUtils.getInstance().clearImageDiskCache(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only fires on show/hide transitions, so the first display of the fragment does not
        // load through here.
        if (!hidden) {
            //相当于Fragment的onResume
            loadData();
        }
    }


    private void initCommonData() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    //逻辑控制层
    protected abstract P loadPresenter();

    @Override
    public void onClick(View view) {
        // Setting isHandleClick to false lets rapid repeated clicks through.
        if (isHandleClick) {
            if (ClickUtil.isFastDoubleClick(view.getId())) return;
        }

        switch (view.getId()) {
        }
        otherViewClick(view);
    }

    protected abstract void otherViewClick(View view);


    public void toast(String msg) {
        // Skipped when the fragment is not attached, since there is then no activity context to
        // toast from.
        if (getActivity() != null)
            ToastCompat.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int msgResId) {
        if (getActivity() != null)
            ToastCompat.makeText(getActivity().getApplicationContext(), msgResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
