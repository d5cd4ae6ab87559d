// Stand-in for TuSDK's licence check: no TuSDK licence is validated here, so no editor feature is
// enabled.
package org.lasque.tusdk.core.secret;

public class SdkValid {
    public static final SdkValid shared = new SdkValid();

    public boolean checkAppAuth() {
        return false;
    }

    public boolean videoEditorResolutionEnabled() {
        return false;
    }

    public boolean videoEditorBitrateEnabled() {
        return false;
    }

    public boolean videoEditorFilterEnabled() {
        return false;
    }

    public boolean videoEditorMusicEnabled() {
        return false;
    }

    public boolean videoEditorStickerEnabled() {
        return false;
    }
}
