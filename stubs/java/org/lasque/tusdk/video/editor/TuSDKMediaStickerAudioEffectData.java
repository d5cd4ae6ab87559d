// Stand-in for TuSDK's MV effect: a sticker effect with an audio effect (none is made here, see
// TuSDKMediaEffectData).
package org.lasque.tusdk.video.editor;

public abstract class TuSDKMediaStickerAudioEffectData extends TuSDKMediaEffectData {

    public abstract TuSDKMediaAudioEffectData getMediaAudioEffectData();

    public abstract TuSDKMediaStickerEffectData getMediaStickerEffectData();
}
