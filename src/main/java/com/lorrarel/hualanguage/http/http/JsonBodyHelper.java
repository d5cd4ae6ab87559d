/*
 * Builds application/json request bodies from a Gson-serialized object, a JSONObject, or a single
 * key/value pair.
 */
package com.lorrarel.hualanguage.http.http;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBodyHelper {

    public static RequestBody parse(Object map) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

    public static RequestBody parse(JSONObject map) {
        Log.e("JsonBodyHelper", "parse map str:" + map.toString());
        return RequestBody.create(MediaType.parse("application/json"), map.toString());
    }

    public static RequestBody parse(String key, Object obj) {
        JSONObject map = new JSONObject();
        try {
            // Lists are copied item by item into a JSONArray, so key "ids" with [1, 2] gives
            // {"ids":[1,2]}.
            if (obj instanceof List<?>) {
                List temp = (List) obj;
                JSONArray array = new JSONArray();
                for (Object item : temp) {
                    array.put(item);
                }
                map.put(key, array);
            } else {
                map.put(key, obj);
            }
        } catch (JSONException e) {
            // If put throws, the error is only printed and the body is built from the object as it
            // stands, e.g. {} when nothing was added.
            e.printStackTrace();
        }
        return RequestBody.create(MediaType.parse("application/json"), map.toString());
    }

    public static RequestBody parse1(Object map, String key) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        // replaceAll treats key as a regular expression and removes every match from the whole
        // JSON text, names and values alike, so key "_" turns {"a_b":"c_d"} into {"ab":"cd"}.
        s = s.replaceAll(key, "");
        return RequestBody.create(MediaType.parse("application/json"), s);
    }

}
