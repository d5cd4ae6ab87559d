/*
 * Bottom-anchored full-screen menu offering block, report and cancel, which reports the choice as
 * a DialogState constant to the caller's DialogOnClickListener. The four-argument constructor
 * fixes isBlack. initView, called from onCreate, uses it to pick the block row's label, and
 * onClick uses it to pick the block action. The three-argument constructor leaves it null. show()
 * resizes the window after the base show, and every handled tap dismisses.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.config.IBuildConfig;
import com.zenmevik.miaomiao.R;

public class DetailsMoreDialog extends AlertDialog implements View.OnClickListener {

    private Context context;

    private DialogOnClickListener listener;

    private View v_pull_black, v_report, v_cancel;

    private TextView tv_black;

    /**
     * Has three states: true, false, or null when the three-argument constructor is used.
     */
    private Boolean isBlack;

    public DetailsMoreDialog(Context context, DialogOnClickListener listener, int themeResId, Boolean isBlack) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.isBlack = isBlack;
    }

    public DetailsMoreDialog(Context context, DialogOnClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_details_more);

        initView();
    }

    private void initView() {
        v_pull_black = findViewById(R.id.v_pull_black);
        v_report = findViewById(R.id.v_report);
        v_cancel = findViewById(R.id.v_cancel);

        tv_black = findViewById(R.id.tv_black);
        // With null no text is set, so tv_black keeps whatever its layout gives it.
        if (isBlack != null) {
            if (isBlack) {
                tv_black.setText(R.string.dialog_details_pull_black_ok);
            } else {
                tv_black.setText(R.string.dialog_details_pull_black);
            }
        }

        setListeners();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() so the created window fills the screen, aligned to the bottom,
        // with the decor padding removed.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width =  FrameLayout.LayoutParams.MATCH_PARENT;
        params.height =  FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    private void setListeners() {
        v_pull_black.setOnClickListener(this);
        v_report.setOnClickListener(this);
        v_cancel.setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping rl_content dismisses without calling the listener, the same as v_cancel.
            case R.id.rl_content:
                dismiss();
                break;

            case R.id.v_pull_black:
                // Boolean.TRUE.equals treats null as false. So with isBlack null or false this
                // reports SELECTED_PULL_BLACK, and only true reports SELECTED_CANCEL_PULL_BLACK,
                // with no unboxing error.
                if (Boolean.TRUE.equals(isBlack)) {
                    listener.OnItemClick(IBuildConfig.DialogState.SELECTED_CANCEL_PULL_BLACK);
                } else {
                    listener.OnItemClick(IBuildConfig.DialogState.SELECTED_PULL_BLACK);
                }
                dismiss();
                break;
            case R.id.v_report:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_REPORT);
                dismiss();
                break;
            case R.id.v_cancel:
                dismiss();
                break;
        }

    }
}
