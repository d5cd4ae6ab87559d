/*
 * Activity base for ViewModel screens. onCreate sets the layout, the optional immersive bar, and
 * ButterKnife and ViewModelX binding. It then calls onRestore, initArguments, initTitleView,
 * initView, initLifeCycles and initData in that order and registers the activity with AppManager.
 * A shared title bar is wired when its views exist, with v_back finishing the activity. View
 * models added through addViewModel drive a shared LoadingDialog through their dialog-action
 * LiveData, and Umeng analytics are told of resume and pause.
 */
package com.lorrarel.hualanguage.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import cn.xyy.vmx.ViewModelX;

import com.gyf.barlibrary.ImmersionBar;
import com.lorrarel.hualanguage.base.AppManager;
import com.lorrarel.hualanguage.base.viewmodel.BaseViewModel;
import com.lorrarel.hualanguage.ui.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewModelActivity extends BaseFastClickActivity {
	@LayoutRes
	protected abstract int getLayoutId();

	protected void initView() {
	}

	protected Bundle mBundle;
	protected Activity mActivity;

	protected ImmersionBar mImmersionBar;

	private TextView mTopTvTitle, mTopTvRight;
	private View mTopViewBack;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(getLayoutId());
		// Subclasses return false from isImmerEnable to skip ImmersionBar; mImmersionBar then
		// stays null and onDestroy skips its destroy.
		if (isImmerEnable()) {
			mImmersionBar = ImmersionBar.with(this);
			mImmersionBar.keyboardEnable(true).init();
		}
		ButterKnife.bind(this);
		ViewModelX.bind(this);
		if (savedInstanceState != null) {
			// onRestore runs before the intent extras are read, so it cannot rely on initArguments
			// having run.
			onRestore(savedInstanceState);
		}
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			initArguments(mBundle);
		}
		initTitleView();
		initView();
		initLifeCycles(getLifecycle());
		initData();
		AppManager.getAppManager().addActivity(this);
	}


	protected void onRestore(Bundle savedInstanceState) {
	}

	protected void initArguments(Bundle bundle) {
	}

	protected void initLifeCycles(Lifecycle lifecycle) {
	}


	/**
	 * 初始化Title
	 */
	protected void initTitleView() {
		mTopViewBack = findViewById(R.id.v_back);
		mTopTvTitle = findViewById(R.id.tv_title);
		mTopTvRight = findViewById(R.id.tv_right);
		// Each title view may be absent from the layout; missing ones are left unwired.
		if (mTopViewBack != null) {
			mTopViewBack.setOnClickListener(this);
		}
		if (mTopTvRight != null) {
			mTopTvRight.setOnClickListener(this);
		}
		if (mTopTvTitle != null) {
			if (!TextUtils.isEmpty(getTitle())) {
				mTopTvTitle.setText(getTitle());
			}
		}
	}

	protected void initData() {
		// Subclasses that override initData must call super to keep the loading dialog hooked up.
		initExDialogAction();
	}




	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog that may still be showing as the activity goes away.
		hideLoading();
		if (mImmersionBar != null) {
			mImmersionBar.destroy();
		}
		AppManager.getAppManager().finishActivity(this);

	}


	/**
	 * 右侧文字显示控制
	 *
	 * @param status view.gone , invisible , visible
	 */
	protected void setRightViewVisible(int status) {
		if (mTopTvRight != null) {
			mTopTvRight.setVisibility(status);
		}
	}

	/**
	 * 右侧文字设置
	 *
	 * @param str right text
	 */
	protected void setRightViewText(String str) {
		if (mTopTvRight != null) {
			mTopTvRight.setText(str);
		}
	}

	/**
	 * 右侧按钮点击
	 *
	 * @param onClickListener onClickListener
	 */
	protected void setRightViewClick(View.OnClickListener onClickListener) {
		if (mTopTvRight != null) {
			// This replaces the activity as listener, so right-view clicks no longer pass through
			// onClick or its fast-click filter.
			mTopTvRight.setOnClickListener(onClickListener);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This runs after the fast-click filter in super but is not gated by it, so every v_back
		// click finishes the activity.
		if (v.getId() == R.id.v_back) {
			finish();
		}
	}

	protected boolean isImmerEnable() {
		return true;
	}


	/**
	 * Only models added before initData runs are observed, since initExDialogAction walks this
	 * list once.
	 */
	public List<BaseViewModel> mExViewModels = new ArrayList<>();

	public void addViewModel(BaseViewModel model) {
		if (model != null && mExViewModels != null) {
			mExViewModels.add(model);
		}
	}

	protected void initExDialogAction() {
		if (mExViewModels != null && mExViewModels.size() > 0) {
			for (int i = 0; i < mExViewModels.size(); i++) {
				if (mExViewModels.get(i) != null) {
					// Each model is observed with this activity as lifecycle owner, so updates
					// stop once it is destroyed.
					mExViewModels.get(i).getDialogActionMutableLiveData().observe(this, new Observer<BaseViewModel.DialogAction>() {
						@Override
						public void onChanged(@Nullable BaseViewModel.DialogAction dialogAction) {
							switch (dialogAction) {
								case SHOW:
									showLoading();
									break;
								case DISMISS:
									hideLoading();
									break;
								default:
									break;
							}
						}
					});
				}
			}
		}
	}

	/**
	 * 加载Loading条
	 */
	LoadingDialog mLoadingDialog;

	public void showLoading() {
		// The dialog is created on the first show and reused; a second show while it is visible
		// does nothing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}

		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public void hideLoading() {
		// Any exception from dismiss is printed and swallowed so teardown continues.
		try {
			if (mLoadingDialog != null) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
