/*
 * Base model that gives subclasses a static accessor for the HTTP API, delegating to
 * IHttp.getHttpService.
 */
package com.lorrarel.hualanguage.base;

import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.mvp.IModel;

public class BaseModel implements IModel {


    /**
     * 返回Api接口
     * @return HttpService
     */
    public static HttpService getHttpService() {
        return IHttp.getHttpService();
    }
}
