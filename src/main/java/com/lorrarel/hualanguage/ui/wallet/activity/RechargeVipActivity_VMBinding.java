/*
 * Sets the activity's RechargeViewModel from ViewModelProviders, which returns the instance scoped
 * to that activity and keeps it across configuration changes.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import androidx.lifecycle.ViewModelProviders;

import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;

public class RechargeVipActivity_VMBinding {
    public void bind(RechargeVipActivity target) {
        target.mRechargeViewModel = ViewModelProviders.of(target).get(RechargeViewModel.class);
    }
}
