// Stand-in for TuSDK's sticker group: its stickers and category.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.List;

public class StickerGroup {
    public List<?> stickers;
    public long categoryId;

    public boolean requireFaceFeature() {
        return false;
    }
}
