/*
 * Fills RechargeCoinActivity's view model field with the activity-scoped RechargeViewModel from
 * ViewModelProviders.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import androidx.lifecycle.ViewModelProviders;

import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;

public class RechargeCoinActivity_VMBinding {
    public void bind(RechargeCoinActivity activity) {
        activity.mRechargeViewModel = ViewModelProviders.of(activity).get(RechargeViewModel.class);
    }
}
