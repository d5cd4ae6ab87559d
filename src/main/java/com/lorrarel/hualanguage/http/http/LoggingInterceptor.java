/*
 * OkHttp interceptor that adds the stored token header, logs the request line, its body and the
 * response content, and throws ServerException on transport failure, a non-2xx or empty response,
 * or a non-200 "status" in the JSON body. The body can be read only once, so it is read into a
 * string, checked, and then replaced by a new body with the same content.
 */
package com.lorrarel.hualanguage.http.http;

import android.text.TextUtils;

import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.SPUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getCanonicalName();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .addHeader("token", SPUtils.get("token", ""))
                .build();
        RequestBody requestBody = request.body();
        String rBody = request.method() + " " + request.url();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a Buffer only for logging; the request itself is sent with
            // its original RequestBody.
            requestBody.writeTo(buffer);
            rBody += "\n" + buffer.readUtf8();
        }

        // 执行请求
        // 异常捕获
        Response response = null;
        // A network IOException is logged and swallowed here, so the single check below reports it
        // as a ServerException.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            L.e(request.url() + ">>>>>>请求失败>>>>>>>" + e);
        }
        // 服务器异常
        if (response == null || !response.isSuccessful() || response.body() == null) {
            if (response != null) {
                rBody += "\ncode:" + response.code() + " body:" + response.body();
                if (response.body() != null) response.body().close();
            }
            L.e(">>>>>>请求失败 >>>>>>>" + rBody);
            throw new ServerException();
        }
        // 响应数据
        MediaType contentType = response.body().contentType();
        // string() consumes the body, which is why a new ResponseBody is built from content below.
        String content = response.body().string();
        rBody += "\ncontent:" + content;
        L.i(rBody);
        // 服务器异常
        checkResponse(content);
        ResponseBody body = ResponseBody.create(contentType, content);
        response = response.newBuilder().body(body).build();
        return response;
    }

    /**
     * Reads the top-level "status" field, which is 0 when absent. A value of 200 passes. 401 and
     * 402 post an EventMsg of type 2 on RxBus and show msg, but the response still goes through.
     * Any other value, e.g. a body without status, throws ServerException carrying msg and that
     * code.
     */
    private void checkResponse(String content) {
        if (content == null) {
            throw new ServerException();
        }
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.optInt("status", 0);
            if (code == 200) {
                // 业务成功
            } else if (code == 401 || code == 402) {// 登录过期
                EventMsg msg = new EventMsg();
                msg.setEnentType(2);
                RxBus.getIntanceBus().post(msg);

                String reason = obj.optString("msg", "请重新登录");
                if (!TextUtils.isEmpty(reason)){
                    AppToastUtils.showShort(reason);
                }
            } else {
                // 业务异常
                String reason = obj.optString("msg", "请求失败");
                throw new ServerException(reason,code);
            }
        } catch (JSONException e) {
            // Content that is not a JSON object, such as a JSON array or an HTML page, ends here
            // as a generic ServerException.
            L.e(e.getMessage());
            throw new ServerException();
        }
    }
}
