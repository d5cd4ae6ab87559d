/*
 * Binds OpenVipActivity's seven view fields by looking up their ids, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. findRequiredViewAsType throws when an id is missing or its view is
 * not of the requested type, so the layout must contain every id with a matching class.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmevik.miaomiao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenVipActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on the first unbind, which is how a repeated unbind is
   * detected.
   */
  private OpenVipActivity target;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // The decor view covers the whole window, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message when this view cannot be found or cast.
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", CircleImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'mTvNickName'", TextView.class);
    target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mIvBadge'", ImageView.class);
    target.mTvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_vip_tip, "field 'mTvVipTip'", TextView.class);
    target.mRlTopBox = Utils.findRequiredViewAsType(source, R.id.rl_top_box, "field 'mRlTopBox'", RelativeLayout.class);
    target.mLltContext = Utils.findRequiredViewAsType(source, R.id.llt_context, "field 'mLltContext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    // Each binding unbinds once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOpenVip = null;
    target.mIvAlbum = null;
    target.mTvNickName = null;
    target.mIvBadge = null;
    target.mTvVipTip = null;
    target.mRlTopBox = null;
    target.mLltContext = null;
  }
}
