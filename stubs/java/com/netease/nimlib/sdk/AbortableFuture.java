// Stand-in for the NetEase IM SDK (nimlib): a request handle (the log-in's).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
