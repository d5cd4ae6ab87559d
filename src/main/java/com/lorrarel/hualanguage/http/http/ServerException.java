/*
 * Unchecked exception for network and business errors that carries a numeric code. The code is the
 * status from the response body, or -1 together with the app's network-error string when the
 * exception is built without arguments.
 */
package com.lorrarel.hualanguage.http.http;

import com.lorrarel.hualanguage.ProApplication;
import com.zenmevik.miaomiao.R;

public class ServerException extends RuntimeException {
    int code;

    public ServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public ServerException() {
        super(ProApplication.getContext().getString(R.string.app_net_error));
        code = -1;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getName() + ":{ code = " + code + " , " + getMessage() + " }";
    }
}
