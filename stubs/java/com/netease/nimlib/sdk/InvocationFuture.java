// Stand-in for the NetEase IM SDK (nimlib): the handle of a request, answered through its callback.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
