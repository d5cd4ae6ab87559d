/*
 * An AlertDialog that serves as an MVP view. Every constructor obtains the presenter from
 * loadPresenter and attaches the dialog to it. The presenter is attached again whenever the dialog
 * enters a window and detached when it leaves, so its view reference follows the dialog's time on
 * screen. toast shows short messages.
 */
package com.lorrarel.hualanguage.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrarel.hualanguage.mvp.IView;
import com.lorrarel.hualanguage.utils.ToastCompat;

public abstract class BaseDialog<P extends BasePresenter> extends AlertDialog implements IView {



    protected P mPresenter;

    /**
     * @return presenter
     */
    protected abstract P loadPresenter();

    protected BaseDialog(Context context) {
        super(context);
        // loadPresenter runs before any subclass field initializers have run, so an implementation
        // must not depend on subclass fields.
        mPresenter = loadPresenter();
        initCommonData();
    }

    /**
     *
     * @param context context
     * @param cancelable cancelable
     * @param cancelListener cancelListener
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mPresenter = loadPresenter();
        initCommonData();
    }

    /**
     *
     * @param context context
     * @param theme theme
     */
    protected BaseDialog(Context context, int theme) {
        super(context, theme);
        mPresenter = loadPresenter();
        initCommonData();
    }

    private void initCommonData() {
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initCommonData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is attached again in onAttachedToWindow when the dialog is shown again.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    public void toast(String msg) {
        // The application context is used, so the toast is not tied to the dialog's own context.
        ToastCompat.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
