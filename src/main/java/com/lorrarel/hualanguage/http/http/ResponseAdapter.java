/*
 * Turns a JSON string into a value of type T; GsonResponseAdapter implements it.
 */
package com.lorrarel.hualanguage.http.http;

import java.io.IOException;

public interface ResponseAdapter<T>
{
    T fromJson(String value) throws IOException;
}
