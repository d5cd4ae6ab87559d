/*
 * Sends a request through an OkHttpClient with two interceptors: MoreUrlInterceptor, then a last
 * one that records the rewritten URL and answers 200 itself, so no network is used. The test sets
 * the static UrlHelper addresses and the CHANGE_BASE_URL switch, and restore puts all three back
 * after each test. It runs on the plain JVM runner.
 */
package com.lorrarel.hualanguage.http.http;

import static org.junit.Assert.assertEquals;

import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.http.UrlHelper;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;

public class MoreUrlInterceptorTest {

    /**
     * JUnit makes a new instance for each test, so these fields hold the UrlHelper values in force
     * before that test overwrites them, ready for restore.
     */
    private final String onLine = UrlHelper.ON_LINE_URL;
    private final String checkTest = UrlHelper.CHECK_TEST_URL;

    @After
    public void restore() {
        UrlHelper.ON_LINE_URL = onLine;
        UrlHelper.CHECK_TEST_URL = checkTest;
        IHttp.CHANGE_BASE_URL = false;
    }

    /** Sends the request through MoreUrlInterceptor and returns the URL that would go out. */
    private static HttpUrl sent(String url) throws Exception {
        // A one-element array, because the lambda below can only capture a variable that is
        // effectively final.
        HttpUrl[] seen = new HttpUrl[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MoreUrlInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request().url();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen[0];
    }

    @Test
    public void takesSchemeHostPortFromTheUrlTheSwitchPicks_andSetsTheFirstSegment() throws Exception {
        UrlHelper.ON_LINE_URL = "http://127.0.0.1:8080/android/";
        UrlHelper.CHECK_TEST_URL = "https://127.0.0.2:8443/android2/";
        String request = "https://placeholder.example/api/index.php?m=user_login";

        IHttp.CHANGE_BASE_URL = false;
        assertEquals("http://127.0.0.1:8080/android/index.php?m=user_login", sent(request).toString());

        IHttp.CHANGE_BASE_URL = true;
        assertEquals("https://127.0.0.2:8443/android2/index.php?m=user_login", sent(request).toString());
    }
}
