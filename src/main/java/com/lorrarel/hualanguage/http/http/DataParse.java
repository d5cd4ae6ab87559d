/*
 * Runtime method annotation that chooses how a response body becomes the return value.
 * HttpConverterFactory reads it from the service method and passes its ParseType to
 * ResponseBodyConverter.
 */
package com.lorrarel.hualanguage.http.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 可在Api 接口类方法上添加自定义注解。解析数据的时候会判断该数据
 *
 */

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataParse {

    enum ParseType{
        //不解析直接返回string
        NOT_DATA,
        //解析data 字段后的数据
        DATA,
        //none 不做任何解析处理
        NONE,
        //解析完整数据
        RESULT;
    }

    ParseType TYPE_DEFAULT = ParseType.DATA;

    ParseType type() default ParseType.DATA;

}
