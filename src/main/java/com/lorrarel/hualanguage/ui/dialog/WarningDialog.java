/*
 * Notice dialog that can only be closed through submit while its checkbox is ticked; while the box
 * is unticked, submit shows a toast instead. The underlined protocol text opens HlWebviewActivity
 * with a url, an empty title and hasToken "0". onCreate sizes the panel to the screen height minus
 * the status bar, the same way UnderBalanceDialog does.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.BaseDialog;
import com.lorrarel.hualanguage.mvp.presenter.UnderBalanceDialogPresenter;
import com.lorrarel.hualanguage.ui.activity.webview.HlWebviewActivity;
import com.zenmevik.miaomiao.R;

/**
 * 注意事项弹窗
 */
public class WarningDialog extends BaseDialog implements View.OnClickListener {
    private final String TAG = "UnderBalanceDialog";


    private LinearLayout llt_content;
    private CheckBox cb_warning_box;
    private TextView tv_submit;
    /**
     * Starts true, so submit works without touching the box until the user unticks it; the
     * checkbox listener keeps it in step.
     */
    private Boolean isSelectWarning = true;
    private TextView tv_huayu_protocol;

    Activity mContext;
    private int widthPixels;
    private int heightPixels;

    @Override
    protected UnderBalanceDialogPresenter loadPresenter() {
        return new UnderBalanceDialogPresenter();
    }

    /**
     * Only this constructor sets mContext, which onCreate and the protocol link both read.
     */
    public WarningDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected WarningDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_warning);

        DisplayMetrics dis = mContext.getResources().getDisplayMetrics();
        // 获取状态栏高度
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays -1 when the dimen is missing, making the panel one pixel taller than the screen.
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        widthPixels = dis.widthPixels;
        heightPixels = dis.heightPixels - statusBarHeight;

        llt_content = (LinearLayout) findViewById(R.id.llt_content);
        llt_content.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
        llt_content.getBackground().setAlpha(50);

        //初始化view
        findViewID();
        //初始化listener
        initListener();

    }



    //初始化view
    private void findViewID() {
        cb_warning_box = (CheckBox) findViewById(R.id.cb_warning_box);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_huayu_protocol = (TextView) findViewById(R.id.tv_huayu_protocol);
        /**给下划线*/
        tv_huayu_protocol.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );

    }

    //初始化listener
    private void initListener(){
        tv_submit.setOnClickListener(this);
        tv_huayu_protocol.setOnClickListener(this);
        cb_warning_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelectWarning = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built on each click, but only the protocol case fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.tv_huayu_protocol:
                Intent intent = new Intent(mContext, HlWebviewActivity.class);
                bundle.putString("url", "http://m.protocol-site.example/index.php?m=banner_index" );
                bundle.putString("title", "");
                bundle.putString("hasToken", "0");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;

            case R.id.tv_submit:
                // The dialog closes only while the box is ticked; otherwise the toast asks the
                // user to accept the protocol.
                if(isSelectWarning){
                    this.dismiss();
                }else{
                    toast(getContext().getString(R.string.app_against_protocol));
                }

                break;
        }
    }
}
