// Stand-in for TuSDK's sticker category: only the smart category's value.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerCategory {
    public enum StickerCategoryType {
        StickerCategorySmart(1);

        private final long value;

        StickerCategoryType(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
