/*
 * Asks HttpConverterFactory, built on the app's Gson, for the converter that matches a method's
 * annotations, then runs a body through it. The Api methods are never called: convert reads their
 * annotations by reflection, so each DataParse type, and the case with none, can be tried on the
 * same body.
 */
package com.lorrarel.hualanguage.http.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.lorrarel.hualanguage.bean.SystemVersionBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {

    /** Methods that carry each parse type, as an Api interface would. */
    interface Api {
        /**
         * No DataParse at all: the path that parses the body into the bean.
         */
        void plain();

        @DataParse(type = DataParse.ParseType.NONE)
        void none();

        @DataParse(type = DataParse.ParseType.NOT_DATA)
        void notData();

        @DataParse(type = DataParse.ParseType.RESULT)
        void result();
    }

    /**
     * type is a string, config is null and updnum is empty, to check how leniently numbers are
     * read.
     */
    private static final String JSON =
            "{\"status\":200,\"msg\":\"ok\",\"type\":\"1\",\"config\":null,\"updnum\":\"\",\"kefu\":{\"tips\":\"t\"}}";

    private static Object convert(String method, Type type, String body) throws Exception {
        Annotation[] annotations = Api.class.getDeclaredMethod(method).getAnnotations();
        // The Retrofit argument is null, and the converters tried here work without it.
        Converter<ResponseBody, ?> converter = HttpConverterFactory.create(GsonHelper.getGson())
                .responseBodyConverter(type, annotations, null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void dataByDefaultParsesTheWholeBodyIntoTheBean_numbersLeniently() throws Exception {
        SystemVersionBean bean = (SystemVersionBean) convert("plain", SystemVersionBean.class, JSON);
        assertEquals(200, bean.getStatus());
        assertEquals(1, bean.getType());
        // Lenient reading: "1" gave 1 above, and null and the empty string both give 0.
        assertEquals(0, bean.getConfig());
        assertEquals(0, bean.getUpdnum());
        assertEquals("t", bean.getKefu().getTips());
        // A body of JSON null gives a null result rather than an exception.
        assertNull(convert("plain", SystemVersionBean.class, "null"));
    }

    @Test
    public void noneNotDataAndResultReturnTheTextUnparsed() throws Exception {
        assertEquals(JSON, convert("none", String.class, JSON));
        assertEquals(JSON, convert("notData", String.class, JSON));
        // RESULT hands back even text that is not JSON, unchanged.
        assertEquals("not json", convert("result", String.class, "not json"));
    }

    @Test
    public void aBodyThatDoesNotParseEndsAsServerException() throws Exception {
        try {
            // kefu must be an object. An array there fails to parse, and the failure comes out as
            // ServerException with code -1.
            convert("plain", SystemVersionBean.class, "{\"status\":200,\"kefu\":[1,2]}");
            fail();
        } catch (ServerException e) {
            assertEquals(-1, e.getCode());
        }
    }
}
