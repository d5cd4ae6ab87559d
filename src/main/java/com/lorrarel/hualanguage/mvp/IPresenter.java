package com.lorrarel.hualanguage.mvp;

/**
 * MVP的Presenter层接口， 提供View获取的接口
 *
 */

public interface IPresenter<V extends IView> {
    /**
     * 获取View
     * @return View
     */
    V getIView();

    /**
     * Presenter绑定View
     * @param iView
     */
    void attachView(V iView);

    /**
     * Presenter与View解绑
     *
     */
    void detachView();
}
