/*
 * Shows a wheel date picker in a dialog and reports the choice back through
 * OnConfirmCloseListener. onCreate inflates the layout, finds the views, pushes the stored title
 * and mode into them and records the picker's opening date as prev. So setDialogTitle and setMode
 * only take effect when called before the dialog is created, while setInitDate needs the picker
 * and must come after. Confirm passes prev and the current wheel date to the listener; both
 * buttons close the dialog.
 */
package com.lorrarel.hualanguage.ui.dialog.birthday;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrarel.hualanguage.ui.dialog.birthday.time.WheelDatePicker;
import com.zenmevik.miaomiao.R;

import java.util.Date;

public class DatePickerDialog extends AlertDialog {

    private TextView cancel, tvTitle,confirm;
    private String title;
    private Date prev;
    private WheelDatePicker datePicker;
    private int mode;
    private OnConfirmCloseListener onCloseListener;
    private Context context;

    public DatePickerDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_pick);
        getRef();
        addListener();
        setCanceledOnTouchOutside(true);
        // Read after getRef has given the picker its mode, so prev is the date the wheels report
        // on opening, already limited by that mode.
        prev = datePicker.getDate();
    }

    public void setDialogTitle(String dialogTitle) {
        title = dialogTitle;
    }

    public void setInitDate(Date date) {
        datePicker.setDate(date);
        // prev takes the given value even when it is null, while the wheels keep their position in
        // that case.
        prev = date;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Date getDate() {
        return datePicker.getDate();
    }

    public void setOnConfirmCloseListener(OnConfirmCloseListener l) {
        onCloseListener = l;
    }

    /**
     * Receives the date held before editing and the date on the wheels when confirm is pressed.
     */
    public interface OnConfirmCloseListener {
        public void confirm(Date prev, Date selected);
    }

    private void getRef() {
        cancel = (TextView) findViewById(R.id.dialog_pick_date_cancel);
        tvTitle = (TextView) findViewById(R.id.dialog_pick_date_title);
        if(title != null)tvTitle.setText(title);
        confirm = (TextView) findViewById(R.id.dialog_pick_date_confirm);
        datePicker = (WheelDatePicker) findViewById(R.id.dialog_pick_date_picker);
        datePicker.setMode(mode);
    }

    private void addListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm just closes the dialog.
                if (null != onCloseListener) {
                    onCloseListener.confirm(prev, datePicker.getDate());
                }
                dismiss();
            }
        });
    }
}
