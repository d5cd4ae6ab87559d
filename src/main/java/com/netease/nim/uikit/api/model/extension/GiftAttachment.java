/*
 * Holds the eight string fields of a gift message and maps them to and from a flat JSON object
 * whose keys match the field names. CustomAttachParser creates one for each incoming custom
 * message and passes it the nested data object through fromJson, inherited from CustomAttachment.
 * packData supplies the data object for the outgoing side. Values are kept as strings, so gold and
 * count are neither checked nor converted to numbers.
 */
package com.netease.nim.uikit.api.model.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 礼物消息
 * <p/>
 */
public class GiftAttachment extends CustomAttachment {
    private String receiveUserId;
    private String sendUserId;
    private String imgUrl;
    private String gold;
    private String count;
    private String giftName;
    private String sendGender;
    private String star_level;

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {

        this.star_level = star_level;
    }

    public String getSendGender() {

        return sendGender;
    }

    public void setSendGender(String sendGender) {
        this.sendGender = sendGender;
    }

    /**
     * Registers with the gift code 100 from CustomAttachmentType.
     */
    public GiftAttachment() {
        super(CustomAttachmentType.type);
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    @Override
    protected void parseData(JSONObject data) {
        receiveUserId = data.getString("receiveUserId");
        sendUserId = data.getString("sendUserId");
        imgUrl = data.getString("imgUrl");
        gold = data.getString("gold");
        count = data.getString("count");
        giftName = data.getString("giftName");
        sendGender = data.getString("sendGender");
        star_level = data.getString("star_level");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        json.put("type", "100");
        data.put("receiveUserId", receiveUserId);
        data.put("sendUserId", sendUserId);
        data.put("imgUrl", imgUrl);
        data.put("gold", gold);
        data.put("count", count);
        data.put("giftName", giftName);
        data.put("sendGender", sendGender);
        data.put("star_level", star_level);
        json.put("data",data);
        return data;
    }
}
