// Stand-in for the NetEase IM SDK (nimlib): a request handle (the log-in's), answered through its
// callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
