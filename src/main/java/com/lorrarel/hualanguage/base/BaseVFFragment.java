/*
 * Base fragment that loads data on visibility hints and wraps its layout in a LoadSir status
 * layout. onCreateView inflates once, registers LoadSir and returns its load layout. It then runs
 * initView, attaches the presenter, calls initData and initListener, and resets the visibility
 * flags. setUserVisibleHint calls loadData(true) on the first visible hint after each view
 * creation and loadData(false) on later ones. A reload click on the error layout reaches
 * onNetReload only when the network is available.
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

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.netease.nim.avchatkit.common.TFragment;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.GlideUtils;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.lorrarel.hualanguage.utils.ToastCompat;
import com.zenmevik.miaomiao.R;

public abstract class BaseVFFragment<P extends BasePresenter> extends TFragment implements IView, View.OnClickListener {
    protected AppCompatActivity mActivity;
    protected View view;
    protected P mPresenter;
    protected boolean isHandleClick = true;
    /**
     * Set by a visible hint and cleared by whichever load it triggers, so it only carries a
     * pending load within one setUserVisibleHint call.
     */
    private Boolean isFragmentVisible = false;
    /**
     * Records whether a load with the LoadSir flag has happened since the last onCreateView.
     */
    private Boolean hasCreateView = false;

    //状态页面
    protected LoadService mBaseLoadService;

    protected abstract void initView(Bundle bundle);

    protected abstract int getLayoutId();

    protected abstract void initData();


    protected abstract void loadData(Boolean isLoadSir);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mActivity = (AppCompatActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            //加载失败状态
            registLoadSir();
            // From here view is the LoadSir wrapper, which is what the framework displays; being
            // non-null, it also makes later onCreateView calls skip inflating and registering
            // again.
            view = mBaseLoadService.getLoadLayout();
        }

        initView(savedInstanceState);
        mPresenter = loadPresenter();
        initCommonData();
        initData();
        initListener();
        initVisible();
        return view;

    }

    private void registLoadSir() {
        // Registers the just-inflated content view, so this must run after inflation and before
        // view is replaced by the load layout.
        mBaseLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Only the view with id ll_error triggers a reload; with no network a neterror
                // toast is shown and onNetReload is not called.
                if (v.getId() == R.id.ll_error) {
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        toast(getResources().getString(R.string.neterror));
                        return;
                    }
                    onNetReload(v);
                }
            }
        });
    }
    
    /**
     * 网络重连 点击事件
     * @param v v
     */
    protected abstract void onNetReload(View v);


    private void initVisible() {
        // Runs at the end of every onCreateView, so a recreated view gets a fresh loadData(true)
        // on its next visible hint.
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
        // Hints arriving before onCreateView are dropped, not queued; a fragment already visible
        // when its view is created gets no load until the next hint.
        if (view == null) {
            return;
        }

        if (isVisibleToUser) {
            isFragmentVisible = true;
        }

        // With hasCreateView false, the load asks for the LoadSir state and sets
        // hasCreateView. The other branch loads quietly. Both clear isFragmentVisible.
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
