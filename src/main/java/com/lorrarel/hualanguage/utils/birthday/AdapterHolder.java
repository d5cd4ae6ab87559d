/*
 * Wraps one root View and finds its children by id, caching each child it finds in a SparseArray
 * so repeat lookups skip findViewById. Every instance method that takes an id goes through getView
 * and does nothing, or returns a fallback value, when the id is not under the root, so callers can
 * pass ids a layout lacks without a null check. Group helpers such as setVisible and
 * setSelected(int, int...) treat one id as the chosen one among a set of ids. The static getText
 * overloads bypass the cache and search any parent View or Dialog.
 */
package com.lorrarel.hualanguage.utils.birthday;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * The cache is never cleared, so a view removed from or replaced under the body keeps being
 * returned for its id for the life of this holder.
 */
public class AdapterHolder {
    private View body;
    /**
     * Maps view id to the child found under body; only hits are stored, so an id with no view is
     * searched again on every call.
     */
    private SparseArray<View> maps = new SparseArray<View>();

    /**
     * 容器
     *
     * @param view
     */
    public AdapterHolder(View view) {
        super();
        // Must not be null for any id lookup, because getView calls body.findViewById without a
        // guard.
        this.body = view;
    }

    /**
     * 设置多个组件的Enabled状态
     *
     * @param enabled
     * @param ids
     */
    public void setEnabled(boolean enabled, int... ids) {
        // Null or empty ids make this a no-op.
        if (ids == null || ids.length == 0) {
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            // Ids with no matching view are skipped; the rest are still updated.
            View view = this.getView(ids[i]);
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * 获取id相对应的控件
     *
     * @param id
     * @return<T></T>
     * @Title: getView
     * @Description: 获取id相对应的控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Checks the cache first: the first call for an id searches the tree and stores the hit,
        // and the second call returns the stored view without searching.
        View view = this.maps.get(id);
        if (view == null) {
            view = this.body.findViewById(id);
            if (view != null) {
                this.maps.put(id, view);
            } else {
                // A miss is not cached, so a view with this id added later can still be found.
                return null;
            }
        }
        // The cast erases to View, so a wrong target type throws ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public void setTextBold(int id) {
        TextView tv = this.getTextView(id);
        if (tv == null) {
            return;
        }
        // Sets both a bold typeface and fake bold on the paint, so text still draws thicker when
        // the font has no bold face.
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置SeekBar监视器
     *
     * @param id
     * @param listener
     * @Title: setOnSeekBarChangeListener
     * @Description: 设置SeekBar监视器
     */
    public void setOnSeekBarChangeListener(int id, SeekBar.OnSeekBarChangeListener listener) {
        // Assigning to SeekBar means an id that belongs to another view type throws
        // ClassCastException.
        SeekBar seekBar = getView(id);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * 获取可视化
     *
     * @param id
     * @return
     */
    public int getVisibility(int id) {
        View view = this.getView(id);
        if (view != null) {
            return view.getVisibility();
        }
        // A missing view reports VISIBLE, so callers cannot tell a missing view from a visible
        // one.
        return View.VISIBLE;
    }

    /**
     * 获取imageView的实例化
     *
     * @param id
     * @return
     */
    public ImageView getImageView(int id) {
        return this.getView(id);
    }

    /**
     * 获取TextView的实例化
     *
     * @param id
     * @return
     */
    public TextView getTextView(int id) {
        return this.getView(id);
    }

    /**
     * 设置view的可视化
     *
     * @param id
     * @param visibility
     */
    public void setVisibility(int id, int visibility) {
        View view = this.getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置诸多的TextView加粗
     *
     * @param ids
     */
    public void setBold(int... ids) {
        if (ids == null || ids.length <= 0) {
            return;
        }
        for (int i = 0; i < ids.length; i++) {
            // The explicit cast throws ClassCastException for an id whose view is not a TextView.
            TextView tv = (TextView) this.getView(ids[i]);
            TextPaint paint = tv != null ? tv.getPaint() : null;
            if (tv != null && paint != null) {
                // Only fake bold is set and the typeface is left as is, unlike setTextBold.
                paint.setFakeBoldText(true);
            }
        }
    }

    /**
     * 设置可视化组件,其余View则不可视化
     *
     * @param id
     * @param ids
     */
    public void setVisible(int id, int... ids) {
        // Hides each listed id except id with GONE, which also frees its layout space, then shows
        // id; id need not appear in ids. Example: setVisible(A, A, B, C) leaves B and C gone and A
        // visible.
        if (ids != null && ids.length != 0) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != id) {
                    this.setVisibility(ids[i], View.GONE);
                }
            }
        }
        this.setVisibility(id, View.VISIBLE);
    }

    /**
     * 获取视图
     *
     * @return
     */
    public View getBody() {
        return body;
    }

    /**
     * 设置是否可点击
     *
     * @param id
     * @param clickable
     */
    public void setClickable(int id, boolean clickable) {
        View view = this.getView(id);
        if (view != null) {
            view.setClickable(clickable);
        }
    }

    /**
     * 获取进度
     *
     * @param id
     * @return
     */
    public int getProgress(int id) {
        // Any ProgressBar subclass works here, including SeekBar and RatingBar.
        ProgressBar progressBar = this.getView(id);
        if (progressBar != null) {
            return progressBar.getProgress();
        }
        // A missing bar reports progress 0.
        return 0;
    }

    /**
     * 设置进度条
     *
     * @param id
     * @param progress
     */
    public void setProgress(int id, int progress) {
        ProgressBar progressBar = this.getView(id);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 设置RatingBar
     *
     * @param id
     * @param rating
     */
    public void setRating(int id, float rating) {
        RatingBar ratingBar = this.getView(id);
        if (ratingBar != null) {
            ratingBar.setRating(rating);
        }
    }

    /**
     * 设置进度条最大进度
     *
     * @param id
     * @param max
     */
    public void setMax(int id, int max) {
        ProgressBar progressBar = this.getView(id);
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    /**
     * 获取进度条最大进度
     *
     * @param id
     * @return
     */
    public int getMax(int id) {
        ProgressBar progressBar = this.getView(id);
        if (progressBar != null) {
            return progressBar.getMax();
        }
        // A missing bar reports 1, not 0, so a ratio of getProgress over getMax yields 0 instead
        // of dividing by zero.
        return 1;
    }

    /**
     * 获取控件的hint
     *
     * @param id
     */
    public String getHint(int id) {
        TextView view = this.getView(id);
        if (view != null) {
            // String concatenation turns a null hint into the text "null", not an empty string.
            return view.getHint() + "";
        }
        return "";
    }

    /**
     * 获取控件的text内容
     *
     * @param id
     * @return
     */
    public String getText(int id) {
        TextView view = this.getView(id);
        if (view != null) {
            // Returns the trimmed text, "" when it is blank, and null only when the view is
            // missing, so null marks a missing view.
            if (!TextUtils.isEmpty(view.getText().toString().trim())) {
                return view.getText().toString().trim();
            } else {
                return "";
            }
        }
        return null;
    }

    /**
     * 获取控件的text内容
     *
     * @param parent
     * @param id
     * @return
     */
    public static String getText(View parent, int id) {
        // Unlike the instance getText, a missing view gives "" here; a null parent throws
        // NullPointerException.
        TextView view = (TextView) parent.findViewById(id);
        if (view != null) {
            return view.getText().toString().trim();
        }
        return "";
    }

    /**
     * 获取控件的text内容
     * @param parent
     * @param id
     * @return
     */
    public static String getText(Dialog parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        if (view != null) {
            return view.getText().toString().trim();
        }
        return "";
    }

    /**
     * 执行点击事件
     *
     * @param id
     */
    public void performClick(int id) {
        View view = this.getView(id);
        if (view != null) {
            // Runs the view's click listener synchronously on the calling thread.
            view.performClick();
        }
    }

    /**
     * 设置背景(Resources)
     *
     * @param id
     * @param bg
     */
    public void setBackground(int id, int bg) {
        View view = this.getView(id);
        if (view != null) {
            // Same effect as setBackgroundRes; bg must be a drawable or color resource id.
            view.setBackgroundResource(bg);
        }
    }

    /**
     * 设置文字
     *
     * @param id
     * @param text
     */
    public void setText(int id, String text) {
        TextView view = this.getView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * 设置设置文字(Spannable)
     *
     * @param id
     * @param spannable
     * @param bufferType
     */
    public void setText(int id, Spannable spannable, TextView.BufferType bufferType) {
        TextView view = this.getView(id);
        if (view != null) {
            view.setText(spannable, bufferType);
        }
    }

    /**
     * 设置TextSize
     *
     * @param id
     * @param textSize
     */
    public void setTextSize(int id, float textSize) {
        TextView view = this.getView(id);
        if (view != null) {
            view.setTextSize(textSize);
        }
    }

    /**
     * 获取焦点
     *
     * @param id
     */
    public void requestFocus(int id) {
        View view = this.getView(id);
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * 设置监听器
     *
     * @param id
     * @param watcher
     */
    public void addTextWatcher(int id, TextWatcher watcher) {
        TextView view = this.getView(id);
        if (view != null) {
            view.addTextChangedListener(watcher);
        }
    }

    /**
     * 设置文字
     *
     * @param id
     * @param resId
     */
    public void setText(int id, int resId) {
        TextView view = this.getView(id);
        if (view != null) {
            // resId must be a string resource, or Resources throws NotFoundException.
            view.setText(resId);
        }
    }

    /**
     * 设置tag
     *
     * @param id
     * @param tag
     */
    public void setTag(int id, Object tag) {
        // The view is fetched as a TextView, so this works only for TextView ids even though tags
        // exist on every View.
        TextView view = this.getView(id);
        if (view != null) {
            view.setTag(tag);
        }
    }

    /**
     * 获取tag
     *
     * @param id
     * @return
     */
    public Object getTag(int id) {
        // Same TextView requirement as setTag; a missing view returns null, the same as a view
        // with no tag.
        TextView view = this.getView(id);
        if (view != null) {
            return view.getTag();
        }
        return null;
    }

    /**
     * 设置输入类型
     *
     * @param id
     * @param inputType
     */
    public void setInputType(int id, int inputType) {
        // The id must belong to an EditText, or the assignment throws ClassCastException.
        EditText view = this.getView(id);
        if (view != null) {
            view.setInputType(inputType);
        }
    }

    /**
     * 设置选中
     *
     * @param id
     * @param selected
     */
    public void setSelected(int id, boolean selected) {
        View view = this.getView(id);
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * 设置EditText光标位置
     *
     * @param id
     * @param index
     */
    public void setSelection(int id, int index) {
        EditText view = this.getView(id);
        if (view != null) {
            // index must lie between 0 and the current text length, or EditText throws
            // IndexOutOfBoundsException.
            view.setSelection(index);
        }
    }

    /**
     * 设置选中组件,其余组件取消选中
     *
     * @param id
     * @param ids
     */
    public void setSelected(int id, int... ids) {
        // Clears selection on each listed id except id, then selects id, so at most one of the set
        // stays selected. Example: setSelected(B, A, B, C) leaves only B selected.
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != id) {
                    View view = this.getView(ids[i]);
                    if (view != null) {
                        view.setSelected(false);
                    }
                }
            }
        }
        View view = this.getView(id);
        if (view != null) {
            view.setSelected(true);
        }
    }

    /**
     * 设置CompoundButton是否选中
     *
     * @param id
     * @param checked
     */
    public void setChecked(int id, boolean checked) {
        // The id must belong to a CompoundButton such as a CheckBox or Switch.
        CompoundButton view = this.getView(id);
        if (view != null) {
            view.setChecked(checked);
        }
    }

    /**
     * 设置是否可用
     *
     * @param id
     * @param enable
     */
    public void setEnable(int id, boolean enable) {
        View view = this.getView(id);
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * 设置点击监听器
     *
     * @param id
     * @param listener
     */
    public void setOnClick(int id, View.OnClickListener listener) {
        View view = this.getView(id);
        if (view != null) {
            // Forces the view clickable first, so it stays clickable even when listener is null.
            view.setClickable(true);
            view.setOnClickListener(listener);
        }
    }

    public void setImageRes(int id, int res) {
        ImageView view = this.getView(id);
        if (view != null) {
            view.setImageResource(res);
        }
    }

    public void setImageBitmap(int id, Bitmap bm) {
        ImageView view = this.getView(id);
        if (view != null) {
            view.setImageBitmap(bm);
        }
    }

    public void setImagePath(int id, String path) {
        ImageView view = this.getView(id);
        if (view != null) {
            // Decodes the full-size file on the calling thread; an unreadable path decodes to
            // null, which clears the image.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    public void setImageDrawable(int id, Drawable drawable) {
        ImageView view = this.getView(id);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void setBackgroundRes(int id, int res) {
        View view = this.getView(id);
        if (view != null) {
            view.setBackgroundResource(res);
        }
    }

    public void setAlpha(int id, float value) {
        View view = this.getView(id);
        if (view != null) {
            // value ranges from 0 (fully transparent) to 1 (opaque).
            view.setAlpha(value);
        }
    }

    public void setBackgroundColor(int id, int color) {
        View view = this.getView(id);
        if (view != null) {
            // color is an ARGB int, not a resource id, unlike setTextColor(int, int).
            view.setBackgroundColor(color);
        }
    }

    /**
     * resColor is a color resource id, not an ARGB value; an id that is not a resource throws
     * NotFoundException.
     */
    public void setTextColor(int id, int resColor) {
        TextView view = this.getView(id);
        if (view != null) {
            // Resolves the color with a null theme, so theme attributes are not applied.
            view.setTextColor(ResourcesCompat.getColor(view.getResources(), resColor, null));
        }
    }

    public void setHint(int id, int resId) {
        TextView view = this.getView(id);
        if (view != null) {
            view.setHint(resId);
        }
    }

    /**
     * 设置提示
     *
     * @param id
     * @param strHint
     */
    public void setHint(int id, String strHint) {
        TextView view = this.getView(id);
        if (view != null) {
            view.setHint(strHint);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param id
     * @param color
     */
    public void setTextColor(int id, String color) {
        TextView view = this.getView(id);
        if (view != null) {
            // Takes strings such as "#RRGGBB", "#AARRGGBB" or a color name; any other string
            // throws IllegalArgumentException.
            view.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 获取是否被选中
     *
     * @param id
     */
    public boolean isSelected(int id) {
        View view = this.getView(id);
        if (view != null) {
            return view.isSelected();
        }
        // A missing view counts as not selected.
        return false;
    }

    /**
     * 获取是否被选中
     *
     * @param id
     */
    public boolean isChecked(int id) {
        CompoundButton view = this.getView(id);
        if (view != null) {
            return view.isChecked();
        }
        // A missing view counts as unchecked.
        return false;
    }
}
