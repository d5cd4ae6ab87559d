package com.lorrarel.hualanguage.ui.dialog.redpacket;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.bean.BannerListBean;
import com.zenmevik.miaomiao.R;

/**
 * 每日红包: shown once a day by RecommendHotFragment when the banner answer has the red packet
 * open. Tapping open turns the button round the Y axis (RotateY3DAdmin); when the turn ends the
 * listener gets 200 and the tip to show once index_hongbao succeeds, and the dialog closes. The
 * close button and the backdrop only close.
 */
public class RedPacketDialog extends AlertDialog implements View.OnClickListener {

    /**
     * The code the caller takes as "open the red packet".
     */
    private static final int OPEN = 200;
    private static final long ROTATE_DURATION = 800;

    private BannerListBean.RedpacketBean redpacket;
    private String gender;
    private RedPacketDialogOnClickListener listener;

    private TextView tvOpen;
    private boolean opening = false;

    public RedPacketDialog(Context context, BannerListBean.RedpacketBean redpacket, String gender, RedPacketDialogOnClickListener listener) {
        super(context, R.style.dialog);
        this.redpacket = redpacket;
        this.gender = gender;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);

        tvOpen = findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);
        findViewById(R.id.v_close).setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                openRedPacket();
                break;
            case R.id.v_close:
            case R.id.rl_content:
                // While the button turns the result is on its way; the dialog stays until then.
                if (!opening) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void openRedPacket() {
        if (opening || redpacket == null || redpacket.getOpen() != 1) {
            return;
        }
        opening = true;
        RotateY3DAdmin rotate = new RotateY3DAdmin(tvOpen.getWidth() / 2f, tvOpen.getHeight() / 2f);
        rotate.setDuration(ROTATE_DURATION);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Men are paid in gold, women in points ("1" is a man, as everywhere in the app).
                String tip = getContext().getString("1".equals(gender) ? R.string.red_packet_tip_gold : R.string.red_packet_tip_integral);
                listener.OnItemClick(OPEN, tip);
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvOpen.startAnimation(rotate);
    }
}
