package com.lorrarel.hualanguage.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrarel.hualanguage.base.AppManager;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.ui.dialog.LoadingDialog;
import com.lorrarel.hualanguage.utils.ClickUtil;
import com.lorrarel.hualanguage.utils.ToastCompat;

/**
 * Base for MVP activities, the activity twin of BaseFragment: onCreate sets the layout (kept in
 * the field view), then runs initView, attaches the presenter from loadPresenter, and runs
 * initData and initListener in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends ViewFinderActivity implements IView, View.OnClickListener {
    protected View view;
    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    //逻辑控制层
    protected abstract P loadPresenter();

    protected abstract void otherViewClick(View view);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(view);
        AppManager.getAppManager().addActivity(this);
        initView(savedInstanceState);
        mPresenter = loadPresenter();
        initCommonData();
        initData();
        initListener();
    }

    private void initCommonData() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View view) {
        // A fast repeat click on the same id is dropped before otherViewClick.
        if (ClickUtil.isFastDoubleClick(view.getId())) return;
        otherViewClick(view);
    }

    public void toast(String msg) {
        ToastCompat.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int msgResId) {
        ToastCompat.makeText(getApplicationContext(), msgResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载Loading条
     */
    private LoadingDialog mLoadingDialog;

    public void showLoading() {
        // One dialog is created lazily and reused, and shown only if not already showing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/**
 * Holds findView apart from BaseActivity: a screen that extends BaseActivity without a presenter
 * type (raw) would see a generic method declared in BaseActivity itself erased to View, but keeps
 * the generic form of what BaseActivity inherits.
 */
abstract class ViewFinderActivity extends AppCompatActivity {

    /**
     * findViewById typed by the assignment, e.g. {@code TextView tv = findView(R.id.tv_title);}
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
