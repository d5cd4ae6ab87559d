// Stand-in for LoadSir (com.kingja.loadsir.callback.Callback): one state page (error, empty, ...)
// that a LoadService can show in place of the content; the subclass names its layout.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** Layout resource of this state page. */
    protected abstract int onCreateView();

    /** Told when the user taps a shown state page; the tapped view is the page's root. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout resource of this state page, for LoadService. */
    public final int getLayoutId() {
        return onCreateView();
    }
}
