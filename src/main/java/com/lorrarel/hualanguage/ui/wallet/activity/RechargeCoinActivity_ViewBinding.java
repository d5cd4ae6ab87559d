/*
 * Binds RechargeCoinActivity's recycler view and recharge button by id and nulls them on unbind.
 * The one-argument constructor searches the window's decor view, so setContentView must already
 * have run. A missing or mistyped id makes findRequiredViewAsType throw.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevik.miaomiao.R;

public class RechargeCoinActivity_ViewBinding implements Unbinder {
  private RechargeCoinActivity target;

  @UiThread
  public RechargeCoinActivity_ViewBinding(RechargeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCoinActivity_ViewBinding(RechargeCoinActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_context, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeCoinActivity target = this.target;
    // Each binding unbinds once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvRecharge = null;
  }
}
