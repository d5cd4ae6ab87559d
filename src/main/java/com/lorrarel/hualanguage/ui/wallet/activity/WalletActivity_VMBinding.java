/*
 * Sets WalletActivity's UserViewModel from ViewModelProviders, giving the instance scoped to that
 * activity and kept across configuration changes.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import androidx.lifecycle.ViewModelProviders;

import com.lorrarel.hualanguage.ui.user.viewmodel.UserViewModel;

public class WalletActivity_VMBinding {
    public void bind(final WalletActivity target) {
            target.mUserViewModel = ViewModelProviders.of(target).get(UserViewModel.class);
    }
}
