// Stand-in for TuSDK's live sticker manager: keeps the stickers of the groups it shows.
package org.lasque.tusdk.core.sticker;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.util.ArrayList;
import java.util.List;

public class LiveStickerManager {
    private final List<StickerGroup> groups = new ArrayList<>();
    private final List<Object> stickers = new ArrayList<>();

    public boolean isGroupStickerUsed(StickerGroup group) {
        return groups.contains(group);
    }

    public void showGroupSticker(StickerGroup group) {
        removeAllStickers();
        groups.add(group);
        if (group.stickers != null) stickers.addAll(group.stickers);
    }

    public void removeAllStickers() {
        groups.clear();
        stickers.clear();
    }

    public void destroy() {
        removeAllStickers();
    }

    public List<Object> getStickers() {
        return stickers;
    }
}
