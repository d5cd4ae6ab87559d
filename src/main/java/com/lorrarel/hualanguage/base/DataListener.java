/*
 * Three outcome callbacks, each receiving a value of type T.
 */
package com.lorrarel.hualanguage.base;

public interface DataListener<T> {
    void successInfo(T t);

    void failInfo(T t);

    void failIllegalInfo(T t);
}
