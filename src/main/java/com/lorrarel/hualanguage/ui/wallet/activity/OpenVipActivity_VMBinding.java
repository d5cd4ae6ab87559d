/*
 * Fills OpenVipActivity's two @BindViewModel fields through ViewModelProviders scoped to the
 * activity, so rebinding returns the same instances across configuration changes.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import androidx.lifecycle.ViewModelProviders;

import com.lorrarel.hualanguage.ui.user.viewmodel.UserViewModel;
import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;

public class OpenVipActivity_VMBinding {

    public void bind(OpenVipActivity activity) {
        activity.mUserViewModel = ViewModelProviders.of(activity).get(UserViewModel.class);
        activity.mRechargeViewModel = ViewModelProviders.of(activity).get(RechargeViewModel.class);
    }
}
