package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorrarel.hualanguage.config.IBuildConfig;
import com.zenmevik.miaomiao.R;

/**
 * Bottom menu of report reasons, opened from DetailsMoreDialog's report row. Each reason goes to
 * the listener as its IBuildConfig.DialogState code (4 to 8), which the caller sends to
 * anchor_tipoff as reasons "1" to "5"; cancel and the backdrop only close.
 */
public class ReportDialog extends AlertDialog implements View.OnClickListener {

    private DialogOnClickListener listener;

    public ReportDialog(Context context, DialogOnClickListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);

        setListeners();
    }

    @Override
    public void show() {
        // Applied after super.show(), as in DetailsMoreDialog: full screen, aligned to the bottom,
        // no padding.
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    private void setListeners() {
        findViewById(R.id.rl_content).setOnClickListener(this);
        findViewById(R.id.v_saorao).setOnClickListener(this);
        findViewById(R.id.v_seqing).setOnClickListener(this);
        findViewById(R.id.v_xinbie).setOnClickListener(this);
        findViewById(R.id.v_laji).setOnClickListener(this);
        findViewById(R.id.v_daoyong).setOnClickListener(this);
        findViewById(R.id.v_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_saorao:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_SAORAO);
                break;
            case R.id.v_seqing:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_SEQING);
                break;
            case R.id.v_xinbie:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_XINBIE);
                break;
            case R.id.v_laji:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_LAJI);
                break;
            case R.id.v_daoyong:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_DAOYONG);
                break;
            default:
                // rl_content (the backdrop) and v_cancel only close.
                break;
        }
        dismiss();
    }
}
