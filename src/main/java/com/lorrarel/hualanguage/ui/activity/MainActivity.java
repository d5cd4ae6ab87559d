package com.lorrarel.hualanguage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SystemUpdateBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.MainContract;
import com.lorrarel.hualanguage.mvp.presenter.MainPresenter;
import com.lorrarel.hualanguage.session.SessionHelper;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.fragment.PersonalCenterFragment;
import com.lorrarel.hualanguage.ui.fragment.RankingFragment;
import com.lorrarel.hualanguage.ui.fragment.RecommendFragment;
import com.lorrarel.hualanguage.ui.fragment.WelfareCenterFragment;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.Utils;
import com.zenmevik.miaomiao.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: the four tabs (recommend, welfare videos, ranking, personal centre) over a bottom row.
 * The tab fragments are added once and switched by show/hide, so BaseFragment.onHiddenChanged
 * runs their loadData each time one comes back. It also receives the EventMsg type 2 that an
 * expired session posts, and sends the user back to the login screen.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.MainView {
    /**
     * The message that WelcomeActivity hands on when the app was opened from a chat notification.
     */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String STATE_TAB = "main_tab";
    private static final String[] TAGS = {"recommend", "welfare", "ranking", "personal"};

    private List<Fragment> mFragments;
    private List<TextView> tabs;
    private int position = 0;
    private boolean restored;

    private RxBus rxBus;

    /**
     * 启动主界面
     *
     * @param context 上下文
     * @param extras  WelcomeActivity 传来的通知参数, may be null
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // A running main screen is brought back instead of a second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter loadPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        tabs = new ArrayList<>(4);
        tabs.add((TextView) findView(R.id.tv_tab_recommend));
        tabs.add((TextView) findView(R.id.tv_tab_welfare));
        tabs.add((TextView) findView(R.id.tv_tab_ranking));
        tabs.add((TextView) findView(R.id.tv_tab_personal));

        initFragments(savedInstanceState);
    }

    /**
     * After recreation the fragment manager already holds the tabs; they are taken back by tag so
     * that no second copy is added beside them.
     */
    private void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        mFragments = new ArrayList<>(4);
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_TAB, 0);
            for (String tag : TAGS) {
                mFragments.add(fm.findFragmentByTag(tag));
            }
        }
        if (mFragments.isEmpty() || mFragments.contains(null)) {
            mFragments.clear();
            mFragments.add(new RecommendFragment());
            mFragments.add(new WelfareCenterFragment());
            mFragments.add(new RankingFragment());
            mFragments.add(new PersonalCenterFragment());
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                transaction.add(R.id.fl_main_content, mFragments.get(i), TAGS[i]);
            }
            transaction.commit();
        }
        showTab(position);
    }

    @Override
    protected void initData() {
        rxBus = RxBus.getIntanceBus();
        // The screens post type 2 when the server answers 401 or 402.
        registerRxBus(EventMsg.class, new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                if (eventMsg.getEnentType() == 2) {
                    toLogin();
                }
            }
        });

        // 检查版本更新
        mPresenter.systemUpdate(Preferences.getUserToken(), Preferences.getUserAccount(),
                ToolUtils.getAppMetaData(this), String.valueOf(ToolUtils.getAppVersionCode(this)),
                Utils.getSystemModel(), Utils.getPhoneVersion());

        if (!restored) {
            onIntent(getIntent());
        }
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_recommend:
                showTab(0);
                break;
            case R.id.tv_tab_welfare:
                showTab(1);
                break;
            case R.id.tv_tab_ranking:
                showTab(2);
                break;
            case R.id.tv_tab_personal:
                showTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab at index and hides the others; the index follows the order of mFragments.
     */
    private void showTab(int index) {
        position = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();

        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.color_black_bc39d6 : R.color.color_black_333333));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onIntent(intent);
    }

    /**
     * A chat notification hands on its message: the chat with that session opens over the tabs.
     */
    private void onIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_NOTIFY_CONTENT)) {
            IMMessage message = (IMMessage) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
            if (message != null) {
                SessionHelper.startP2PSession(this, message.getSessionId());
            }
        }
    }

    /**
     * The session is no longer valid, or the user logged out.
     */
    private void toLogin() {
        // Several screens and the interceptor may post for one expired request; only the first
        // one acts.
        if (isFinishing()) {
            return;
        }
        toLogin(this);
    }

    /**
     * Ends the session on this device, as WelcomeActivity.illegalFail does: the token is cleared,
     * the UI kit and SDK are logged out, the cache is cleared, and login opens in place of the
     * given screen.
     */
    public static void toLogin(Activity activity) {
        Preferences.saveUserToken("");
        NimUIKit.logout();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
        NIMClient.getService(AuthService.class).logout();

        HuaCache.clear(); // 清理缓存

        activity.startActivity(new Intent(activity, LoginActivity.class)); // 去登陆
        activity.finish();
    }

    private void unregisterRxBus() {
        if (rxBus != null) {
            rxBus.unSubscribe(this);
        }
    }

    private <T> void registerRxBus(Class<T> eventType, Consumer<T> action) {
        Disposable disposable = rxBus.doSubscribe(eventType, action, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                L.e("MainActivity:" + throwable.toString());
            }
        });
        rxBus.addSubscription(this, disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    public void illegalFail(String message) {
        toast(message);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void userLogoutSuccess(CommonBean bean) {
        L.e("userLogoutSuccess --- status : " + bean.getStatus());
        toLogin();
    }

    @Override
    public void userLogoutFail(CommonBean bean) {
        L.e("userLogoutFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        toast(bean.getMsg());
    }

    @Override
    public void systemUpdateSuccess(SystemUpdateBean systemUpdateBean) {
        L.e("systemUpdateSuccess --- status : " + systemUpdateBean.getStatus() + " , msg : " + systemUpdateBean.getMsg());
    }

    @Override
    public void systemUpdateFail(SystemUpdateBean bean) {
        L.e("systemUpdateFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
    }
}
