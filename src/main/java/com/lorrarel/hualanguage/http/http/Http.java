package com.lorrarel.hualanguage.http.http;

import com.lorrarel.hualanguage.http.UrlHelper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app, built on first use. MoreUrlInterceptor rewrites scheme, host,
 * port and first path segment of every request from UrlHelper, so the base URL given here only
 * needs to parse. Calls run synchronously on the thread that subscribes (see CommonTransformer).
 * Every answer, refusals too, reaches the models as its bean: they route it by its status (401/402
 * to failIllegalInfo, 405 to the low-balance callback, others to failInfo). LoggingInterceptor,
 * which turns any other status into a ServerException, would leave those routes dead, so it is
 * not in the chain.
 */
public class Http {

    private static Retrofit retrofit;

    public static <T> T api(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new MoreUrlInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlHelper.ON_LINE_URL)
                    .client(client)
                    .addConverterFactory(HttpConverterFactory.create(GsonHelper.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
