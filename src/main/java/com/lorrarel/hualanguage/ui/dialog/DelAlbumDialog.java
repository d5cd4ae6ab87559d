/*
 * Bottom-anchored full-screen dialog that asks to delete one album photo. The caller stores the
 * photo id with setDelAlbum and supplies an OnDelAlbumClickListener through the constructor or the
 * setter. onCreate inflates the layout, and initView wires the confirm row (llt_one), cancel and
 * rl_content to onClick. Confirming passes the stored id to onDelClick and dismisses; the other
 * two only dismiss.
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

public class DelAlbumDialog extends AlertDialog implements View.OnClickListener {
    Activity mContext;
    LinearLayout llt_phone_photograph,llt_cancel;
    private OnDelAlbumClickListener onAlbumClickListener;
    /**
     * Stays null until setDelAlbum is called; whatever value is held at click time is what
     * onDelClick receives.
     */
    String photo_id;

    protected DelAlbumDialog(Context context) {
        super(context);
    }

    public DelAlbumDialog(Activity context, OnDelAlbumClickListener onAlbumClickListener,int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.onAlbumClickListener = onAlbumClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del_album);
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
        // Window attributes are changed after super.show(), once onCreate has run, so the dialog
        // fills the screen with no decor padding and is anchored to the bottom.
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width =  FrameLayout.LayoutParams.MATCH_PARENT;
        params.height =  FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    public void setOnDelAlbumClickListener(OnDelAlbumClickListener onAlbumClickListener) {
        this.onAlbumClickListener = onAlbumClickListener;
    }
    public void setDelAlbum(String photo_id) {
        this.photo_id = photo_id;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_one:
                // Sends the id held at this moment, so calling setDelAlbum again before a click
                // changes which photo is reported.
                onAlbumClickListener.onDelClick(photo_id);
                dismiss();
                break;
            case R.id.llt_cancel:
                dismiss();
                break;
            case R.id.rl_content:
                dismiss();
                break;
        }

    }

    /**
     * Callback that receives the photo id from the confirm row.
     */
    public interface OnDelAlbumClickListener {
        void onDelClick(String photo_id);
    }
}
