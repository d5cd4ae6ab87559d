/*
 * Bottom sheet with a single video choice. Clicking it reports ALBUM_STATE_VIDEO_LZ (1) to the
 * listener and then dismisses. The blank area and the cancel row only dismiss. show() stretches
 * the window over the whole screen after it appears.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zenmevik.miaomiao.R;

/**
 * @describe 用户主页选择视频dialog
 */

public class UserVideoDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private DialogOnClickListener listener;
    private LinearLayout llt_cancel;
    private View v_sz;
    //视频状态
    public static final int ALBUM_STATE_VIDEO_LZ = 0x01;


    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public UserVideoDialog(Context context, DialogOnClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video);
        initView();
    }

    private void initView() {
        llt_cancel = (LinearLayout) findViewById(R.id.llt_cancel);
        v_sz = findViewById(R.id.v_sz);
        llt_cancel = (LinearLayout) findViewById(R.id.llt_cancel);

        setListeners();
    }

    private void setListeners() {
        v_sz.setOnClickListener(this);
        llt_cancel.setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);

    }



    /**
     * Applied after super.show() so these settings take the place of the theme's window size,
     * gravity and padding.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_content:
                dismiss();
                break;
            case R.id.rl_content://空白区域
                dismiss();
                break;
            case R.id.v_sz:
                // The listener runs before dismiss.
                listener.OnItemClick(ALBUM_STATE_VIDEO_LZ);
                dismiss();
                break;
            case R.id.llt_cancel://取消
                dismiss();
                break;

        }
    }
}
