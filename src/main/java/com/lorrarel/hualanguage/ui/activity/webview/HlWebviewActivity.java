/*
 * Shows a web page in an AgentWeb view and builds its URL from the intent extras, adding the user
 * token when the extras ask for it. The page is given a Java object named "huacall" that its
 * scripts can call. Only when the title extra is the invite-reward title does it ask the presenter
 * for share data. The reply fills shareMap, which the share button passes to ShareDialog. Page
 * titles longer than ten characters are cut short for the toolbar, and pause, resume, destroy and
 * key events are passed on to AgentWeb.
 */
package com.lorrarel.hualanguage.ui.activity.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.ShareIndexBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.mvp.contract.WebViewContract;
import com.lorrarel.hualanguage.mvp.presenter.WebViewPresenter;
import com.lorrarel.hualanguage.ui.dialog.ShareDialog;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.HashMap;
import java.util.Map;

/**
 * webview
 */
public class HlWebviewActivity extends BaseActivity<WebViewPresenter> implements WebViewContract.ShareIndexView {
    private final String TAG = HlWebviewActivity.class.getSimpleName();
    /**
     * Name under which AndroidInterface is registered, so the page's scripts reach it through this
     * name.
     */
    private final String HUACALL = "huacall";

    LinearLayout linearLayoutAll, linearLayoutBack;
    RelativeLayout relativeLayoutShare;
    TextView tvTitle;

    private String loadUrl;
    protected AgentWeb mAgentWeb;

    /**
     * Stays empty until shareIndexSuccess fills it, so a share opened before the reply hands
     * ShareDialog an empty map.
     */
    Map<String, String> shareMap = new HashMap<>();

    private int loadType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_default_webview_layout;
    }

    @Override
    protected WebViewPresenter loadPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        linearLayoutAll = findViewById(R.id.container);
        linearLayoutBack = findViewById(R.id.rl_components1);
        relativeLayoutShare = findViewById(R.id.rl_components2);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        // Both views take this as their listener, and otherViewClick handles their two ids.
        linearLayoutBack.setOnClickListener(this);
        relativeLayoutShare.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If hasToken is empty or missing, or is "0", "&token=" and the user token are appended.
        // If it is "1", the URL is used as given. Any other value leaves loadUrl null, and the
        // startsWith check below then throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String hasToken = bundle.getString("hasToken");
        if (!TextUtils.isEmpty(hasToken)) {
            if ("0".equals(hasToken)) {
                loadUrl = bundle.getString("url") + "&token=" + Preferences.getUserToken();
            } else if ("1".equals(hasToken)) {
                loadUrl = bundle.getString("url");
            }
        } else {
            loadUrl = bundle.getString("url") + "&token=" + Preferences.getUserToken();
        }
        // The share data is requested whenever the title matches, but the share button is shown
        // only when IHttp.CHANGE_BASE_URL is false.
        if ("邀請獎勵".equals(bundle.getString("title"))) {
            if (!IHttp.CHANGE_BASE_URL) {
                relativeLayoutShare.setVisibility(View.VISIBLE);
            }
            mPresenter.shareIndex(Preferences.getUserToken(), "1");
        }
        if (!loadUrl.startsWith("http://") && !loadUrl.startsWith("https://")) {
            loadUrl = new StringBuffer().append("http://").append(loadUrl).toString();
        }
        L.e("initData --- loadUrl : " + loadUrl);
        // The web view fills the container and shows a colorAccent progress bar of height 1. When
        // the main frame fails it shows the no-network layout, whose btn_reload reloads the page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayoutAll, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.colorAccent), 1)
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.view_no_network_layout, R.id.btn_reload)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        if (null != mAgentWeb) {
            L.e("注入交互接口");
            // Registered after go() has started the load.
            mAgentWeb.getJsInterfaceHolder().addJavaObject(HUACALL, new AndroidInterface(mAgentWeb, this));
        }
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_components1:
                backMethod();
                break;
            case R.id.rl_components2:
                showShare();
                break;
        }
    }

    private void backMethod() {
        // Goes back in the web history first and closes the screen only when there is no page to
        // go back to.
        if (!mAgentWeb.back()) {
            finish();
        }
    }

    private void showShare() {
        ShareDialog shareDialog = new ShareDialog(this, shareMap, R.style.album_update_dialog);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's super call, and on destroy it is torn down
        // after super.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, so Back moves through the page history before the activity
        // handles it.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String shortTitle = title;
            // A title longer than 10 characters keeps its first 10 characters plus "...", so a
            // 15-character title shows as 13 characters.
            if (null != tvTitle && !TextUtils.isEmpty(shortTitle) && shortTitle.length() > 10) {
                shortTitle = title.substring(0, 10).concat("...");
            }
            tvTitle.setText(shortTitle);
        }
    };

    @Override
    public void shareIndexSuccess(ShareIndexBean bean) {
        L.e("shareIndexSuccess --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        // ShareDialog receives these four keys: title, url, imageUrl and des.
        shareMap.put("title", bean.getData().getTitle());
        shareMap.put("url", bean.getData().getUrl());
        shareMap.put("imageUrl", bean.getData().getImage());
        shareMap.put("des", bean.getData().getBody());
    }

    @Override
    public void shareIndexFail(ShareIndexBean bean) {
        L.e("shareIndexFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        toast(bean.getMsg());
    }

}
