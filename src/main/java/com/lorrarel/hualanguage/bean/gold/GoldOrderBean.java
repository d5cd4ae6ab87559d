package com.lorrarel.hualanguage.bean.gold;

import com.lorrarel.hualanguage.bean.PaymentCommitBean;

/**
 * Reply of an order made for the store: the order id on top of the payment reply. It is a
 * PaymentCommitBean because the balance dialog receives it through a PaymentCommitBean listener.
 */
public class GoldOrderBean extends PaymentCommitBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
