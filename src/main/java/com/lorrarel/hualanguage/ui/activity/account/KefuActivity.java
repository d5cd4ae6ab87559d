/*
 * Shows the customer-service contacts returned by the server and acts on a tap according to the
 * contact's type. initData asks the presenter for the contacts and sets up an empty adapter.
 * contactKefuSuccess keeps the returned list in mkefuBean and appends it to mList, which the
 * adapter displays. A tap reads the contact at that position from mkefuBean: type 1 opens a QQ
 * chat through its URL scheme, type 2 copies the account to the clipboard with a toast, and other
 * types do nothing. initData also builds a QR code bitmap and an RxPermissions helper.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ContactKefuBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.ContactKefuContract;
import com.lorrarel.hualanguage.mvp.presenter.ContactKeFuPresenter;
import com.lorrarel.hualanguage.ui.adapter.ContactKefuAdapter;
import com.lorrarel.hualanguage.utils.EncodingUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服界面
 */

public class KefuActivity extends BaseActivity<ContactKeFuPresenter> implements ContactKefuContract.ContactKefuView {
    /**
     * Manifest names of the external-storage write and read permissions.
     */
    protected static final String[] SAVE_PIC_BASIC_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private final String TAG = "KefuActivity";
    private RecyclerView mRecyclerView;
    private List<ContactKefuBean.KefuBean> mList;
    /**
     * Latest contact list from the server. The tap handler reads from it, while mList holds the
     * rows given to the adapter.
     */
    private List<ContactKefuBean.KefuBean> mkefuBean;

    private ContactKefuAdapter mAdapter;
    private TextView tvTitle;
    private LinearLayout v_back;
    private Bitmap qrCodeBitmap;
    private RxPermissions rxPermission;

    @Override
    protected ContactKeFuPresenter loadPresenter() {
        return new ContactKeFuPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        v_back = findView(R.id.v_back);
        mRecyclerView = findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard ignores taps that arrive before the first successful load. The
                // position matches mkefuBean's order because mList was filled from the same list.
                if (mkefuBean != null && mkefuBean.size() > 0) {
                    if (mkefuBean.get(position).getType() == 1) {// QQ
                        intentQQ(mkefuBean.get(position).getAccount());
                    } else if (mkefuBean.get(position).getType() == 2) {// 微信
                        copyWechatNumber(mkefuBean.get(position).getAccount());
                    }
                }
            }
        });
    }


    /**
     * 复制微信号
     */
    private void copyWechatNumber(String account) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("huaYu", account);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        // The toast is the only feedback that the copy happened.
        toast(getResources().getString(R.string.kefu_text_copy_success));
    }

    private void intentQQ(String account) {
        // Builds the chat deep link from the account and the app's version code; for example,
        // account 12345 with version code 7 ends in uin=12345&version=7.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + account + "&version=" + ToolUtils.getAppVersionCode(this);
        // Any failure to start it, such as no installed app handling the scheme, is caught and
        // only logged, so the tap has no visible effect.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            L.e("kf e : ");
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.kefu_title));
        rxPermission = new RxPermissions(this);

        String url2Share = "http://weixin.qq.com/r/exampleQrCode";
        // Encodes the fixed share address into an 800 by 800 QR bitmap, with the launcher icon
        // decoded and passed as the last argument, and keeps the result in qrCodeBitmap.
        qrCodeBitmap = EncodingUtils.createQRCode(url2Share, 800, 800, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));

        // contactKefuSuccess writes into mList and mAdapter, so the reply must be delivered after
        // the list and adapter below are created.
        mPresenter.contactKefu(Preferences.getUserToken());
        mList = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //给RecyclerView设置适配器
        mAdapter = new ContactKefuAdapter(getApplicationContext(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getHeaderView() {
        // Inflates the top header layout with no parent, so its root layout params are not applied
        // until it is attached somewhere.
        return View.inflate(this, R.layout.item_kefu_top_view, null);
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }

    @Override
    public void contactKefuSuccess(ContactKefuBean bean) {
        mkefuBean = bean.getKefu();
        // Appends into mList, which starts as the empty list made in initData. The list goes to
        // the adapter only when it has rows, so an empty reply leaves the adapter untouched.
        mList.addAll(bean.getKefu());
        if (mList != null && mList.size() > 0) {
            mAdapter.replaceData(mList);
        }
    }

    @Override
    public void contactKefuFail(ContactKefuBean bean) {
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        // Besides the toast, this posts an EventMsg of type 2 on the shared RxBus so other
        // subscribers can react to the failure.
        toast(msg);
        EventMsg msgEvent = new EventMsg();
        msgEvent.setEnentType(2);
        RxBus.getIntanceBus().post(msgEvent);
    }


}
