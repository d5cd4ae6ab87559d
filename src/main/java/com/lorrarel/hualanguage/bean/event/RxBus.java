/*
 * Provides an app-wide event bus. post pushes any object into one PublishSubject, and each
 * subscriber receives only objects of its requested class posted after it subscribed. doSubscribe
 * delivers on the Android main thread. addSubscription and unSubscribe group the returned
 * Disposables by subscriber class so they can be released together.
 */
package com.lorrarel.hualanguage.bean.event;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

public class RxBus {
    /**
     * volatile lets the double-checked lazy creation in getIntanceBus see a fully built instance.
     * The public constructor still allows separate buses, each with its own subject.
     */
    private static volatile RxBus mRxBus;
    private final Subject<Object> mSubject;

    public RxBus() {
        // toSerialized lets post be called from several threads at once.
        mSubject = PublishSubject.create().toSerialized();
    }

    public static RxBus getIntanceBus() {
        if (mRxBus == null) {
            synchronized (RxBus.class) {
                if (mRxBus == null) {
                    mRxBus = new RxBus();
                }
            }
        }
        return mRxBus;
    }

    public void post(Object o) {
        mSubject.onNext(o);
    }

    public <T>Flowable<T> getObservable(Class<T> type) {
        // BUFFER queues events that a slow subscriber has not yet requested, and ofType drops any
        // object that is not an instance of type.
        return mSubject.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
    }

    public <T>Disposable doSubscribe(Class<T> type, Consumer<T> next, Consumer<Throwable> error) {
        Flowable<T> flowable = getObservable(type);
        // If next throws, the exception goes to the error consumer and that subscription ends.
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    public boolean hasObservers() {
        return mSubject.hasObservers();
    }


    private HashMap<String, CompositeDisposable> mSubscriptionMap;

    /**
     * 将订阅者加入集合，方便解绑，防止内存泄漏
     *
     * @param object
     * @param disposable
     */
    public void addSubscription(Object object, Disposable disposable) {
        if (mSubscriptionMap == null) {
            mSubscriptionMap = new HashMap<>();
        }

        // The map is keyed by class name, so two live instances of one class share a single
        // CompositeDisposable, and unSubscribe on either one disposes both.
        String key = object.getClass().getName();
        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).add(disposable);
        } else {
            CompositeDisposable compositeDisposables = new CompositeDisposable();
            compositeDisposables.add(disposable);
            mSubscriptionMap.put(key, compositeDisposables);
        }

    }

    /**
     * 解绑
     *
     * @param object
     */
    public void unSubscribe(Object object) {
        if (mSubscriptionMap == null) {
            return;
        }

        String key = object.getClass().getName();
        if (!mSubscriptionMap.containsKey(key)) {
            return;
        }

        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).dispose();
        }

        // Removing the entry matters because a disposed CompositeDisposable instantly disposes
        // anything added to it later. After removal, the next add creates a fresh one.
        mSubscriptionMap.remove(key);
    }
}
