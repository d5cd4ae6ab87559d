/*
 * ViewModel base that publishes dialog show and dismiss requests through LiveData and gathers Rx
 * subscriptions so they are disposed when the ViewModel is cleared.
 */
package com.lorrarel.hualanguage.base.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorrarel.hualanguage.http.http.Http;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel {

    private CompositeDisposable mDisposables;

    protected MutableLiveData<DialogAction> mDialogActionMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<DialogAction> getDialogActionMutableLiveData() {
        return mDialogActionMutableLiveData;
    }

    public void setDialogActionMutableLiveData(DialogAction dialogAction) {
        // LiveData setValue must be called on the main thread.
        mDialogActionMutableLiveData.setValue(dialogAction);
    }


    protected <T> T getApi(Class<T> c) {
        return Http.api(c);
    }


    /**
     * The composite is made on first use, so a ViewModel that never subscribes allocates none.
     */
    protected void add(final Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Nulling after dispose lets a later add start a fresh composite, since a disposed one
        // disposes anything added to it at once.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }
    }


    /**
     * 弹窗操作枚举
     */
    public enum DialogAction {
        /**
         * 显示
         */
        SHOW("0"),
        SHOW_STICKY("2"),
        /**
         * 关闭
         */
        DISMISS("1");


        /**
         * Each constant carries a string id; setId replaces it on that shared constant.
         */
        private String Id;

        DialogAction(String id) {
            Id = id;
        }


        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }
    }

}
