/*
 * Confirmation dialog that deletes by user id: the id is fixed at construction and handed to the
 * listener when v_del is tapped. onCreate sizes llt_content to the screen width and the screen
 * height less the status bar, dims its background, and wires three views to onClick. Inside this
 * class, DialogOnClickListener means the nested interface below, not the package-level one.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zenmevik.miaomiao.R;

public class DelDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private String userId;
    private DialogOnClickListener listener;

    private LinearLayout llt_content, llt_cancel;
    private View v_del;
    private int widthPixels, heightPixels;

    public DelDialog(Context context, String userId, int themeResId, DialogOnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_del);

        /** 获取屏幕的宽度和高度 **/
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();

        // Looks up the platform status bar height by resource name. A return of 0 means not found,
        // so the size is read only for positive ids.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        int h = -1;
        if (resourceId > 0) {
            h = context.getResources().getDimensionPixelSize(resourceId);
        }

        widthPixels = outMetrics.widthPixels;
        // For example, a 1080×1920 display with a 63 px status bar gives a 1080×1857 content area.
        heightPixels = outMetrics.heightPixels - h;

        llt_content = findViewById(R.id.llt_content);
        llt_cancel = findViewById(R.id.llt_cancel);

        llt_content.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, heightPixels));
        // An alpha of 50 out of 255 is about 20% opaque.
        llt_content.getBackground().setAlpha(50);      // 设置背景透明度  0 - 255

        v_del = findViewById(R.id.v_del);
        llt_cancel = findViewById(R.id.llt_cancel);
        setListeners();
    }

    private void setListeners() {
        llt_content.setOnClickListener(this);
        v_del.setOnClickListener(this);
        llt_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the content area are consumed with no action, so the dialog stays open.
            case R.id.llt_content:
                break;
            case R.id.v_del:
                listener.OnItemClick(userId);
                dismiss();
                break;
            case R.id.llt_cancel:
                dismiss();
                break;
        }
    }

    public interface DialogOnClickListener{
        void OnItemClick(String userId);
        void OnItemClick(int index);
    }
}
