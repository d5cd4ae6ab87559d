/*
 * Retrofit converter that reads the whole body as a string and then handles it by ParseType. NONE,
 * NOT_DATA and RESULT return the raw string, while DATA parses it with the adapter. Any exception
 * inside is printed and replaced by a ServerException, and the body is closed in every case.
 */
package com.lorrarel.hualanguage.http.http;

import com.lorrarel.hualanguage.utils.L;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义gson转化器
 */

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private String name = "data";
    private final ResponseAdapter<T> adapter;
    private DataParse.ParseType parseType = DataParse.TYPE_DEFAULT;

    public ResponseBodyConverter(ResponseAdapter<T> adapter)
    {
        this.adapter = adapter;
    }

    public ResponseBodyConverter(ResponseAdapter<T> adapter, DataParse.ParseType parseType)
    {
        this.adapter = adapter;
        this.parseType = parseType;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String content = value.string();
            if (parseType == DataParse.ParseType.NONE)
            {
                return (T) content;
            }
            else if (parseType == DataParse.ParseType.DATA)
            {
                // Substitutes "{}" so that the adapter sees an empty object rather than null.
                if (content == null || content == JSONObject.NULL) {
                    L.e("converter null initial");
                    content = "{}";
                }
                return adapter.fromJson(content);
            }
            else if (parseType == DataParse.ParseType.NOT_DATA)
            {
                return (T)content;
            }
            else if (parseType == DataParse.ParseType.RESULT)
            {
                return (T)content;
            }
        }catch (Exception e){
            // Parse errors end here, so they reach the caller as a generic ServerException rather
            // than the original exception.
            e.printStackTrace();
        }
        finally {
            value.close();
        }

        // 未知解析类型或解析失败
        throw new ServerException();
    }
}
