// Stand-in for TuSDK's audio effect: an audio entry (none is made here, see TuSDKMediaEffectData).
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.video.mixer.TuSDKAudioEntry;

public abstract class TuSDKMediaAudioEffectData extends TuSDKMediaEffectData {

    public abstract TuSDKAudioEntry getAudioEntry();
}
