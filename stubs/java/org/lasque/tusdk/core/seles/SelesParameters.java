// Stand-in for TuSDK's filter parameters. The pass-through filters here have no parameters, so the
// list of named values is always empty and no FilterArg is ever made.
package org.lasque.tusdk.core.seles;

import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

public class SelesParameters {

    public List<FilterArg> getArgs() {
        return Collections.emptyList();
    }

    public abstract static class FilterArg {
        public abstract boolean equalsKey(String key);

        public abstract void setPrecentValue(float value);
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
