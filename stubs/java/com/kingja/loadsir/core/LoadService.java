// Stand-in for LoadSir (com.kingja.loadsir.core.LoadService): the wrapper of one registered view,
// switching it between its content (success) and the registered state pages.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View content;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(View target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        this.content = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        this.loadLayout = new FrameLayout(target.getContext());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // The wrapper takes the target's place in its parent.
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        } else if (params != null) {
            loadLayout.setLayoutParams(params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layout that now stands where the registered view was. */
    public View getLoadLayout() {
        return loadLayout;
    }

    /** Shows the registered view itself. */
    public void showSuccess() {
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        content.setVisibility(View.VISIBLE);
    }

    /** Shows the state page of the given class, which must have been added to LoadSir's builder. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = getPage(callbackClass);
        // Every page inflated so far stays attached, and switching only changes visibility; the
        // library removes the previous state page and adds the new one, and can leave the content
        // visible beneath it.
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        content.setVisibility(View.GONE);
    }

    private View getPage(Class<? extends Callback> callbackClass) {
        View page = pages.get(callbackClass);
        if (page != null) {
            return page;
        }
        Callback callback = null;
        for (Callback registered : callbacks) {
            if (registered.getClass() == callbackClass) {
                callback = registered;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
        }
        page = LayoutInflater.from(loadLayout.getContext()).inflate(callback.getLayoutId(), loadLayout, false);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the page's root goes to the listener here; the library first lets the
                // Callback's onReloadEvent take the tap and forwards it only when that returns
                // false.
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        loadLayout.addView(page);
        pages.put(callbackClass, page);
        return page;
    }
}
