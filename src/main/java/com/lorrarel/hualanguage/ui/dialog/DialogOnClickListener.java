/*
 * Callback for dialogs to report a chosen item as text or index.
 */
package com.lorrarel.hualanguage.ui.dialog;

public interface DialogOnClickListener {
    void OnItemClick(String value);
    void OnItemClick(int index);
}
