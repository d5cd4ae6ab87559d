package com.lorrarel.hualanguage.base;

import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.IPresenter;
import com.lorrarel.hualanguage.mvp.IView;

import java.util.HashMap;

/**
 * Base of every presenter. The view is attached by the base screen right after loadPresenter and
 * detached when the screen goes away; after that getIView() answers null, which is why the
 * presenters check it before calling back.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    private V mIView;

    @Override
    public V getIView() {
        return mIView;
    }

    @Override
    public void attachView(V iView) {
        this.mIView = iView;
    }

    @Override
    public void detachView() {
        this.mIView = null;
    }

    /**
     * @return the models of this presenter by the key each request looks up
     */
    public abstract HashMap<String, IModel> getIModelMap();

    /**
     * @param models models
     * @return the models put under the keys the presenter's requests use
     */
    public abstract HashMap<String, IModel> loadModelMap(IModel... models);
}
