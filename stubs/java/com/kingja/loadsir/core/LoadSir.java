// Stand-in for LoadSir (com.kingja.loadsir.core.LoadSir): holds the state pages registered once at
// start and wraps views so that they can be switched between their content and those pages.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir defaultLoadSir = new LoadSir(new ArrayList<Callback>());

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** The LoadSir made by the last Builder.commit(); one without state pages before that. */
    public static LoadSir getDefault() {
        return defaultLoadSir;
    }

    /**
     * Wraps the target view (a View) in a layout that shows either the view or one of the state
     * pages; taps on a state page go to the listener.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        if (!(target instanceof View)) {
            throw new IllegalArgumentException("LoadSir can only wrap a View, not " + target);
        }
        return new LoadService((View) target, callbacks, onReloadListener);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            defaultLoadSir = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
