/*
 * Retrofit converter factory that builds one ResponseBodyConverter per service method. The
 * converter gets a Gson adapter for the declared response type and the ParseType from @DataParse.
 * Request-body conversion is left to Converter.Factory, which returns null, so Retrofit falls back
 * to other factories.
 */
package com.lorrarel.hualanguage.http.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义gson转化工厂类
 */

public class HttpConverterFactory extends Converter.Factory {

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static HttpConverterFactory create(Gson gson) {
        return new HttpConverterFactory(gson);
    }

    private final Gson gson;

    private HttpConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit)
    {

        // Methods without @DataParse get DATA, so the body is parsed as JSON into the declared
        // type.
        DataParse.ParseType parseType = DataParse.TYPE_DEFAULT;

        for (Annotation annotation : annotations)
        {
            if (annotation instanceof DataParse)
            {
                parseType = ((DataParse) annotation).type();
                break;
            }
        }

        // nullSafe makes the adapter read a JSON null as null instead of failing.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type)).nullSafe();

        GsonResponseAdapter gsonAdapter = new GsonResponseAdapter(adapter);

        return new ResponseBodyConverter<>(gsonAdapter, parseType);
    }



}
