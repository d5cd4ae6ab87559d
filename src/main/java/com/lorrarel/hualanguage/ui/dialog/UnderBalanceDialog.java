/*
 * Shows a recharge panel for when the wallet balance is too low. onCreate sizes the panel to the
 * screen, binds views and clicks, shows a loading dialog and asks the presenter for the recharge
 * list using the saved user token. The presenter answers through paymentGetListSuccess or
 * paymentGetListFail. Success fills two gold cards, stores the per-channel pay-mode flags and
 * hides the loading dialog. A pay click then either opens the charge web page (mode 0) or commits
 * an order through the presenter (mode 1), whose success hands the returned data to WeChat through
 * PlayUtil or, for Alipay, to MyAsyncTask. product_id, isWx and the two mode flags are the state
 * that links the list response, the clicks and the pay callbacks.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorrarel.hualanguage.base.BaseDialog;
import com.lorrarel.hualanguage.bean.AliPayResult;
import com.lorrarel.hualanguage.bean.PayBean;
import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.lorrarel.hualanguage.mvp.contract.UnderBalanceDialogContract;
import com.lorrarel.hualanguage.mvp.presenter.UnderBalanceDialogPresenter;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeCoinActivity;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.PlayUtil;
import com.zenmevik.miaomiao.R;

import java.util.List;

/**
 * 钱包余额不足弹窗
 */
@Deprecated
public class UnderBalanceDialog extends BaseDialog<UnderBalanceDialogPresenter> implements UnderBalanceDialogContract.PaymentGetListView , View.OnClickListener {
    private final String TAG = "UnderBalanceDialog";

    private LinearLayout llt_content;
    /**
     * Created lazily by showLoading and reused for every later show and hide.
     */
    LoadingDialog loadingDialog;
    private TextView tv_recharge_more;
    private View v_close;
    private LinearLayout v_item_select_gold_list_1;
    private LinearLayout v_item_select_gold_list_2;
    private TextView tv_recharge_wx;
    private TextView tv_recharge_ali;

    /**
     * Id of the selected recharge entry; it stays null until the list loads, which defaults it to
     * the first entry, and card clicks change it afterwards.
     */
    private String product_id;
    private TextView tv_gold_price_1;
    private TextView tv_gold_price_2;
    private TextView tv_gold_label_1;
    private TextView tv_gold_label_2;
    /**
     * Recharge entries from the server; the cards read indexes 0 and 2, so the list must hold at
     * least three entries.
     */
    private List<RechargeCoinBean.RechargeBean> mList;

    /**
     * Records which pay button was clicked last, so paymentCommitSuccess knows whether the
     * returned data is a WeChat or an Alipay payload.
     */
    private Boolean isWx = false;
    /**
     * Pay-mode flags from the list response: -1 until loaded, 0 opens the web charge page, 1
     * commits an in-app order, and any other value makes the click do nothing.
     */
    private int is_wx_ys = -1;
    private int is_ali_ys = -1;

    Activity mContext;
    private int widthPixels;
    private int heightPixels;

    @Override
    protected UnderBalanceDialogPresenter loadPresenter() {
        return new UnderBalanceDialogPresenter();
    }

    public UnderBalanceDialog(Activity context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_under_balance);

        DisplayMetrics dis = mContext.getResources().getDisplayMetrics();
        // 获取状态栏高度
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the system has no such dimen, which makes the height one pixel taller than
        // the screen; otherwise, for example, 1920 - 72 gives 1848.
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        widthPixels = dis.widthPixels;
        heightPixels = dis.heightPixels - statusBarHeight;

        llt_content = (LinearLayout) findViewById(R.id.llt_content);
        llt_content.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
        // Alpha 50 out of 255 leaves the panel background mostly see-through.
        llt_content.getBackground().setAlpha(50);
        setCanceledOnTouchOutside(true);

        //初始化view
        findViewID();
        //初始化listener
        initListener();
        //loading
        showLoading();
        //请求充值列表
        mPresenter.paymentGetList(Preferences.getUserToken());

    }

    /**
     * Creates the loading dialog once and shows it only when it is not already showing, so
     * repeated calls don't stack dialogs.
     */
    private void showLoading(){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(mContext);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }

    }
    private void hideLoading(){
        // Any exception from dismiss is printed and ignored, so a late callback cannot crash here.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //初始化view
    private void findViewID() {
        tv_recharge_more = findViewById(R.id.tv_recharge_more);
        v_close = findViewById(R.id.v_close);
        v_item_select_gold_list_1 = (LinearLayout) findViewById(R.id.v_item_select_gold_list_1);
        v_item_select_gold_list_2 = (LinearLayout) findViewById(R.id.v_item_select_gold_list_2);
        tv_recharge_wx = (TextView) findViewById(R.id.tv_recharge_wx);
        tv_recharge_ali = (TextView) findViewById(R.id.tv_recharge_ali);
        tv_gold_price_1 = (TextView) findViewById(R.id.tv_gold_price_1);
        tv_gold_price_2 = (TextView) findViewById(R.id.tv_gold_price_2);
        tv_gold_label_1 = (TextView) findViewById(R.id.tv_gold_label_1);
        tv_gold_label_2 = (TextView) findViewById(R.id.tv_gold_label_2);

    }
    //初始化listener
    private void initListener(){
        v_item_select_gold_list_1.setOnClickListener(this);
        v_item_select_gold_list_2.setOnClickListener(this);
        tv_recharge_wx.setOnClickListener(this);
        tv_recharge_ali.setOnClickListener(this);
        tv_recharge_more.setOnClickListener(this);
        v_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_more:
                Intent intent = new Intent(mContext, RechargeCoinActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.v_close:
                this.dismiss();
                break;
            case R.id.tv_recharge_wx:
                isWx = true;
                // The WeChat path returns until both flags have arrived; the Alipay path has no
                // such check, but with its flag at -1 neither of its branches runs.
                if(is_wx_ys ==-1 || is_ali_ys ==-1){
                    return;
                }
                if(is_wx_ys ==0){
                    payMod();
                }else if(is_wx_ys == 1){
                    //微信 付款
                    mPresenter.paymentCommit(Preferences.getUserToken(),product_id,String.valueOf(2),"wxpay");
                }
                break;
            case R.id.tv_recharge_ali:
                isWx = false;
                if(is_ali_ys ==0){
                    payMod();
                }else if(is_ali_ys == 1){
                    //支付宝 付款
                    mPresenter.paymentCommit(Preferences.getUserToken(),product_id,String.valueOf(2),"alipay");

                }
                break;
            case R.id.v_item_select_gold_list_1:
                // Selecting a card stores its id and swaps backgrounds and text colors, so only
                // the chosen card is highlighted.
                product_id = mList.get(0).getId();
                v_item_select_gold_list_1.setBackgroundResource(R.mipmap.bc_item_gold_list_bg);
                v_item_select_gold_list_2.setBackgroundResource(R.drawable.color_frame_gray_10);
                tv_gold_price_1.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                tv_gold_label_1.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                tv_gold_price_2.setTextColor(getContext().getResources().getColor(R.color.color_black_8a8a8a));
                tv_gold_label_2.setTextColor(getContext().getResources().getColor(R.color.color_black_8a8a8a));
                break;
            case R.id.v_item_select_gold_list_2:
                // The second card is backed by the entry at index 2, not index 1.
                product_id = mList.get(2).getId();
                v_item_select_gold_list_2.setBackgroundResource(R.mipmap.bc_item_gold_list_bg);
                v_item_select_gold_list_1.setBackgroundResource(R.drawable.color_frame_gray_10);
                tv_gold_price_2.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                tv_gold_label_2.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                tv_gold_price_1.setTextColor(getContext().getResources().getColor(R.color.color_black_8a8a8a));
                tv_gold_label_1.setTextColor(getContext().getResources().getColor(R.color.color_black_8a8a8a));
                break;

        }
    }

    /**
     * The URL is CHARGE_GOLD_URL with the token appended directly, then the account as u and the
     * product id as d, so the base URL must end where the token value begins; ACTION_VIEW lets an
     * outside app such as a browser open it.
     */
    private void payMod() {
        hideLoading();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(UrlHelper.CHARGE_GOLD_URL + Preferences.getUserToken() + "&u="
                + Preferences.getUserAccount() +"&d=" + product_id);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    @Override
    public void paymentGetListSuccess(RechargeCoinBean rechargeListBean) {

        mList = rechargeListBean.getRechargeList();


        // The flags change only when the response carries a pay method; otherwise they stay -1 and
        // both pay buttons do nothing.
        if(rechargeListBean.getAndroidPayMethod() !=null){
            is_wx_ys = rechargeListBean.getAndroidPayMethod().getIs_wx();
            is_ali_ys = rechargeListBean.getAndroidPayMethod().getIs_al();
        }

        // Each label is the entry's gold amount followed by a localized suffix.
        tv_gold_label_1.setText( mList.get(0).getGold() + getContext().getString(R.string.my_wallet_current_gold));
        tv_gold_label_2.setText( mList.get(2).getGold() + getContext().getString(R.string.my_wallet_current_gold));

        product_id = mList.get(0).getId();
        tv_gold_price_1.setText("￥:"+ mList.get(0).getPrice() +" 元");
        tv_gold_price_2.setText("￥:"+ mList.get(2).getPrice() +" 元");

        // Button visibility comes from paylist, which is separate from the AndroidPayMethod mode
        // flags: 1 shows a button, and any other value hides it.
        if(rechargeListBean.getPaylist().getIs_al()==1){
            tv_recharge_ali.setVisibility(View.VISIBLE);
        }else{
            tv_recharge_ali.setVisibility(View.GONE);
        }

        if(rechargeListBean.getPaylist().getIs_wx()==1){
            tv_recharge_wx.setVisibility(View.VISIBLE);
        }else{
            tv_recharge_wx.setVisibility(View.GONE);
        }


        hideLoading();
    }

    @Override
    public void paymentGetListFail(RechargeCoinBean baseBean) {
        toast(baseBean.getMsg());
        hideLoading();
    }

    @Override
    public void paymentCommitSuccess(PaymentCommitBean bean) {
        // The commit data is parsed as a PayBean only on the WeChat path; on the Alipay path the
        // raw string goes to the task.
        if(isWx){
            PayBean payBean = JSON.parseObject(bean.getData(), PayBean.class);
            PlayUtil.wx(mContext,payBean);
        }else {
            MyAsyncTask myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute(bean.getData());
        }

        hideLoading();
    }

    @Override
    public void paymentCommitFail(PaymentCommitBean baseBean) {
        // The error toast is skipped when the host activity is null or finishing, and the loading
        // dialog is then left as it is.
        if(mContext == null || mContext.isFinishing()){
            return;
        }
        toast(baseBean.getMsg());
        hideLoading();
    }

    class MyAsyncTask extends AsyncTask<String,Integer,String> {
        public MyAsyncTask(){
            super();
        }

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }
    }

    /**
     * Message what 1 carries an Alipay result string in obj; only status "9000" posts a
     * ChatEventMsg of type 4 on RxBus and closes the dialog, and any other status is only logged.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付
                case 1:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    L.e("mHandler --- resultInfo : " + resultInfo);
                    L.e("mHandler --- resultStatus : " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ChatEventMsg chatEventMsg = new ChatEventMsg();
                        chatEventMsg.setEnentType(4);
                        RxBus.getIntanceBus().post(chatEventMsg);
                        dismiss();
                    }
                    break;
            }
        }
    };
}
