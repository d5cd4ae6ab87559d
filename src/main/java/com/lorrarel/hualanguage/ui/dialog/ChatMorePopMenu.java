/*
 * Shows a full-screen, bottom-anchored chat options menu whose rows report a DialogState constant
 * to the caller's DialogOnClickListener and then close the dialog. onCreate inflates the layout,
 * finds the rows and sets the block row's label from the shared static isDefriend flag.
 * setListeners then sends every row to onClick. show() resizes the window after the base show,
 * which is when onCreate first runs. onClick reads isDefriend again at click time to pick which
 * block action to report.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

public class ChatMorePopMenu extends AlertDialog implements View.OnClickListener {

    private final String TAG = "ChatMorePopMenu";

    private Context context;
    private DialogOnClickListener listener;

    private LinearLayout llt_cancel;
    private View v_her_main, v_tip_off, v_screening, v_clear_message;
    private TextView tv_screening;
    /**
     * Shared by every instance, so callers set it before show for the label to match. It is
     * unboxed in onCreate and onClick, so a null value would throw a NullPointerException.
     */
    public static Boolean isDefriend = false;

    public ChatMorePopMenu(Context context, DialogOnClickListener listener, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_menu_message_chat_more);
        llt_cancel = findViewById(R.id.llt_cancel);
        v_her_main = findViewById(R.id.v_her_main);
        v_tip_off = findViewById(R.id.v_tip_off);
        v_screening = findViewById(R.id.v_screening);
        v_clear_message = findViewById(R.id.v_clear_message);
        llt_cancel = findViewById(R.id.llt_cancel);
        tv_screening = findViewById(R.id.tv_screening);

        L.e("--- isDefriend : " + isDefriend);
        // The label is fixed here once per dialog, but onClick rereads the flag. Changing the flag
        // after creation therefore changes the reported action but not the text.
        if (isDefriend) {
            tv_screening.setText(R.string.pop_menu_message_chat_more_defriend_ok);
        } else {
            tv_screening.setText(R.string.pop_menu_message_chat_more_defriend);
        }

        setListeners();
    }

    private void setListeners() {
        v_her_main.setOnClickListener(this);
        v_tip_off.setOnClickListener(this);
        v_screening.setOnClickListener(this);
        v_clear_message.setOnClickListener(this);
        llt_cancel.setOnClickListener(this);
        // Tapping rl_content closes the dialog without notifying the listener, the same as cancel.
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_her_main:
                listener.OnItemClick(IBuildConfig.DialogState.MORE_POP_MENU_CHAT_CLICK_MORE_HOMEPAGE);
                dismiss();
                break;
            case R.id.v_tip_off:
                listener.OnItemClick(IBuildConfig.DialogState.SELECTED_REPORT);
                dismiss();
                break;
            case R.id.v_screening:
                // A true flag reports SELECTED_CANCEL_PULL_BLACK and a false one
                // SELECTED_PULL_BLACK; the listener runs before dismiss.
                if (isDefriend) {
                    listener.OnItemClick(IBuildConfig.DialogState.SELECTED_CANCEL_PULL_BLACK);
                } else {
                    listener.OnItemClick(IBuildConfig.DialogState.SELECTED_PULL_BLACK);
                }
                dismiss();
                break;
            case R.id.v_clear_message:
                listener.OnItemClick(IBuildConfig.DialogState.MORE_POP_MENU_CHAT_CLICK_EMPTY_CLEAR_MESSAGE);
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

    @Override
    public void show() {
        super.show();
        // Runs after super.show() so the window exists. MATCH_PARENT on both axes plus zero decor
        // padding removes the theme's inset, so the layout fills the screen from the bottom.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width =  FrameLayout.LayoutParams.MATCH_PARENT;
        params.height =  FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }
}
