/*
 * Assigns the dialog's mRechargeViewModel from ViewModelProviders scoped to that activity, so it
 * survives configuration changes.
 */
package com.lorrarel.hualanguage.ui.wallet.dialog;

import androidx.lifecycle.ViewModelProviders;

import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;

public class BalanceInsufficientDialog_VMBinding {
    public void bind(BalanceInsufficientDialog target) {
        target.mRechargeViewModel = ViewModelProviders.of(target).get(RechargeViewModel.class);
    }
}
