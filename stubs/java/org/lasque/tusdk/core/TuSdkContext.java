// Stand-in for TuSDK: screen unit conversion, from the display of the context TuSdk was started with.
package org.lasque.tusdk.core;

import android.content.Context;
import android.content.res.Resources;

public class TuSdkContext {
    public static int dip2px(float dip) {
        Context context = TuSdk.getAppContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dip * resources.getDisplayMetrics().density + 0.5f);
    }
}
