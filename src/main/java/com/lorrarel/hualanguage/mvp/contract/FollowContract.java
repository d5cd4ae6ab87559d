/*
 * Pairs a paged fansFwlist fetch with a fansDelfollow request for one toUserId. List results come
 * back as FansFwListBean and removal results as CommonBean, each through its own Success/Fail
 * pair.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.FansFwListBean;

public class FollowContract {

    public interface FollowPresenter {
        void fansFwlist(String userId, String page);

        void fansDelfollow(String userId, String toUserId);
    }

    public interface FollowView {
        void illegalFail(String message);

        void fansFwlistSuccess(FansFwListBean o);
        void fansFwlistFail(FansFwListBean o);

        void fansDelfollowSuccess(CommonBean o);
        void fansDelfollowFail(CommonBean o);
    }
}
