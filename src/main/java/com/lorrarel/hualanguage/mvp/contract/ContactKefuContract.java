/*
 * Declares one request keyed by user_id; its result arrives as a ContactKefuBean on both success
 * and failure, and illegalFail carries message-only errors.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.ContactKefuBean;

public class ContactKefuContract {

    public interface ContactKefuPresenter {
        void contactKefu(String user_id);
    }

    public interface ContactKefuView {
        void illegalFail(String message);
        void contactKefuSuccess(ContactKefuBean o);
        void contactKefuFail(ContactKefuBean o);
    }
}
