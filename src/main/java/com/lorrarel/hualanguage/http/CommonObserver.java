/*
 * Base RxJava observer for network calls that turns common connection failures into short toasts.
 * onSubscribe keeps the Disposable in a protected field for subclasses, onNext does nothing with
 * values, and onError picks a message by exception type; an SSL handshake failure also posts a
 * ChatEventMsg of type 6 on RxBus.
 */
package com.lorrarel.hualanguage.http;

import android.content.Context;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.zenmevik.miaomiao.R;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class CommonObserver<T> implements Observer<T> {
    private final String TAG = "CommonObserver";
    private Context context;

    protected Disposable disposable;


    public CommonObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
        NetworkUtil.isNetworkAvailable(context);
    }

    @Override
    public void onNext(@NonNull T value) {
        if(value == null){
            return;
        }
    }

    /**
     * Connection refusal and socket timeout share the timeout message, an unknown host gets its
     * own, and any other throwable shows nothing. Strings come from the application context, so
     * the toast does not depend on the context passed to the constructor.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof ConnectException) {
            AppToastUtils.showShort(ProApplication.getContext().getString(R.string.app_net_work_timeout));
        } else if (e instanceof SocketTimeoutException) {
            AppToastUtils.showShort(ProApplication.getContext().getString(R.string.app_net_work_timeout));
        } else if (e instanceof UnknownHostException) {
            AppToastUtils.showShort(ProApplication.getContext().getString(R.string.app_net_work_unkown_service));
        } else if(e instanceof SSLHandshakeException){
            AppToastUtils.showShort(ProApplication.getContext().getString(R.string.app_net_work_certi_error));
            ChatEventMsg event = new ChatEventMsg();
            event.setEnentType(6);
            RxBus.getIntanceBus().post(event);

        }
    }

    @Override
    public void onComplete() {

    }
}
