/*
 * Pairs userVerify2, which takes a real name, an idCard value and three image strings with no
 * token, with view callbacks for a CommonBean result or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class UserVerifyContract {
    public interface UserVerifyView {
        void userVerifySuccess(CommonBean data);

        void userVerifyFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface UserVerifyPresenter {
        void userVerify2(String realName,String idCard,String front_pic,String idcard_image,String back_pic);
    }
}
