package com.lorrarel.hualanguage.ui.activity.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

/**
 * The object HlWebviewActivity puts into its pages as "huacall". It keeps the web view and the
 * screen that holds it for the pages' calls. AgentWeb's STRICT_CHECK takes only an object with at
 * least one @JavascriptInterface method.
 */
public class AndroidInterface {

    private AgentWeb agent;
    private Activity context;

    public AndroidInterface(AgentWeb agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * A page's back button: one page back, or the screen closes on the first page. Pages call it
     * off the main thread, so it runs on the screen's.
     */
    @JavascriptInterface
    public void back() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!agent.back()) {
                    context.finish();
                }
            }
        });
    }
}
