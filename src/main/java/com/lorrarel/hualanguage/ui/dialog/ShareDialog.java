/*
 * Offers the content of shareMap to QQ, QZone, WeChat or WeChat Moments, or opens a QR-code screen
 * for its url. Each button tap builds fresh ShareSDK ShareParams from the map keys title, url,
 * imageUrl and des. It sets this dialog as the platform's action listener and starts the share.
 * The completion, error and cancel callbacks all close the dialog, so every share attempt ends
 * with it dismissed. show() stretches the window over the whole screen and anchors it to the
 * bottom.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorrarel.hualanguage.ui.activity.account.QRCodeActivity;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.HashMap;
import java.util.Map;

public class ShareDialog extends AlertDialog implements View.OnClickListener, PlatformActionListener {

    private final String TAG = "ShareDialog";
    private View v_qq,v_qqkj,v_wxpyq,v_wx,v_qr_code;

    /**
     * The constructor replaces this with the caller's map, so each tap reads the caller's current
     * values; a missing key reads as null and sets that share field to null.
     */
    private Map<String, String> shareMap = new HashMap<>();
    private Context context;

    public ShareDialog(Context context, Map<String, String> map , int theme) {
        super(context, theme);
        this.context = context;
        shareMap = map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Runs after setContentView because the view lookups need the inflated layout.
        initView();
    }

    private void initView() {
        v_qq = findViewById(R.id.v_qq);
        v_qqkj = findViewById(R.id.v_qqkj);
        v_wxpyq = findViewById(R.id.v_wxpyq);
        v_wx = findViewById(R.id.v_wx);
        v_qr_code = findViewById(R.id.v_qr_code);
        setListeners();
    }

    private void setListeners(){
        v_qq.setOnClickListener(this);
        v_qqkj.setOnClickListener(this);
        v_wxpyq.setOnClickListener(this);
        v_wx.setOnClickListener(this);
        v_qr_code.setOnClickListener(this);
        // rl_content is routed to the dismiss case in onClick.
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show(), once the window exists for display.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = -1;// 宽度填满屏幕
        // -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the window fills both width and
        // height, and zero decor padding lets the layout reach every edge.
        params.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        // A new ShareParams per tap keeps fields set for an earlier platform out of this share.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (view.getId()){
            case R.id.llt_content :
            case R.id.rl_content :
                dismiss();
                break;
            case R.id.v_qq :
                String title = shareMap.get("title");
                String url = shareMap.get("url");
                String imageUrl = shareMap.get("imageUrl");
                String des = shareMap.get("des");
                sp.setTitle(title);  //分享标题
                // QQ takes the link through setTitleUrl, whereas the two WeChat cases pass it
                // through setUrl.
                sp.setTitleUrl(url);
                sp.setText(des);   //分享文本
                sp.setImageUrl(imageUrl);//网络图片url
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
                break;
            case R.id.v_qqkj :
                title = shareMap.get("title");
                url = shareMap.get("url");
                imageUrl = shareMap.get("imageUrl");
                des = shareMap.get("des");
                sp.setTitle(title);  //分享标题
                sp.setTitleUrl(url);
                sp.setText(des);   //分享文本
                sp.setImageUrl(imageUrl);//网络图片url
                // QZone also gets a site name and site URL, which reuse the title and url.
                sp.setSite(title);
                sp.setSiteUrl(url);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(this);
                qzone.share(sp);
                break;
            case R.id.v_wxpyq :
                url = shareMap.get("url");
                imageUrl = shareMap.get("imageUrl");
                des = shareMap.get("des");
                title = shareMap.get("title");
                // Web-page share type, under which url is the link being shared.
                sp.setShareType(Wechat.SHARE_WEBPAGE);
                sp.setTitle(title);  //分享标题
                sp.setImageUrl(imageUrl);//网络图片url
                sp.setText(des);   //分享文本
                sp.setUrl(url);
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                moments.setPlatformActionListener(this);
                moments.share(sp);
                break;
            case R.id.v_wx :
                url = shareMap.get("url");
                imageUrl = shareMap.get("imageUrl");
                des = shareMap.get("des");
                title = shareMap.get("title");
                sp.setTitle(title);  //分享标题
                sp.setText(des);   //分享文本
                sp.setImageUrl(imageUrl);//网络图片url
                sp.setUrl(url);
                // Same fields as the Moments case, but sent through the Wechat platform to a chat
                // instead.
                sp.setShareType(Wechat.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
                break;
            case R.id.v_qr_code :
                Intent intent = new Intent(context, QRCodeActivity.class);
                url = shareMap.get("url");
                // Passes the link under the extra key url, and the dialog closes once the activity
                // is started.
                intent.putExtra("url", url);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        L.e("onComplete --- 分享成功");
        dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // getMessage may return null, which the string concatenation prints as null.
        L.e("throwable " + throwable.getMessage());
        dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        L.e("onCancel --- " );
        dismiss();
    }
}
