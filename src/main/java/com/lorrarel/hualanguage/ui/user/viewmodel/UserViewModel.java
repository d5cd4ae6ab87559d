/*
 * Holds one user's profile for a screen and refreshes it from the userSummary endpoint.
 * loadUserInfo first publishes the locally stored user for an immediate display. It then requests
 * the server copy, writes its gold balance back to local storage and replaces the LiveData value.
 * A SHOW dialog action is posted before the request, and DISMISS follows on both success and
 * failure.
 */
package com.lorrarel.hualanguage.ui.user.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.lorrarel.hualanguage.base.viewmodel.BaseViewModel;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.http.CommonTransformer;
import com.lorrarel.hualanguage.http.HttpService;
import com.lorrarel.hualanguage.http.http.Http;
import com.lorrarel.hualanguage.utils.AppToastUtils;

public class UserViewModel extends BaseViewModel {

    private MutableLiveData<UserInfoModel> mUserSummaryLiveData = new MutableLiveData<>();

    /**
     * 获取用户信息
     */
    public MutableLiveData<UserInfoModel> getUserSummaryLiveData() {
        return mUserSummaryLiveData;
    }


    /**
     * 用户信息 主页
     */

    public void loadUserInfo(String targetUserId) {
        // The cached user is published only when it has a non-empty id; otherwise observers wait
        // for the network result.
        UserInfoModel user = AppUserInfoDao.get().getUser();
        if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
            mUserSummaryLiveData.setValue(user);
        }

        // SHOW is posted after the cached value, so the loading dialog can appear over an already
        // filled profile.
        mDialogActionMutableLiveData.setValue(DialogAction.SHOW);
        add(Http.api(HttpService.class)
                .userSummary(Preferences.getUserToken(), targetUserId)
                .compose(new CommonTransformer<>())
                .subscribe(bean -> {

                    // Gold is written to the local store before publishing, so the cached user
                    // carries the server's balance.
                    AppUserInfoDao.get().setGold(bean.getUser().getGold());
                    mUserSummaryLiveData.setValue(bean.getUser());
                    mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);

                }, throwable -> {
                    AppToastUtils.showShort(throwable.getMessage());
                    mDialogActionMutableLiveData.setValue(DialogAction.DISMISS);
                })
        );

    }


}
