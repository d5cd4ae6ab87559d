/*
 * Writes each RequestBody that JsonBodyHelper builds back out as text and compares it with an
 * exact JSON string, so spacing and element order both count.
 */
package com.lorrarel.hualanguage.http.http;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonBodyHelperTest {

    /**
     * writeTo copies the whole body into the Buffer, and readUtf8 reads all of it back.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void listGoesUnderItsKeyAsAnArray_otherValuesAsThemselves() throws Exception {
        assertEquals("{\"ids\":[1,2,3]}", text(JsonBodyHelper.parse("ids", Arrays.asList(1, 2, 3))));
        assertEquals("{\"name\":\"ann\"}", text(JsonBodyHelper.parse("name", "ann")));
    }

    @Test
    public void parse1RemovesEveryMatchOfTheKey() throws Exception {
        // Trace: with the key "x", "xa" becomes "a" and "bx" becomes "b", so a match is removed at
        // the start of an element and at the end alike.
        assertEquals("[\"a\",\"b\"]", text(JsonBodyHelper.parse1(Arrays.asList("xa", "bx"), "x")));
    }
}
