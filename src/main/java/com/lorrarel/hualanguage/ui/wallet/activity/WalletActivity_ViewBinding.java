/*
 * Assigns WalletActivity's nine view fields from views found by id under a root view, and nulls
 * them in unbind. Every lookup is required, so Utils.findRequiredViewAsType throws if the layout
 * lacks an id or the view has another type. For example, a ll_withdraw that is not a LinearLayout
 * fails at mLlItemWithDraw.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevik.miaomiao.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second call be detected.
   */
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.vItemRechargeDetail = Utils.findRequiredViewAsType(source, R.id.rlt_item_recharge_detail, "field 'vItemRechargeDetail'", RelativeLayout.class);
    target.vItemExpenditureDetail = Utils.findRequiredViewAsType(source, R.id.rlt_item_expenditure_detail, "field 'vItemExpenditureDetail'", RelativeLayout.class);
    target.vItemIncomeDetail = Utils.findRequiredViewAsType(source, R.id.rlt_item_income_detail, "field 'vItemIncomeDetail'", RelativeLayout.class);
    target.vItemWithDrawDetail = Utils.findRequiredViewAsType(source, R.id.rlt_item_withdraw_detail, "field 'vItemWithDrawDetail'", RelativeLayout.class);
    target.vItemIntegral = Utils.findRequiredViewAsType(source, R.id.lin_item_integral, "field 'vItemIntegral'", LinearLayout.class);
    target.mLlItemRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'mLlItemRecharge'", LinearLayout.class);
    target.mLlItemWithDraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'mLlItemWithDraw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference, including the withdraw and integral rows that
    // userSummarySuccess toggles.
    target.tvGold = null;
    target.tvIntegral = null;
    target.vItemRechargeDetail = null;
    target.vItemExpenditureDetail = null;
    target.vItemIncomeDetail = null;
    target.vItemWithDrawDetail = null;
    target.vItemIntegral = null;
    target.mLlItemRecharge = null;
    target.mLlItemWithDraw = null;
  }
}
