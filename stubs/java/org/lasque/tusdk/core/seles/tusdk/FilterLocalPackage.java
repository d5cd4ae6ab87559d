// Stand-in for TuSDK's filter package: no filters are bundled here, each code gets a pass-through
// filter.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterLocalPackage {
    private static final FilterLocalPackage SHARED = new FilterLocalPackage();

    public static FilterLocalPackage shared() {
        return SHARED;
    }

    public FilterWrap getFilterWrap(String code) {
        return new FilterWrap(code);
    }
}
