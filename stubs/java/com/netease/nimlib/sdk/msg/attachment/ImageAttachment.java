// Stand-in for the NetEase IM SDK (nimlib): the picture of an image message, kept as its local file.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(File file, String displayName) {
        this.path = file == null ? null : file.getPath();
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("path", path);
        object.put("name", displayName);
        return object.toJSONString();
    }
}
