/*
 * Builds a Gson that uses NumberTypeAdapters for int, long, float and double and their boxed
 * types, and writes nulls when serializing.
 */
package com.lorrarel.hualanguage.http.http;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 解析
 */

public class GsonHelper {
    public static Gson getGson() {
        // A new Gson is built on each call. Both the primitive and the boxed class are registered
        // because registerTypeAdapter matches the exact type only.
        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, NumberTypeAdapters.INTEGER_TYPE_ADAPTER)
                .registerTypeAdapter(double.class, NumberTypeAdapters.DOUBLE_TYPE_ADATPER)
                .registerTypeAdapter(float.class, NumberTypeAdapters.FLOAT_TYPE_ADATPER)
                .registerTypeAdapter(long.class, NumberTypeAdapters.LONG_TYPE_ADAPTER)
                .registerTypeAdapter(Integer.class, NumberTypeAdapters.INTEGER_TYPE_ADAPTER)
                .registerTypeAdapter(Double.class, NumberTypeAdapters.DOUBLE_TYPE_ADATPER)
                .registerTypeAdapter(Float.class, NumberTypeAdapters.FLOAT_TYPE_ADATPER)
                .registerTypeAdapter(Long.class, NumberTypeAdapters.LONG_TYPE_ADAPTER)
                .serializeNulls().addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        // Returning false keeps every field, so the strategy excludes nothing.
                        return false;
                    }
                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .create();

        return gson;
    }
}
