package com.lorrarel.hualanguage.mvp;

/**
 * MVP的Model层接口
 *
 */
public interface IModel {
}
