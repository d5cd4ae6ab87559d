package com.lorrarel.hualanguage.ui.dialog.birthday.time;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
    /**
     * get text of the item at specified index
     * @param index the zero-based index of the item whoes text want to return
     * @return the text of specified items.
     */
    String getItem(int index);

    /**
     * get the count of wheel items
     * @return the count of wheel items.
     */
    int getItemsCount();

    /**
     * get the character maximum length of adapter contains all items
     * @return the maximum length of the items.
     */
    int getMaximumLength();
}
