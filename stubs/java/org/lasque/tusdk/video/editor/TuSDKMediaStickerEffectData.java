// Stand-in for TuSDK's sticker effect: a sticker group (none is made here, see TuSDKMediaEffectData).
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public abstract class TuSDKMediaStickerEffectData extends TuSDKMediaEffectData {

    public abstract StickerGroup getStickerGroup();
}
