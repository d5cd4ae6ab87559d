/*
 * Callback interface receiving a clicked item's index and an accompanying message.
 */
package com.lorrarel.hualanguage.ui.dialog.redpacket;

public interface RedPacketDialogOnClickListener {
    /*
     *  点击事件回调
     *  index为点击项下标，msg为附带信息
     * */
    void OnItemClick(int index, String msg);
}
