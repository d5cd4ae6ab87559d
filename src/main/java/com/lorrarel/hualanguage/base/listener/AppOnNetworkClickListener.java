package com.lorrarel.hualanguage.base.listener;

import android.view.View;

import com.lorrarel.hualanguage.utils.NetworkUtil;

/**
 * Sends a click to onNetworkClick when the device has a network, and to onNoNetworkClick when it
 * has none.
 */
public abstract class AppOnNetworkClickListener extends AppOnClickListener {

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(v.getContext())) {
            onNetworkClick(v);
        } else {
            onNoNetworkClick(v);
        }
    }

    public abstract void onNetworkClick(View v);

    public void onNoNetworkClick(View v) {

    }
}
