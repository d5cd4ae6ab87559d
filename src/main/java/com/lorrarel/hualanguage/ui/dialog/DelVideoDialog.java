/*
 * Bottom-anchored full-screen dialog asking to delete one video. It is built the same way as the
 * album dialog but inflates dialog_del_video and uses its own OnDelVideoClickListener. The caller
 * sets an id with setDelAlbum and a listener through the constructor or
 * setOnDelAlbumClickListener. initView binds llt_one, llt_cancel and rl_content to onClick.
 * llt_one hands the stored id to onDelClick and closes; the others only close.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenmevik.miaomiao.R;

public class DelVideoDialog extends AlertDialog implements View.OnClickListener {
    Activity mContext;
    LinearLayout llt_phone_photograph,llt_cancel;
    private OnDelVideoClickListener onAlbumClickListener;
    /**
     * Null until setDelAlbum runs; the value held at click time is what the listener gets.
     */
    String photo_id;

    protected DelVideoDialog(Context context) {
        super(context);
    }

    public DelVideoDialog(Activity context, OnDelVideoClickListener onAlbumClickListener,int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.onAlbumClickListener = onAlbumClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_video);
        initView();
    }

    private void initView() {
        llt_phone_photograph = (LinearLayout) findViewById(R.id.llt_one);
        llt_cancel = (LinearLayout) findViewById(R.id.llt_cancel);
        llt_phone_photograph.setOnClickListener(this);
        llt_cancel.setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Resizing happens after super.show() because onCreate and the window's content are set up
        // during the first show.
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width =  FrameLayout.LayoutParams.MATCH_PARENT;
        params.height =  FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    public void setOnDelAlbumClickListener(OnDelVideoClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }
    public void setDelAlbum(String photo_id) {
        this.photo_id = photo_id;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_one:
                // The listener is called before dismiss, and a null stored id is passed through as
                // null.
                onAlbumClickListener.onDelClick(photo_id);
                dismiss();
                break;
            case R.id.llt_cancel:
                dismiss();
                break;
            case R.id.llt_content:
                dismiss();
                break;
            case R.id.rl_content:
                dismiss();
                break;
        }

    }

    /**
     * Callback that receives the stored id when the confirm row is tapped.
     */
    public interface OnDelVideoClickListener {
        void onDelClick(String photo_id);
    }
}
