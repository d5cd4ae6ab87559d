/*
 * Drives the app's launch screen: once the network check passes it fades the root view in, asks
 * for phone, storage and location permissions, then fetches the server's version settings through
 * WelcomePresenter, whose results come back to the Success and Fail view callbacks. From those
 * settings it rewrites the payment URLs and the base-URL switch, may read GPS and upload the
 * position, fetches user config and the sensitive-word list when needed, and logs the user in or
 * sends them to LoginActivity. Launches from IM notifications, FCM pushes or call alerts are
 * routed by onIntent to MainActivity with the matching extras. Each call to finish plays a
 * fade-out through the override at the end.
 */
package com.lorrarel.hualanguage.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.avchatkit.notification.AVChatNotification;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrarel.hualanguage.HuaCache;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.SensitiveWordsListBean;
import com.lorrarel.hualanguage.bean.SystemConfigBean;
import com.lorrarel.hualanguage.bean.SystemVersionBean;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.config.preference.Position;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.config.preference.SharedPreferencesUtilities;
import com.lorrarel.hualanguage.http.IHttp;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.lorrarel.hualanguage.mvp.contract.WelcomeContract;
import com.lorrarel.hualanguage.mvp.presenter.WelcomePresenter;
import com.lorrarel.hualanguage.ui.activity.login.LoginActivity;
import com.lorrarel.hualanguage.ui.activity.login.LoginController;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.LocationUtils;
import com.lorrarel.hualanguage.utils.NetworkUtil;
import com.lorrarel.hualanguage.utils.PermissionPageUtils;
import com.lorrarel.hualanguage.utils.ToolUtils;
import com.lorrarel.hualanguage.utils.sys.SysInfoUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.UMConfigure;
import com.zenmevik.miaomiao.R;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class WelcomeActivity
	extends BaseActivity<WelcomePresenter>
	implements WelcomeContract.WelcomeView
{

    private final String TAG = "WelcomeActivity";
    /**
     * Static, so it keeps its value across instances of this activity for the life of the process;
     * the animation runnable in initView and onIntent both branch on it.
     */
    private static boolean firstEnter = true; // 是否首次进入

    /**
     * Created while the activity is constructed, so posted work runs on the main thread's looper;
     * used to defer the launch steps after the animation and to delay finish by one second.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by showSplashView; while true, onNewIntent stores the new Intent but does not route
     * it.
     */
    private boolean customSplash = false;

    private RxPermissions rxPermission;

    /**
     * 基本权限管理
     */
    private final String[] BASIC_PERMISSIONS = {
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Built fresh in each requestPermissions call and shown only when a permission is refused.
     */
    private MaterialDialog permissionDialog;

    private Position position;
    /**
     * Coordinates sent by pullLocationSubmit; they stay 0.0 until the GPS listener delivers a
     * last-known location.
     */
    private double lng = 0.0;
    private double lat = 0.0;
    /**
     * Opened in userLocationSuccess and closed in onDestroy, so the UserInfoModel read from it
     * stays usable while the activity lives.
     */
    private Realm realm;
    private UserInfoModel userInfoModel;

    /**
     * Set in initData from the "CustomerService" preference file; systemVersionSuccess writes the
     * support timing values and tips into it.
     */
    private SharedPreferencesUtilities sp;

	@Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
	}

	@Override
    protected WelcomePresenter loadPresenter() {
        return new WelcomePresenter();
	}

	@Override
    protected void initListener() {

	}

	@Override
    protected void otherViewClick(View view) {

	}

	@Override
    protected void initView(Bundle savedInstanceState) {
        // With no network the method returns before starting the animation, so permissions, the
        // version request and routing never begin and the screen stays open.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            toast(R.string.app_current_network_disable);
            return;
        }
        Animation alphAnimation = AnimationUtils
            .loadAnimation(this, R.anim.activity_welcome_alph_in);
        alphAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting to the handler runs the launch steps after the animation callback
                // returns rather than inside it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HuaCache.setMainTaskLaunching(true);
                        // When recreated from saved state, the old Intent is replaced by an empty
                        // one, which carries none of the push or call extras onIntent looks for.
                        if (savedInstanceState != null) {
                            setIntent(new Intent());
                        }

                        if (!firstEnter) {
                            // 非首次进入，直接处理Intent
                            onIntent();
                        } else {
                            showSplashView();
                        }

                        // Skipped if onIntent already called finish, so no permission dialog
                        // appears on a closing screen.
                        if (!isFinishing()) {
                            // 请求权限Dialog
                            requestPermissions();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphAnimation);
	}

    @Override
    protected void initData() {
        sp = SharedPreferencesUtilities
            .getInstance(this, "CustomerService").initSP();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!customSplash) {
            onIntent();
        }
    }

    /**
     * 显示自定义启动页
     */
    private void showSplashView() {
        customSplash = true;

    }

    /****************************************** 权限 ****************************************/
    private void requestPermissions() {
        permissionDialog = new MaterialDialog(this);
        rxPermission = new RxPermissions(this);
        // RxPermissions' request emits one Boolean that is true only if every permission in the
        // array is granted; a single refusal shows the dialog instead of starting initParams.
        rxPermission.request(BASIC_PERMISSIONS)
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        initParams();
                    } else {
                        permissionDialog
                            .setTitle(getResources().getString(cn.xyy.vmx.R.string.app_name))
                            .setMessage(
                                getResources().getString(R.string.permission_common_tip))
                            .setPositiveButton(
                                getResources().getString(R.string.permission_to_setting),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the system permission page and closes this screen,
                                        // so the app has to be launched again after granting.
                                        permissionDialog.dismiss();
                                        new PermissionPageUtils(WelcomeActivity.this)
                                            .jumpPermissionPage();
                                        finish();
                                    }
                                })
                            .setNegativeButton(
                                getResources().getString(R.string.permission_to_cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        permissionDialog.dismiss();
                                        AppToastUtils.showShort(getResources()
                                            .getString(R.string.permission_reset_fail));
                                        // The one-second delay leaves the toast visible before the
                                        // screen closes.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                    }
                                });
                        permissionDialog.show();
                    }
                }
            });
    }

    /**
     * Runs only after all permissions are granted; it readies call notifications and the shared
     * Position store used by the GPS listener, then starts the version request whose reply drives
     * the rest of the launch.
     */
    private void initParams() {
        new AVChatNotification(this).init();
        position = Position.getInstance(this);
        UMConfigure.setLogEnabled(true);

        L.e("initParams --- isGpsEnabled : " + LocationUtils.isGpsEnabled(this));
        requestSystemVersionUrl();

    }
    /****************************************** 权限 ****************************************/

    /**
     * 请求系统URL接口
     */
    private void requestSystemVersionUrl() {

        // Sends the meta-data value from ToolUtils.getAppMetaData and the app version code; the
        // presenter replies through systemVersionSuccess or systemVersionFail.
        mPresenter.systemVersion(
            ToolUtils.getAppMetaData(this),
            ToolUtils.getAppVersionCode(this));

    }

    @Override
    public void systemVersionSuccess(SystemVersionBean systemVersionBean) {
        Preferences.setUrlType(String.valueOf(systemVersionBean.getType()));
        Preferences.setSwitchSendMsg(String.valueOf(systemVersionBean.getSendmsg()));

        // Resetting to the relative paths before prefixing keeps repeated calls from stacking
        // hosts: with ppurl P, one call or two both leave CHARGE_GOLD_URL as P followed by the
        // gold path, never P twice.
        UrlHelper.CHARGE_GOLD_URL = "/index.php?m=w_g&t=";
        UrlHelper.CHARGE_VIP_URL = "/index.php?m=w_v&t=";

        String ppurl = systemVersionBean.getPpurl();
        UrlHelper.CHARGE_GOLD_URL = ppurl + UrlHelper.CHARGE_GOLD_URL;
        UrlHelper.CHARGE_VIP_URL = ppurl + UrlHelper.CHARGE_VIP_URL;

        L.e("UrlHelper.CHARGE_GOLD_URL : " + UrlHelper.CHARGE_GOLD_URL);
        L.e("UrlHelper.CHARGE_VIP_URL : " + UrlHelper.CHARGE_VIP_URL);

        // Only type 1 turns CHANGE_BASE_URL on; 0 and any other value leave it off.
        switch (systemVersionBean.getType()) {
        case 0:
            IHttp.CHANGE_BASE_URL = false;
            break;

        case 1:
            IHttp.CHANGE_BASE_URL = true;
            break;

        default:
            IHttp.CHANGE_BASE_URL = false;
            break;
        }
        int config = systemVersionBean.getConfig();
        L.e("systemVersionSuccess --- config : " + config);
        // Config 0 reads location and uploads it, config 1 fetches user config first; both reach
        // pullLocationSubmit, the second through systemConfigSuccess. Any other value skips both.
        switch (config) {
        case 0:
            // 获取经纬度
            if (LocationUtils.isGpsEnabled(this)) {
                // Updates are requested every 1000 ms with no minimum distance; only the
                // last-known-location callback stores coordinates, into both the fields and
                // Position.
                LocationUtils.register(this, 1000, 0,
                    new LocationUtils.OnLocationChangeListener() {
                        @Override
                        public void getLastKnownLocation(Location location) {
                            L.e("getLastKonwnLocation --- getLatitude : "
                                + location.getLatitude());
                            lat = location.getLatitude();
                            position.setLat(lat);

                            L.e("getLastKonwnLocation --- getLongitude : "
                                + location.getLongitude());
                            lng = location.getLongitude();
                            position.setLng(lng);
                        }

                        @Override
                        public void onLocationChanged(Location location) {

                        }

                        @Override
                        public void onStatusChanged(String provider, int status,
                            Bundle extras) {

                        }
                    });
            }
            // Runs right after registration, so it sends whatever lat and lng hold at that moment,
            // 0.0 if no location has arrived yet or GPS is off.
            pullLocationSubmit();
            break;

        case 1:
            // token 更新用户配置
            mPresenter.systemConfig(Preferences.getUserToken());
            break;

        default:
            break;

        }

        // Relies on initData having set sp and on the reply carrying a kefu object.
        sp.setValueToSp("minTime", systemVersionBean.getKefu().getMintime() + "");
        sp.setValueToSp("maxTime", systemVersionBean.getKefu().getMaxtime() + "");
        sp.setValueToSp("tips", systemVersionBean.getKefu().getTips());

        String updnum = Preferences.getUpdnum();

        L.e(
            " (TextUtils.isEmpty(updnum)) : " + (TextUtils.isEmpty(updnum)));
        // The word list is refetched only when the stored updnum is empty or differs from the
        // server's; e.g. stored "3" with server 4 stores "4" and requests the list, while stored
        // "4" skips it.
        if ((TextUtils.isEmpty(updnum))) {
            Preferences.setUpdnum(String.valueOf(systemVersionBean.getUpdnum()));
            mPresenter.sensitiveWordsList();
        } else {
            L.e(" (!updnum.equals(String.valueOf(systemVersionBean.getUpdnum()))) : "
                + (!updnum.equals(String.valueOf(systemVersionBean.getUpdnum()))));
            if (!updnum.equals(String.valueOf(systemVersionBean.getUpdnum()))) {
                // 更新敏感词库
                Preferences.setUpdnum(String.valueOf(systemVersionBean.getUpdnum()));
                mPresenter.sensitiveWordsList();
            }
        }

    }

    @Override
    public void systemVersionFail(SystemVersionBean systemVersionBean) {
        L.e("systemVersionFail --- status : "
            + systemVersionBean.getStatus() + " , msg : "
            + systemVersionBean.getMsg());
        // Only a toast is shown; the screen stays open and the request is not retried.
        toast(systemVersionBean.getMsg());
    }

    /*
     * 位置上报接口
     */
    private void pullLocationSubmit() {

        // Without a stored user config it fetches one first; systemConfigSuccess stores it and
        // calls back here, where the stored JSON is then non-empty, so this loop stops after one
        // round trip.
        if (TextUtils.isEmpty(Preferences.getUserConfig())) {
            mPresenter.systemConfig(Preferences.getUserToken());
        } else {
            // With a token the location is uploaded and userLocationSuccess continues the login;
            // without one the user goes to LoginActivity.
            if (!TextUtils.isEmpty(Preferences.getUserToken())) {
                mPresenter.userLocation(Preferences.getUserToken(),
                    String.valueOf(lng), String.valueOf(lat));
            } else {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class)); // 去登陆
                finish();
            }
        }

    }

    @Override
    public void userLocationSuccess(CommonBean commonBean) {
        // Looks up the stored account's UserInfoModel in Realm and logs in with its user id and IM
        // token; with no stored account nothing further happens here.
        if (!TextUtils.isEmpty(Preferences.getUserAccount())) {
            // 登录
            realm = Realm.getDefaultInstance();
            userInfoModel = realm.where(UserInfoModel.class)
                .equalTo("user_id", Preferences.getUserAccount()).findFirst();
            new LoginController(this).login(userInfoModel.getUser_id(),
                userInfoModel.getImtoken());
        }

    }

    @Override
    public void userLocationFail(CommonBean commonBean) {
        L.e("userLocationFail --- status : " + commonBean.getStatus()
            + " , msg : " + commonBean.getMsg());
        toast(commonBean.getMsg());
    }

    @Override
    public void systemConfigSuccess(SystemConfigBean systemConfig) {
        // Stored as a JSON string, which makes Preferences.getUserConfig non-empty for the next
        // pullLocationSubmit check.
        String config = JSONObject.toJSONString(systemConfig);
        L.e("systemConfigSuccess --- config : " + config);
        Preferences.setUserConfig(config);
        pullLocationSubmit();
    }

    @Override
    public void systemConfigFail(SystemConfigBean systemConfig) {
        L.e("systemConfigFail --- status : " + systemConfig.getStatus()
            + " , msg : " + systemConfig.getMsg());
        toast(systemConfig.getMsg());
    }

    @Override
    public void sensitiveWordsListSuccess(SensitiveWordsListBean sensitiveWordsListBean) {
        // Saved as the whole bean in JSON; the updnum was stored before the request, so this
        // version counts as fetched even if the request fails.
        String userConfig = JSONObject.toJSONString(sensitiveWordsListBean);
        L.e("sensitiveWordsListSuccess --- list : " + userConfig);
        Preferences.setSensitiveWordsList(userConfig);
    }

    @Override
    public void sensitiveWordsListFail(SensitiveWordsListBean sensitiveWordsListBean) {
        toast(sensitiveWordsListBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        // Tears down the session in order: clears the app token, logs out of the IM UI kit, resets
        // sync and drag state, logs out of the SDK, clears HuaCache, then sends the user to login.
        toast(msg);
        Preferences.saveUserToken("");
        NimUIKit.logout();
        LoginSyncDataStatusObserver.getInstance()
            .reset();
        DropManager.getInstance().destroy();
        NIMClient.getService(AuthService.class).logout();

        HuaCache.clear(); // 清理缓存

        startActivity(
            new Intent(WelcomeActivity.this, LoginActivity.class)); // 去登陆
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops GPS updates registered in systemVersionSuccess and clears the launching flag set
        // when the fade-in ended.
        LocationUtils.unregister();
        HuaCache.setMainTaskLaunching(false);
        if (realm != null) {
            realm.close();
        }
    }

    // 处理Push
    private void onIntent() {
        // With no cached account, SysInfoUtil.stackResumed is called and this screen closes
        // without opening MainActivity.
        if (TextUtils.isEmpty(HuaCache.getAccount())) {
            SysInfoUtil.stackResumed(this);
            finish();
        } else {
            Intent intent = getIntent();

            if (intent != null) {
                // Checked in order: IM notification content, FCM payload, then call extras; the
                // first match routes and returns.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    // 通过Notification进入主界面
                    parseNotifyIntent(intent);
                    return;
                } else if (NIMSDK.getMixPushService().isFCMIntent(intent)) {
                    parseFCMNotifyIntent(
                        NIMSDK.getMixPushService().parseFCMPayload(intent));
                    return;
                } else if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION)
                    || intent.hasExtra("INTENT_ACTION_AVCHAT")) {
                    // 通过音视频来电进入主界面
                    parseNormalIntent(intent);
                    return;
                }
            }

            // 已经在运行的时候，不在处理
            if (!firstEnter && intent == null) {
                finish();
            } else {
                // Otherwise MainActivity opens with no extras.
                showMainActivity(null);
            }
        }
    }

    /**
     * 判断是否可以自动登录
     */
    private boolean canAutoLogin() {
        // Auto-login needs both the saved account and the saved IM token; either one empty gives
        // false.
        String account = Preferences.getUserAccount();
        String token = Preferences.getImUserToken();
        Log.i(TAG, "get local sdk token =" + token);

        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent
            .getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null list or more than one message opens MainActivity plainly; a single message is
        // forwarded alone under the same key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0));
            showMainActivity(extras);
        }
    }

    private void parseFCMNotifyIntent(String info) {
        // The FCM payload is read as JSON with sessionID and sessionType keys; if either is
        // missing MainActivity opens without extras.
        Map<String, String> map = JSON.parseObject(info, Map.class);
        String sessionId = map.get("sessionID");
        String sessionType = map.get("sessionType");
        if (sessionId == null || sessionType == null) {
            showMainActivity(null);
        } else {
            // The empty message carries only the session id and type with time 0; sessionType is
            // parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException.
            IMMessage message = MessageBuilder.createEmptyMessage(sessionId,
                SessionTypeEnum.typeOfValue(Integer.valueOf(sessionType)), 0);
            Bundle extras = new Bundle();
            extras.putSerializable("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
            showMainActivity(extras);
        }
    }

    private void parseNormalIntent(Intent intent) {
        if (intent != null) {
            // Call launches pass the whole extras Bundle through unchanged.
            showMainActivity(intent.getExtras());
        } else {
            showMainActivity(null);
        }
    }

    private void showMainActivity(Bundle extras) {
        // Every routed path ends here: MainActivity starts with the given extras, then this screen
        // closes.
        MainActivity.start(this, extras);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation and a fade-out exit on every finish, including those from permission
        // refusal and login redirects.
        overridePendingTransition(0, R.anim.activity_welcome_alph_out);
    }
}
