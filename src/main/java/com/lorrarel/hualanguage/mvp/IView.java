package com.lorrarel.hualanguage.mvp;

/**
 * MVP的View层接口，目前接口中无内容，作用是为了进行类的限制
 *
 */

public interface IView {
}
