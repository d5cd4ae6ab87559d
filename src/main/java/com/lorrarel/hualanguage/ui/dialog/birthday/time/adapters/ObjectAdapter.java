/*
 * Generic list adapter that holds an optional list of items, reports its size and items to an
 * AdapterView, and builds each row from a layout resource. getView inflates a row once, stores an
 * AdapterHolder as the view's tag and reuses it for recycled rows, then passes the holder, item
 * and position to initViews, which subclasses override to fill the row. Mutators create the list
 * when it is first needed, and the AndNotify variants also call notifyDataSetChanged so attached
 * views refresh. Click and long-click listeners are stored here and wrapped for each row by the
 * AdapterClick and AdapterLongClick helpers.
 */
package com.lorrarel.hualanguage.ui.dialog.birthday.time.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lorrarel.hualanguage.utils.birthday.AdapterHolder;
import com.lorrarel.hualanguage.utils.birthday.MathUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ObjectAdapter<E> extends BaseAdapter {

    // Backing items; stays null until setList or an add call, and readers treat null as empty
    // (getCount returns 0, getItem returns null).
    protected List<E> list;
    protected Context context;
    /**
     * 列表样式
     */
    protected View listView;
    protected AdapterView.OnItemClickListener onItemClickListener;
    protected AdapterView.OnItemLongClickListener onItemLongClickListener;

    /**
     * childView子控件，item样式
     */
    public int layoutResId = 0;

    public ObjectAdapter(Context context) {
        // The context is kept for inflating row layouts and for creating blank placeholder views
        // in getLayout.
        this.context = context;
    }

    /**
     * 设置列表样式
     */
    public void setListView(View listView) {
        this.listView = listView;
    }

    /**
     * 列表样式
     */
    public View getListView() {
        return listView;
    }

    public void setList(List<E> list) {
        this.list = list;
    }

    public void setListAndNotify(List<E> list) {
        // Stores the reference without copying, so later add calls append into the caller's own
        // list object.
        setList(list);
        notifyDataSetChanged();
    }

    public List<E> getList() {
        return list;
    }

    public void addAndNotify(List<E> list) {
        add(list);
        notifyDataSetChanged();
    }

    public static int getGenderIcon(int gender, int a1, int a2, int b1, int b2) {
        // Maps gender 0 to 1 and any other value to 0, then passes that with a1 and the pairs {a1,
        // a2} and {b1, b2} to MathUtil.random, whose result is returned unchanged.
        return MathUtil.random(gender == 0 ? 1 : 0, Integer.valueOf(a1),
                new Integer[][]{{Integer.valueOf(a1), Integer.valueOf(a2)}, {Integer.valueOf(b1), Integer.valueOf(b2)}});
    }

    public void add(List<E> list) {
        // The list is created even when the argument is null, so after add(null) getCount is 0 but
        // getList no longer returns null.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void add(E object) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Null items are dropped, so passing null neither grows the list nor throws.
        if (object != null) {
            list.add(object);
        }
    }

    public void addAndNotify(E object) {
        add(object);
        notifyDataSetChanged();
    }

    public void setObject(int position, E object) {
        // An index inside the list replaces that element; an index at or past the end appends
        // instead and ignores the index, e.g. with 3 items, position 7 stores the object at index
        // 3.
        if (getCount() > position) {
            list.set(position, object);
        } else {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(object);
        }
    }

    public void setObjectAndNotify(int position, E object) {
        setObject(position, object);
        notifyDataSetChanged();
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setClickable(true);
        view.setOnClickListener(listener);
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public E getItem(int position) {
        // Bounds-checked read: a negative or too-large position, or a null list, gives null
        // instead of an exception.
        final int size = this.list == null ? 0 : this.list.size();
        if (position > -1 && position < size) {
            return this.list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        E object = getItem(position);
        if (object != null) {
            // The id is the item's hashCode, so equal items share an id; an out-of-range position
            // yields 0.
            return object.hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        AdapterHolder holder;
        // A null contentView means there is no recycled row: inflate one and store a new
        // AdapterHolder as its tag so later reuse skips inflation.
        if (contentView == null) {
            contentView = getLayout(position);
            holder = new AdapterHolder(contentView);
            contentView.setTag(holder);
        } else {
            // A recycled row must carry the AdapterHolder tag set above; a view created some other
            // way would fail this cast.
            holder = (AdapterHolder) contentView.getTag();
        }
        // Runs on every call, for new and recycled rows alike, so initViews must reset every field
        // it sets or data from an earlier row stays visible.
        initViews(holder, getItem(position), position);
        return contentView;
    }

    /**
     * 设置默认的界面样式
     */
    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * 加载item布局，没有布局时返回空白View
     */
    public View getLayout(int position) {
        // getLayoutRes takes the position so subclasses can vary layouts; a value of 0 or below,
        // the default since layoutResId starts at 0, yields a blank View.
        if (getLayoutRes(position) > 0) {
            // Inflating with a null parent means the root's layout parameters are not resolved
            // against a parent.
            return LayoutInflater.from(context).inflate(getLayoutRes(position), null);
        }
        return new View(context);
    }

    public int getLayoutRes(int position) {
        return layoutResId;
    }

    /**
     * 默认显示id的资源文件
     */
    protected int getDefaultRes(int position) {
        return 0;
    }

    /**
     * 检测字符，为null时返回nullT
     */
    public String getText(String text, String nullT) {
        // Returns nullT only for null; an empty string passes through unchanged.
        return text == null ? nullT : text;
    }

    protected void initViews(final AdapterHolder view, E object, final int position) {
        // 由子类填充每一行item的具体数据
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public AdapterView.OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    /**
     * 获得Item事件
     */
    public AdapterClick getAdapterClick(View currentView, int position) {
        // Captures the onItemClickListener current at call time; setting a different listener
        // later does not change wrappers already created.
        return new AdapterClick(onItemClickListener, currentView, position, this);
    }

    public AdapterClick getAdapterClick(AdapterHolder holder, int position) {
        // Uses the holder's getBody view as the item view for the click wrapper.
        return getAdapterClick(holder.getBody(), position);
    }

    public AdapterLongClick getAdapterLongClick(View currentView, int position) {
        return new AdapterLongClick(onItemLongClickListener, currentView, position, this);
    }

    public AdapterLongClick getAdapterLongClick(AdapterHolder holder, int position) {
        return getAdapterLongClick(holder.getBody(), position);
    }

    /**
     * 单个itemClick的响应事件
     */
    public static class AdapterClick implements View.OnClickListener {
        /**
         * Listener, item view, position and adapter are captured when the wrapper is built, one
         * wrapper per row.
         */
        private AdapterView.OnItemClickListener onItemClickListener;
        private View itemView;
        private int position;
        private ObjectAdapter adapter;

        public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * 构造函数添加赋值
         */
        public AdapterClick(AdapterView.OnItemClickListener onItemClickListener, View itemView, int position, ObjectAdapter adapter) {
            this.onItemClickListener = onItemClickListener;
            this.itemView = itemView;
            this.position = position;
            this.adapter = adapter;
        }

        /**
         * 返回类
         */
        public static AdapterClick getInstance(AdapterView.OnItemClickListener onItemClickListener, View itemView, int position, ObjectAdapter adapter) {
            return new AdapterClick(onItemClickListener, itemView, position, adapter);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
            }
        }
    }

    /**
     * 单个itemLongClick的响应事件
     */
    public static class AdapterLongClick implements View.OnLongClickListener {
        private AdapterView.OnItemLongClickListener onItemClickListener;
        private View itemView;
        private int position;
        private ObjectAdapter adapter;

        public void setOnItemClickListener(AdapterView.OnItemLongClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * 构造函数添加赋值
         */
        public AdapterLongClick(AdapterView.OnItemLongClickListener onItemClickListener, View itemView, int position, ObjectAdapter adapter) {
            this.onItemClickListener = onItemClickListener;
            this.itemView = itemView;
            this.position = position;
            this.adapter = adapter;
        }

        /**
         * 返回类
         */
        public static AdapterLongClick getInstance(AdapterView.OnItemLongClickListener onItemClickListener, View itemView, int position, ObjectAdapter adapter) {
            return new AdapterLongClick(onItemClickListener, itemView, position, adapter);
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
            }
            // Returning false reports the long click as not consumed.
            return false;
        }
    }
}
