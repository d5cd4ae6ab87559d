/*
 * Binds the dialog's nine view fields to views from its layout by id, and nulls them again in
 * unbind. Each lookup uses ButterKnife's required-view helpers, which throw if the id is missing
 * or has the wrong type. The fields must therefore exist in dialog_insufficient_balance when
 * binding runs.
 */
package com.lorrarel.hualanguage.ui.wallet.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevik.miaomiao.R;

public class BalanceInsufficientDialog_ViewBinding implements Unbinder {
  private BalanceInsufficientDialog target;

  @UiThread
  public BalanceInsufficientDialog_ViewBinding(BalanceInsufficientDialog target) {
    // Looks up views under the window's decor view, so the layout must already be set on the
    // activity when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceInsufficientDialog_ViewBinding(BalanceInsufficientDialog target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // is not a LinearLayout.
    target.v_item_select_gold_list_1 = Utils.findRequiredViewAsType(source, R.id.v_item_select_gold_list_1, "field 'v_item_select_gold_list_1'", LinearLayout.class);
    target.v_item_select_gold_list_2 = Utils.findRequiredViewAsType(source, R.id.v_item_select_gold_list_2, "field 'v_item_select_gold_list_2'", LinearLayout.class);
    target.tv_gold_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_gold_price_1, "field 'tv_gold_price_1'", TextView.class);
    target.tv_gold_price_2 = Utils.findRequiredViewAsType(source, R.id.tv_gold_price_2, "field 'tv_gold_price_2'", TextView.class);
    target.tv_gold_label_1 = Utils.findRequiredViewAsType(source, R.id.tv_gold_label_1, "field 'tv_gold_label_1'", TextView.class);
    target.tv_gold_label_2 = Utils.findRequiredViewAsType(source, R.id.tv_gold_label_2, "field 'tv_gold_label_2'", TextView.class);
    target.tv_recharge_google = Utils.findRequiredViewAsType(source, R.id.tv_recharge_google, "field 'tv_recharge_google'", TextView.class);
    target.tv_recharge_more = Utils.findRequiredViewAsType(source, R.id.tv_recharge_more, "field 'tv_recharge_more'", TextView.class);
    // v_close is a plain View field, so it is found without a type cast and any view type with
    // this id fits.
    target.v_close = Utils.findRequiredView(source, R.id.v_close, "field 'v_close'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceInsufficientDialog target = this.target;
    // unbind may run only once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.v_item_select_gold_list_1 = null;
    target.v_item_select_gold_list_2 = null;
    target.tv_gold_price_1 = null;
    target.tv_gold_price_2 = null;
    target.tv_gold_label_1 = null;
    target.tv_gold_label_2 = null;
    target.tv_recharge_google = null;
    target.tv_recharge_more = null;
    target.v_close = null;
  }
}
