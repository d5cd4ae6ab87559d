// Stand-in for TuSDK's filter change listener.
package org.lasque.tusdk.core.seles.sources;

public interface VideoFilterDelegate {
    void onFilterChanged(SelesOutInput filter);
}
