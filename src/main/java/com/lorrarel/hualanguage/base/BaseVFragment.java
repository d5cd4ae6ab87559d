/*
 * Base fragment that loads data lazily on visibility hints. onCreateView inflates the layout once
 * and reuses it, runs initView, loads and attaches the presenter, calls initData and initListener,
 * and resets the visibility flags. setUserVisibleHint passes true to loadData on the first visible
 * hint after each view creation and false afterwards; subclasses decide what that flag means.
 * Clicks pass a per-id double-click filter, and destruction clears Glide caches.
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

public abstract class BaseVFragment<P extends BasePresenter> extends TFragment implements IView, View.OnClickListener {
    protected AppCompatActivity mActivity;
    protected View view;
    protected P mPresenter;
    protected boolean isHandleClick = true;
    /**
     * True only inside setUserVisibleHint, between a visible hint and the load it triggers.
     */
    private Boolean isFragmentVisible = false;
    /**
     * Records whether a load with true has happened since the last onCreateView.
     */
    private Boolean hasCreateView = false;

    protected abstract void initView(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void initData();


    protected abstract void loadData(Boolean isLoadSir);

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
        // Keeping the view means a recreated view reuses the first inflation, while the presenter
        // and init steps still run again.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        initView(savedInstanceState);
        mPresenter = loadPresenter();
        initCommonData();
        initData();
        initListener();
        initVisible();
        return view;

    }

    private void initVisible() {
        // Resetting hasCreateView here makes the next visible hint after each view creation load
        // with true again.
        isFragmentVisible = false;
        hasCreateView = false;
    }

    protected abstract void initListener();


    private void initCommonData() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    //逻辑控制层
    protected abstract P loadPresenter();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before the view exists are ignored, not remembered; for example, a true hint
        // arriving before onCreateView triggers no load until the next true hint.
        if (view == null) {
            return;
        }

        if (isVisibleToUser) {
            isFragmentVisible = true;
        }

        // The first visible hint loads with the LoadSir state and sets hasCreateView; later ones
        // load quietly. Both clear isFragmentVisible, so a load fires once per visible hint.
        if (!hasCreateView && isFragmentVisible) {
            loadData(true);
            hasCreateView = true;
            isFragmentVisible = false;
        } else if (isFragmentVisible) {
            loadData(false);
            isFragmentVisible = false;
        }
    }



    @Override
    public void onClick(View view) {
        if (isHandleClick) {
            if (ClickUtil.isFastDoubleClick(view.getId())) return;
        }

        switch (view.getId()) {

        }
        otherViewClick(view);
    }

    protected abstract void otherViewClick(View view);


    @Override
    public void onDestroy() {
        super.onDestroy();
        GlideUtils.getInstance().clearImageMemoryCache(getActivity());
        GlideUtils.getInstance().clearImageDiskCache(getActivity());
    }



    public void toast(String msg) {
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
