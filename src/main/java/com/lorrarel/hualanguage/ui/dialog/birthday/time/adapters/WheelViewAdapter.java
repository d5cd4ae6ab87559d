package com.lorrarel.hualanguage.ui.dialog.birthday.time.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel View adapter interface. Implementation should just return view for
 * every item
 */
public interface WheelViewAdapter {

    /**
     * Returns count of items in wheel
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Returns view for specified item
     *
     * @param index       the item index
     * @param convertView the old view for reuse
     * @param parent      the parent view
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Unlike getItem, this takes no index. The view it receives may be returned again after it has
     * been filled.
     */
    View getEmptyItem(View view, ViewGroup parent);
}
