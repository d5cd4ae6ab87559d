/*
 * Base for a plain object acting as an MVP view: construction obtains the subclass's presenter and
 * attaches this object to it when non-null.
 */
package com.lorrarel.hualanguage.base;

import com.lorrarel.hualanguage.mvp.IView;

public abstract class BaseAVChatUI<P extends BasePresenter> implements IView {

	//逻辑控制层

	protected P mPresenter;

	/**
	 *  加载presenter
	 * @return presenter
	 */
	protected abstract P loadPresenter();

	protected BaseAVChatUI() {
		mPresenter = loadPresenter();
		initCommonData();
	}

	/**
	 * 初始化数据
	 */
	private void initCommonData() {
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}
	}
}
