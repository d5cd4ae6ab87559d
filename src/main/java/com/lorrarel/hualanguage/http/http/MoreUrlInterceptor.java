/*
 * Redirects each request to one of two base URLs picked by IHttp.CHANGE_BASE_URL and replaces its
 * first path segment. UrlHelper.CHECK_TEST_URL is paired with the segment "android2" and
 * UrlHelper.ON_LINE_URL with "android".
 */
package com.lorrarel.hualanguage.http.http;

import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.http.UrlHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MoreUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        Request.Builder builder = chain.request().newBuilder();

        HttpUrl mBaseUrl;

        if (IHttp.CHANGE_BASE_URL) {

            String pathSegment = "android2";
            mBaseUrl = HttpUrl.parse(UrlHelper.CHECK_TEST_URL);

            // Only the scheme, host and port come from the base URL, and its path is ignored.
            // Segment 0 of the request path is replaced, so /android/user/login becomes
            // /android2/user/login.
            HttpUrl newHttpUrl = url.newBuilder().
                    scheme(mBaseUrl.scheme()).
                    host(mBaseUrl.host()).
                    port(mBaseUrl.port()).
                    setPathSegment(0, pathSegment).
                    build();
            // tag(null) clears the request's tag before it goes on down the chain.
            return chain.proceed(builder.tag(null).url(newHttpUrl).build());
        }else {

            String pathSegment = "android";
            mBaseUrl = HttpUrl.parse(UrlHelper.ON_LINE_URL);

            HttpUrl newHttpUrl = url.newBuilder().
                    scheme(mBaseUrl.scheme()).
                    host(mBaseUrl.host()).
                    port(mBaseUrl.port()).
                    setPathSegment(0, pathSegment).
                    build();
            return chain.proceed(builder.tag(null).url(newHttpUrl).build());

        }

    }
}
