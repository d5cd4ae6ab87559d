/*
 * Wraps a Gson TypeAdapter behind ResponseAdapter so that ResponseBodyConverter can turn a JSON
 * string into T without using Gson directly.
 */
package com.lorrarel.hualanguage.http.http;

import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * gson转化
 */

public class GsonResponseAdapter<T> implements ResponseAdapter<T>
{

    private TypeAdapter<T> adapter;

    public GsonResponseAdapter(TypeAdapter<T> adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public T fromJson(String json) throws IOException
    {
        return adapter.fromJson(json);
    }

}
