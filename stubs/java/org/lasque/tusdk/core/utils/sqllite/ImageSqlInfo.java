// Stand-in for TuSDK's media store entry: its path.
package org.lasque.tusdk.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
