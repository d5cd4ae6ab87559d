package com.lorrarel.hualanguage.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Countdown of the "send code" button. initTime binds the button; run starts the countdown once
 * the server has sent the code: the button is disabled and shows the seconds left, and after
 * 60 seconds it is enabled again with its own text back.
 */
public class Timepiece {

    private static final int COUNT_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;
    private Activity activity;
    private CharSequence originalText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                textView.setText(originalText);
                textView.setEnabled(true);
            } else {
                textView.setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void initTime(TextView textView, Activity activity) {
        this.textView = textView;
        this.activity = activity;
        this.originalText = textView.getText();
    }

    /**
     * Starts (or restarts) the countdown.
     */
    public void run() {
        if (textView == null) {
            return;
        }
        handler.removeCallbacks(tick);
        secondsLeft = COUNT_SECONDS;
        textView.setEnabled(false);
        textView.setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
    }
}
