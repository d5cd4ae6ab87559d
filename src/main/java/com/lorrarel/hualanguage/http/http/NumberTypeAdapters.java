package com.lorrarel.hualanguage.http.http;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorrarel.hualanguage.utils.L;

import java.io.IOException;

public class NumberTypeAdapters {
    public static final DoubleTypeAdatper DOUBLE_TYPE_ADATPER = new DoubleTypeAdatper();
    public static final FloatTypeAdatper FLOAT_TYPE_ADATPER = new FloatTypeAdatper();
    public static final LongTypeAdapter LONG_TYPE_ADAPTER = new LongTypeAdapter();
    public static final IntegerTypeAdapter INTEGER_TYPE_ADAPTER = new IntegerTypeAdapter();



    /**
     * Any value that cannot be read turns into 0. For the int adapter "3.0" and "12abc" both give
     * 0, as do JSON null, "" and a boolean.
     */
    private abstract static class NumberTypeAdapter<T extends Number> extends TypeAdapter<T> {
        protected abstract T parse(String value);

        @Override
        public T read(JsonReader reader) throws IOException {
            try {
                // The null must be consumed, or the reader stays on it and the next read fails.
                if (reader.peek() == JsonToken.NULL) {
                    L.e("JsonToken.NULL");
                    reader.nextNull();
                    return parse("0");
                }
                // nextString also accepts number tokens and returns their text, so 42 and "42"
                // both parse.
                String value = reader.nextString();
                if (value== null|| value.equals("")) {
                    return parse("0");
                }
                return parse(value);
            } catch (Exception e) {
                return parse("0");
            }
        }

        @Override
        public void write(JsonWriter writer, Number value) throws IOException {
        }
    }

    static class IntegerTypeAdapter extends NumberTypeAdapter<Integer> {
        private IntegerTypeAdapter() {
            super();
        }

        @Override
        protected Integer parse(String value) {
            return Integer.valueOf(value);
        }
    }

    static class LongTypeAdapter extends NumberTypeAdapter<Long> {
        private LongTypeAdapter() {
            super();
        }

        @Override
        protected Long parse(String value) {
            if (TextUtils.isEmpty(value)){
                return Long.parseLong("-1");
            }
            return Long.valueOf(value);
        }
    }

    static class FloatTypeAdatper extends NumberTypeAdapter<Float> {
        private FloatTypeAdatper() {
            super();
        }

        @Override
        protected Float parse(String value) {
            return Float.valueOf(value);
        }
    }

    static class DoubleTypeAdatper extends NumberTypeAdapter<Double> {
        private DoubleTypeAdatper() {
            super();
        }

        @Override
        protected Double parse(String value) {
            return Double.valueOf(value);
        }
    }
}
