// Stand-in for TuSDK's MV effect: a sticker effect with an audio effect.
package org.lasque.tusdk.video.editor;

public class TuSDKMediaStickerAudioEffectData extends TuSDKMediaEffectData {
    private final TuSDKMediaAudioEffectData mediaAudioEffectData;
    private final TuSDKMediaStickerEffectData mediaStickerEffectData;

    public TuSDKMediaStickerAudioEffectData(TuSDKMediaAudioEffectData audio, TuSDKMediaStickerEffectData sticker) {
        mediaAudioEffectData = audio;
        mediaStickerEffectData = sticker;
    }

    public TuSDKMediaAudioEffectData getMediaAudioEffectData() {
        return mediaAudioEffectData;
    }

    public TuSDKMediaStickerEffectData getMediaStickerEffectData() {
        return mediaStickerEffectData;
    }
}
