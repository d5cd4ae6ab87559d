/*
 * Bottom sheet offering two album choices. A click on either one reports ALBUM_STATE_LZ (1) or
 * ALBUM_STATE_SZ (2) to the listener given at construction and then dismisses. The blank area and
 * the cancel row only dismiss. show() stretches the window to fill the screen after it appears.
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
 * @describe 用户主页选择相册dialog
 */

public class UserAlbumDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private DialogOnClickListener listener;
    //相册
    private LinearLayout llt_cancel;
    private View v_lz;
    private View v_sz;
    //相册状态
    public static final int ALBUM_STATE_LZ = 0x01;
    /**
     * Derived from the first constant, so it equals 2.
     */
    public static final int ALBUM_STATE_SZ = ALBUM_STATE_LZ + 1;


    /**
     * The listener is called without a null check, so it must be non-null before any item is
     * clicked.
     */
    public UserAlbumDialog(Context context, DialogOnClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album);
        initView();
    }

    private void initView() {
        llt_cancel = (LinearLayout) findViewById(R.id.llt_cancel);
        v_lz = findViewById(R.id.v_lz);
        v_sz = findViewById(R.id.v_sz);
        llt_cancel = (LinearLayout) findViewById(R.id.llt_cancel);

        setListeners();
    }

    private void setListeners() {
        v_lz.setOnClickListener(this);
        v_sz.setOnClickListener(this);
        llt_cancel.setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content://空白区域
                dismiss();
                break;
            case R.id.v_lz:
                // The listener runs before dismiss, so it sees the dialog still showing.
                listener.OnItemClick(ALBUM_STATE_LZ);
                dismiss();
                break;
            case R.id.v_sz:
                listener.OnItemClick(ALBUM_STATE_SZ);
                dismiss();
                break;
            case R.id.llt_cancel://取消
                dismiss();
                break;

        }
    }


    /**
     * The window attributes are set after super.show(), so full width and height, bottom gravity
     * and zero decor padding override what the theme set and let the content reach the screen
     * edges.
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

    /**
     * @describe 弹窗接口
     */
    public interface DialogOnClickListener {
        /**
         * 点击事件
         */
        void OnItemClick(int position);

        /**
         * This dialog only ever calls the int overload, but implementors must still supply this
         * one.
         */
        void OnItemClick(String text);
    }
}
