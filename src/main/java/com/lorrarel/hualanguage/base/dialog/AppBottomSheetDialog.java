/*
 * Builds and shows a Material bottom sheet that either lists items or hosts a caller's view.
 * Builder gathers mode, title, items and a click listener, and show creates the dialog, copies
 * them into its public fields, sets the content view and then shows it. When the window attaches,
 * the list modes look up the title and RecyclerView in that content and attach an adapter that
 * renders dataList and passes each row click to itemListener. Single and multi modes follow the
 * same path here.
 */
package com.lorrarel.hualanguage.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrarel.hualanguage.utils.collection.AppCollectionHelper;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class AppBottomSheetDialog<T extends AppBottomSheetDialog.SheetData> extends BottomSheetDialog {
    public int layoutId;
    public int mode;
    public String title;
    /**
     * Starts empty so the row count is zero when the builder had no data; show swaps in the
     * builder's list by reference.
     */
    public List<T> dataList = new ArrayList<>();
    public ItemListener<T> itemListener;
    private RecyclerView mFrameworkRvBottomSheet;
    private TextView mFrameworkTvBottomSheetTitle;
    private AppBottomSheetAdapter mAdapter;

    public AppBottomSheetDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window resize rather than pan when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Views are looked up here, after show has set the content view; a mode never chosen on
        // the builder stays 0, matches no case and binds nothing.
        switch (mode){
            case Builder.MODE_LIST_SINGLE:
            case Builder.MODE_LIST_MULTI:
                // Both ids must exist in the layout named by layoutId, or the calls below fail on
                // a null view.
                mFrameworkRvBottomSheet = findViewById(R.id.framework_rv_bottom_sheet);
                mFrameworkTvBottomSheetTitle = findViewById(R.id.framework_tv_bottom_sheet_title);
                // A null or empty title hides the header rather than leaving a blank row.
                if (TextUtils.isEmpty(title)) {
                    mFrameworkTvBottomSheetTitle.setVisibility(View.GONE);
                } else {
                    mFrameworkTvBottomSheetTitle.setVisibility(View.VISIBLE);
                    mFrameworkTvBottomSheetTitle.setText(title);
                }

                // The adapter reads dataList directly on each bind instead of taking a copy.
                mAdapter = new AppBottomSheetAdapter();
                mFrameworkRvBottomSheet.setLayoutManager(new LinearLayoutManager(getContext()));
                mFrameworkRvBottomSheet.setAdapter(mAdapter);
                break;
            case Builder.MODE_CUSTOM:

                break;
        }


    }

    class AppBottomSheetAdapter extends RecyclerView.Adapter<SheetHolder> {


        @NonNull
        @Override
        public SheetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SheetHolder(LayoutInflater.from(getContext()).inflate(R.layout.app_bottom_sheet_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SheetHolder holder, int position) {
            // Icon 0, the SheetData default, hides the image; any other value is used as a
            // drawable resource id.
            T data = dataList.get(position);
            if (data.getIcon() == 0) {
                holder.mFrameworkIvBottomSheetIcon.setVisibility(View.GONE);
            } else {
                holder.mFrameworkIvBottomSheetIcon.setVisibility(View.VISIBLE);
                holder.mFrameworkIvBottomSheetIcon.setImageResource(data.getIcon());
            }
            holder.mFrameworkTvBottomSheetContent.setText(data.getName());
            // Set on every bind so a recycled row reports the item now bound to it; the dialog
            // does not dismiss itself on a click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(AppBottomSheetDialog.this, data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }


    class SheetHolder extends RecyclerView.ViewHolder {

        ImageView mFrameworkIvBottomSheetIcon;
        TextView mFrameworkTvBottomSheetContent;

        public SheetHolder(@NonNull View itemView) {
            super(itemView);
            mFrameworkIvBottomSheetIcon = itemView.findViewById(R.id.framework_iv_bottom_sheet_icon);
            mFrameworkTvBottomSheetContent = itemView.findViewById(R.id.framework_tv_bottom_sheet_content);
        }


    }


    public interface ItemListener<T extends SheetData> {
        void onItemClick(AppBottomSheetDialog dialog, T data);
    }


    public static class SheetData {
        /**
         * A constructor that leaves out a value keeps the default here; icon 0 means the row shows
         * no icon.
         */
        public String frameworkSheetItemName = "";
        public int frameworkSheetItemIcon = 0;
        public int frameworkSheetItemId = 0;

        public SheetData() {
        }

        public SheetData(String name) {
            this.frameworkSheetItemName = name;
        }

        public SheetData(String name, int icon) {
            this.frameworkSheetItemName = name;
            this.frameworkSheetItemIcon = icon;
        }

        public SheetData(String name, int icon, int id) {
            this.frameworkSheetItemName = name;
            this.frameworkSheetItemIcon = icon;
            this.frameworkSheetItemId = id;
        }

        public int getId() {
            return frameworkSheetItemId;
        }

        public String getName() {
            return frameworkSheetItemName;
        }

        public int getIcon() {
            return frameworkSheetItemIcon;
        }

        /**
         * Wraps each string as a name-only item in order; an empty list gives an empty result and
         * a null one throws NullPointerException.
         */
        public static List<SheetData> transform(ArrayList<String> data) {
            List<SheetData> items = new ArrayList<>();
            for (String s : data) {
                items.add(new SheetData(s));
            }
            return items;
        }

    }

    /**
     * Each setter returns this; no dialog exists until show is called.
     */
    public static class Builder<T extends SheetData> {
        public static final int MODE_LIST_SINGLE = 1;
        public static final int MODE_LIST_MULTI = 2;
        public static final int MODE_CUSTOM = 99;
        ItemListener<T> listener;
        List<T> dataList;
        String title;
        int mode;
        int layoutId = R.layout.app_bottom_sheet_dialog;
        View customView;

        public Builder<T> single() {
            this.mode = MODE_LIST_SINGLE;

            return this;
        }

        public Builder<T> multi() {
            this.mode = MODE_LIST_MULTI;
            return this;
        }

        /**
         * A null view leaves the dialog without content, since show sets a custom view only when
         * it is non-null.
         */
        public Builder<T> custom(View view) {
            this.mode = MODE_CUSTOM;
            this.customView = view;
            return this;
        }


        public Builder<T> title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Keeps the caller's list itself, so later changes to it are what the adapter reads.
         */
        public Builder<T> setData(List<T> data) {
            this.dataList = data;
            return this;
        }

        /**
         * Copies the given items into a fresh ArrayList.
         */
        public Builder<T> setData(T... data) {
            this.dataList = new ArrayList<>();
            this.dataList.addAll(AppCollectionHelper.toArrayList(data));
            return this;
        }

        public Builder<T> listener(ItemListener<T> itemListener) {
            this.listener = itemListener;
            return this;
        }

        public AppBottomSheetDialog show(Context context) {
            AppBottomSheetDialog<T> dialog = new AppBottomSheetDialog<>(context);
            dialog.mode = mode;
            dialog.layoutId = layoutId;
            // A null builder list keeps the dialog's empty list, giving zero rows instead of a
            // failure.
            if (dataList != null) dialog.dataList = dataList;
            dialog.itemListener = listener;
            dialog.title = title;
            switch (dialog.mode){
                case MODE_LIST_SINGLE:
                case MODE_LIST_MULTI:
                    // Set before show so onAttachedToWindow finds the list views; with a null
                    // parent the layout's root layout parameters are not applied.
                    dialog.setContentView(LayoutInflater.from(context).inflate(dialog.layoutId, null));
                    break;
                case MODE_CUSTOM:
                    if(customView!=null){
                        dialog.setContentView(customView);
                    }
                    break;
            }

            dialog.show();
            return dialog;
        }
    }


}
