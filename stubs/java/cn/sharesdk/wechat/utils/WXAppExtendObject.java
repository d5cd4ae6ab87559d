// Stand-in for ShareSDK's WeChat message: the app-specific content of a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
