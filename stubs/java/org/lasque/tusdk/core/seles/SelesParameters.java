// Stand-in for TuSDK's filter parameters: a list of named values.
package org.lasque.tusdk.core.seles;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SelesParameters {
    private final List<FilterArg> args = new ArrayList<>();

    public List<FilterArg> getArgs() {
        return args;
    }

    public static class FilterArg {
        private final String key;
        private float precentValue;

        public FilterArg(String key) {
            this.key = key;
        }

        public boolean equalsKey(String key) {
            return this.key.equals(key);
        }

        public void setPrecentValue(float value) {
            precentValue = value;
        }
    }

    public interface FilterStickerInterface {
        void updateStickers(List<?> stickers);

        void setDisplayRect(RectF rect, float ratio);

        void setBenchmarkTime(long time);

        void seekStickerToFrameTime(long time);

        void setStickerVisibility(boolean visible);

        void setEnableAutoplayMode(boolean autoplay);
    }
}
