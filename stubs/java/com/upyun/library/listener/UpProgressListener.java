// Stand-in for the upyun Android SDK (com.upyun.library.listener.UpProgressListener): told how many
// bytes of an upload have been written.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
