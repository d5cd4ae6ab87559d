package com.lorrarel.hualanguage.http;

import com.lorrarel.hualanguage.http.http.Http;

/**
 * Static holder for the HTTP switches. CHANGE_BASE_URL is set from the version check
 * (type 1 turns it on) and read by MoreUrlInterceptor to pick CHECK_TEST_URL over ON_LINE_URL.
 */
public class IHttp {

    public static boolean CHANGE_BASE_URL = false;

    /**
     * The same service as Http.api(HttpService.class), from the one shared client.
     */
    public static HttpService getHttpService() {
        return Http.api(HttpService.class);
    }
}
