/*
 * Assigns RechargeVipActivity's thirteen view fields from views found by id under a root view, and
 * clears them again in unbind. Every lookup is required: Utils.findRequiredViewAsType throws when
 * an id is absent or its view has another type. The quoted field description names the failing
 * field in that exception. For example, if tv_recharge were not a TextView, binding would fail at
 * mTvRecharge.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevik.miaomiao.R;

public class RechargeVipActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set. It becomes null once unbind has run.
   */
  private RechargeVipActivity target;

  @UiThread
  public RechargeVipActivity_ViewBinding(RechargeVipActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeVipActivity_ViewBinding(RechargeVipActivity target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so the layout's view class must match or be a
    // subclass.
    target.mTvVipPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_1, "field 'mTvVipPrice1'", TextView.class);
    target.mTvSendGold1 = Utils.findRequiredViewAsType(source, R.id.tv_send_gold_1, "field 'mTvSendGold1'", TextView.class);
    target.mTvVipName1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_1, "field 'mTvVipName1'", TextView.class);
    target.mVSelect1 = Utils.findRequiredViewAsType(source, R.id.v_select_1, "field 'mVSelect1'", LinearLayout.class);
    target.mTvVipPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_2, "field 'mTvVipPrice2'", TextView.class);
    target.mTvSendGold2 = Utils.findRequiredViewAsType(source, R.id.tv_send_gold_2, "field 'mTvSendGold2'", TextView.class);
    target.mTvVipName2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_2, "field 'mTvVipName2'", TextView.class);
    target.mVSelect2 = Utils.findRequiredViewAsType(source, R.id.v_select_2, "field 'mVSelect2'", LinearLayout.class);
    target.mTvVipPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_price_3, "field 'mTvVipPrice3'", TextView.class);
    target.mTvSendGold3 = Utils.findRequiredViewAsType(source, R.id.tv_send_gold_3, "field 'mTvSendGold3'", TextView.class);
    target.mTvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'mTvVipName3'", TextView.class);
    target.mVSelect3 = Utils.findRequiredViewAsType(source, R.id.v_select_3, "field 'mVSelect3'", LinearLayout.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeVipActivity target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released even while the activity object is
    // still referenced.
    target.mTvVipPrice1 = null;
    target.mTvSendGold1 = null;
    target.mTvVipName1 = null;
    target.mVSelect1 = null;
    target.mTvVipPrice2 = null;
    target.mTvSendGold2 = null;
    target.mTvVipName2 = null;
    target.mVSelect2 = null;
    target.mTvVipPrice3 = null;
    target.mTvSendGold3 = null;
    target.mTvVipName3 = null;
    target.mVSelect3 = null;
    target.mTvRecharge = null;
  }
}
