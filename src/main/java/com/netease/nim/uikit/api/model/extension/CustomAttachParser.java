/*
 * Turns a custom message's JSON text, an object with an integer type and a nested data object,
 * into an attachment, and builds that text back from a type and data. Whatever the type code, the
 * result is a GiftAttachment filled from the data object.
 */
package com.netease.nim.uikit.api.model.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 * <p/>
 */

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // If the type key is missing, the null Integer fails on unboxing, so the catch below
            // makes parse return null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // every type is parsed as a gift attachment
            switch (type) {
                case CustomAttachmentType.RedPacket:
                default:
                    attachment = new GiftAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception e) {

        }

        // Null whenever parsing or filling throws.
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the key is left out, giving just the type, for example {"type":100}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

}
