// Stand-in for the upyun Android SDK (com.upyun.library.listener.UpCompleteListener): told once an
// upload ends, with whether it succeeded and the response body (JSON).
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
