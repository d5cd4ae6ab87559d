// Stand-in for TuSDK's sticker effect: a sticker group.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSDKMediaStickerEffectData extends TuSDKMediaEffectData {
    private final StickerGroup stickerGroup;

    public TuSDKMediaStickerEffectData(StickerGroup stickerGroup) {
        this.stickerGroup = stickerGroup;
    }

    public StickerGroup getStickerGroup() {
        return stickerGroup;
    }

    @Override
    public boolean isVaild() {
        return stickerGroup != null;
    }
}
