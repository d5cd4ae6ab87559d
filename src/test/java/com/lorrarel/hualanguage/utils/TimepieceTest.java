/*
 * Checks Timepiece's countdown under Robolectric. initTime binds it to a TextView and an activity.
 * run starts the count on the test thread. The countdown then advances only as the test moves the
 * main looper's clock forward, so each second's state can be asserted exactly.
 */
package com.lorrarel.hualanguage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "send code" button counts down 60 seconds once the code was sent, and is usable again with
 * its own text afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class TimepieceTest {

    @Test
    public void countdownDisablesTheButtonFor60SecondsThenGivesItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView button = new TextView(activity);
        button.setText("获取验证码");
        Timepiece timepiece = new Timepiece();
        timepiece.initTime(button, activity);
        assertTrue(button.isEnabled());

        // run shows 60s and disables the button at once, before any looper time passes.
        timepiece.run();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());

        // Idling the paused main looper by 59 seconds runs each tick due by then: 60 minus 59
        // leaves 1s, with the button still disabled.
        ShadowLooper.idleMainLooper(59, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(button.isEnabled());
        assertEquals("1s", button.getText().toString());

        // The sixtieth second ends the count and restores the text set before initTime.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
