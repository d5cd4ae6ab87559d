package com.lorrarel.hualanguage.ui.activity.webview;

import android.app.Activity;

import com.just.agentweb.AgentWeb;

/**
 * The object HlWebviewActivity puts into its pages as "huacall". It keeps the web view and the
 * screen that holds it for the pages' calls.
 */
public class AndroidInterface {

    private AgentWeb agent;
    private Activity context;

    public AndroidInterface(AgentWeb agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }
}
