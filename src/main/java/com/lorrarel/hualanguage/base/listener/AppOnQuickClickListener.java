/*
 * Drops network-path clicks that fall inside the interval of the last accepted click and passes
 * the rest to onFastClick; its no-network callback also shows a short toast.
 */
package com.lorrarel.hualanguage.base.listener;

import android.view.View;

import com.lorrarel.hualanguage.utils.AppToastUtils;

public abstract class AppOnQuickClickListener extends AppOnNetworkClickListener {
    private long DELAY_TIME = 350;
    private long lastClickTime;

    protected long getDelayTime() {
        return DELAY_TIME;
    }

    /**
     * 是否是快速点击
     */
    private boolean isFastDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        // With 350 ms and the last accepted click at 1000, one at 1200 gives 200 and is dropped,
        // one at 1400 passes; gaps of zero or less also pass.
        if (0 < timeD && timeD < getDelayTime()) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    @Override
    public void onNetworkClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        onFastClick(v);
    }

    @Override
    public void onNoNetworkClick(View v) {
        super.onNoNetworkClick(v);
        AppToastUtils.showShort("请检查网络");
    }

    public abstract void onFastClick(View v);

    /**
     * 设置快速点击间隔
     */
    public AppOnQuickClickListener setLastClickTime(long delayTime) {
        DELAY_TIME = delayTime;
        return this;
    }
}
