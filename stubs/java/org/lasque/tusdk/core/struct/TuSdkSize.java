// Stand-in for TuSDK: a width and a height in pixels.
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
    public int width;
    public int height;

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static TuSdkSize create(int width, int height) {
        return new TuSdkSize(width, height);
    }

    public static TuSdkSize create(int side) {
        return new TuSdkSize(side, side);
    }

    public static TuSdkSize create(TuSdkSize size) {
        return size == null ? null : new TuSdkSize(size.width, size.height);
    }

    public boolean isSize() {
        return width > 0 && height > 0;
    }

    public int maxSide() {
        return Math.max(width, height);
    }

    public float getRatioFloat() {
        return height == 0 ? 0 : (float) width / height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TuSdkSize && ((TuSdkSize) other).width == width && ((TuSdkSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
