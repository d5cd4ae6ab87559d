/*
 * Builds a confirmation dialog step by step. Chained setters store the title, message, body view,
 * buttons, listener and flags, and the first show() turns them into a view from dialog_simple.
 * createView fills in the title, then the body, then equally weighted buttons, each tagged with
 * its ButtonObject. A shared click listener finds the tapped ButtonObject by that tag. It calls
 * both listener methods with the dialog id, button id, body view and tag, and dismisses around
 * those calls while auto-dismiss is on.
 */
package com.lorrarel.hualanguage.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevik.miaomiao.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义的dialog类，可用于确认对话框
 */
public class SimpleDialog extends Dialog {

    /**
     * Ready-made ids for setSimpleButton; the value comes back unchanged as buttonId in the
     * callbacks, and nothing here checks that an id is one of these or unique.
     */
    public static final int BTN_CONFIRM_ID = 1;//确定按钮的id
    public static final int BTN_NORMAL_ID = 2;//普通按钮id
    public static final int BTN_CANCEL_ID = 3;
    public static final int BTN_NORMAL_ID_1 = 4;//普通按钮id

    /**
     * Stays 0 until setSimpleDialogId is called, and is passed back as dialogId so one listener
     * can tell several dialogs apart.
     */
    private int mDialogId;//调用Dialog时候，每个Dialog的唯一id
    private CharSequence mTitle;//标题

    private CharSequence mMessage;//显示的信息

    private List<ButtonObject> mButtonObjects;//按钮集合

    /**
     * Body view: set by setSimpleView, replaced by the message view when a message is shown, and
     * passed to the click callbacks.
     */
    private View mView;

    /**
     * When true, initBody skips the message even if one is set.
     */
    private boolean mShowProgress = false;//为true时不显示信息

    /**
     * Lets show() build the content only once; later calls reuse that view, so changing the title,
     * message, view or buttons afterwards has no visible effect.
     */
    private boolean mFirstShow = true;//第一次显示该Dialog

    private boolean mAutoDismiss = true;//点击button后，将自动隐藏

    private SimpleDialog.OnButtonClickListener mButtonClickListener;//按钮监听事件

    /**
     * Value passed to the four-argument callback; it is null until setTag is called.
     */
    private Serializable tag;

    public void setTag(Serializable tage){
        this.tag = tage;
    }

    public Serializable getTag(){
        return tag;
    }

    private LayoutInflater mLayoutInflater;
    private Resources mResources;
    private Context context;

    public SimpleDialog(Context context) {
        super(context, R.style.SimpleDialogTheme);
        this.context = context;
        // Resources and the inflater are captured here so the setters can resolve string ids and
        // layouts before the dialog is shown.
        mResources = context.getResources();
        mLayoutInflater = LayoutInflater.from(context);
        mButtonObjects = new ArrayList<>();
    }

    /**
     * 设置标题
     *
     * @param titleRes 标题
     * @return this
     */
    public SimpleDialog setSimpleTitle(CharSequence titleRes) {
        mTitle = titleRes;
        return this;
    }

    /**
     * 设置标题
     *
     * @param titleRes 标题的资源id
     * @return this
     */
    public SimpleDialog setSimpleTitle(int titleRes) {
        // getString throws Resources.NotFoundException for an id that does not exist.
        mTitle = mResources.getString(titleRes);
        return this;
    }

    /**
     * 设置显示的信息
     *
     * @param message 信息
     * @return this
     */
    public SimpleDialog setSimpleMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    /**
     * 设置显示的信息
     *
     * @param message 信息的资源id
     * @return this
     */
    public SimpleDialog setSimpleMessage(int message) {
        mMessage = mResources.getString(message);
        return this;
    }

    /**
     * 设置显示的view
     *
     * @param view 要显示的view
     * @return this
     */
    public SimpleDialog setSimpleView(View view) {
        mView = view;
        return this;
    }

    /**
     * Boxed overload: passing null unboxes it and throws NullPointerException, while a plain true
     * or false literal picks the boolean overload below.
     */
    public SimpleDialog setSimpleCancelable(Boolean flag) {
        setCancelable(flag);
        return this;
    }
    /**
     * 设置显示的view
     *
     * @param layoutId 要显示的view的布局文件id
     * @return this
     */
    public SimpleDialog setSimpleView(int layoutId) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied;
        // initBody attaches the view later.
        mView = mLayoutInflater.inflate(layoutId, null);
        return this;
    }


    /**
     * 设置按钮
     *
     * @param buttonId 按钮的id，在本类已经标识好了
     * @param text     按钮上的文字
     * @return this
     */
    public SimpleDialog setSimpleButton(int buttonId, CharSequence text) {
        // Each call appends one more button, and the call order is the order the buttons are added
        // to the button area.
        addButtonObject(buttonId, text);
        return this;
    }

    /**
     * 设置按钮
     *
     * @param buttonId  按钮的id，在本类已经标识好了
     * @param buttonRes 按钮上的文字
     * @return this
     */
    public SimpleDialog setSimpleButton(int buttonId, int buttonRes) {
        addButtonObject(buttonId, mResources.getString(buttonRes));
        return this;
    }

    /**
     * 设置按钮事件，这样，每个按钮都可以添加自定义事件
     *
     * @param buttonId 按钮的id
     * @param text     按钮的文本
     */
    private void addButtonObject(int buttonId, CharSequence text) {
        ButtonObject buttonObject = new ButtonObject();
        buttonObject.id = buttonId;
        buttonObject.text = text;
        mButtonObjects.add(buttonObject);
    }

    /**
     * 设置按钮的监听事件
     *
     * @param listener 监听事件
     * @return this
     */
    public SimpleDialog setOnButtonClickListener(SimpleDialog.OnButtonClickListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        mButtonClickListener = listener;
        return this;
    }

    /**
     * 设置是否可以取消对话框
     *
     * @param canceledOnTouchOutside true可以取消
     * @return this
     */
    public SimpleDialog setSimpleCancelable(boolean canceledOnTouchOutside) {
        setCancelable(canceledOnTouchOutside);
        return this;
    }

    /**
     * 是否点击外部区域可以隐藏对话框
     *
     * @param canceledOnTouchOutside true点击外部区域可以取消
     * @return this
     */
    public SimpleDialog setSimpleCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 设置Dialog的id
     * 因为会引用多个对话框，所以通过该id来区别唯一对话框
     *
     * @param dialogId dialog的id
     * @return this
     */
    public SimpleDialog setSimpleDialogId(int dialogId) {
        mDialogId = dialogId;
        return this;
    }

    /**
     * 设置是否点击自动隐藏
     *
     * @param autoDismiss true 自动隐藏，false 不隐藏
     * @return this
     */
    public SimpleDialog setSimpleAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return this;
    }

    @Override
    public void show() {
        // The content is built from whatever the setters had stored by the time of this first
        // call.
        if (mFirstShow) {
            creates();
            mFirstShow = false;
        }
        super.show();
    }

    private SimpleDialog creates() {
        View view = createView();
        setContentView(view);
        return this;
    }

    public View createView() {
        // Inflated with a null parent; creates then attaches it to the dialog through
        // setContentView.
        View rootView = mLayoutInflater.inflate(R.layout.dialog_simple, null);
        initTitle(rootView);
        initBody(rootView);
        initButtons(rootView);
        return rootView;
    }

    private void initTitle(View rootView) {
        TextView sdl_title = (TextView) rootView.findViewById(R.id.tv_title);
        // A null or empty title hides the title view with GONE, so it takes no space.
        if (isEmpty(mTitle)) {
            sdl_title.setVisibility(View.GONE);
        } else {
            sdl_title.setText(mTitle);
        }
    }

    private void initBody(View rootView) {
        ViewGroup sdl_content = (ViewGroup) rootView.findViewById(R.id.vg_content);
        //没有设置mShowProgress且有信息时，显示信息
        if (!mShowProgress && !isEmpty(mMessage)) {
            // A shown message overwrites mView, so a view given to setSimpleView is dropped and
            // the callbacks receive the message view instead.
            mView = mLayoutInflater.inflate(R.layout.dialog_part_message, null);
            TextView textView = (TextView) mView.findViewById(R.id.tv_message);
            textView.setText(mMessage);
        }
        // With neither a message nor a custom view, the content area stays empty.
        if (mView != null) {
            sdl_content.addView(mView);
        }
    }

    /**
     * 设置按钮
     *
     * @param rootView
     */
    private void initButtons(View rootView) {
        ViewGroup sdl_button_layout = (ViewGroup) rootView.findViewById(R.id.vg_buttons);
        final int buttonCount = mButtonObjects.size();

        // With no buttons added, the button area is left empty.
        if (buttonCount > 0) {
            int minHeight = mResources.getDimensionPixelSize(R.dimen.sdl_btn_min_height);
            int minWidth = mResources.getDimensionPixelSize(R.dimen.sdl_btn_min_width);
            int paddingTop = mResources.getDimensionPixelSize(R.dimen.sdl_btn_padding_top);
            int paddingBottom = mResources.getDimensionPixelSize(R.dimen.sdl_btn_padding_bottom);
            int paddingLeft = mResources.getDimensionPixelSize(R.dimen.sdl_btn_padding_left);
            int paddingRight = mResources.getDimensionPixelSize(R.dimen.sdl_btn_padding_right);
            int textSize = mResources.getDimensionPixelSize(R.dimen.sdl_btn_text_size);
            ColorStateList stateList = mResources.getColorStateList(R.color.sdl_btn_text_selector);

            // In a horizontal LinearLayout, width 0 with weight 1 on every button splits the width
            // equally; with three buttons each one gets a third.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.weight = 1;
            buttonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            ButtonObject buttonObject;
            for (int i = 0; i < buttonCount; i++) {
                buttonObject = mButtonObjects.get(i);

                Button button = new Button(context);
                // Clearing the background removes the default button look, so only padding, text
                // and the color selector style the button.
                button.setBackground(null);
                button.setMinHeight(minHeight);
                button.setMinWidth(minWidth);
                button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // textSize is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX
                // keeps it from being scaled a second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                button.setTextColor(stateList);

                button.setText(buttonObject.text);
                // The ButtonObject itself becomes the tag, and the click listener matches it by
                // reference to know which entry was tapped.
                button.setTag(buttonObject);

                sdl_button_layout.addView(button, buttonLayoutParams);
                button.setOnClickListener(mOnClickListener);
            }
        }
    }

    /**
     * Treats null and zero-length text alike as absent.
     */
    private boolean isEmpty(CharSequence text) {
        if (text == null || text.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One listener instance serves every button created in initButtons.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click closes the dialog only when mAutoDismiss is true.
            if (mAutoDismiss) {
                SimpleDialog.this.dismiss();
            }
            if (mButtonClickListener != null) {
                //查找被点击的按钮
                ButtonObject buttonObject = null;
                // Matching is by reference, so two buttons added with the same id still match
                // their own entries, although the callbacks cannot tell them apart.
                Iterator iterator = mButtonObjects.iterator();
                while (iterator.hasNext()) {
                    ButtonObject candidate = (ButtonObject) iterator.next();
                    if (v.getTag() == candidate) {
                        buttonObject = candidate;
                        break;
                    }
                }
                // A click that matches no stored button reaches neither callback.
                if (buttonObject == null) {
                    return;
                }
                //触发按钮点击事件
                mButtonClickListener.onButtonClick(mDialogId, buttonObject.id, mView, tag);
                mButtonClickListener.onButtonClick(mDialogId, buttonObject.id, mView);
                // Closed again after the callbacks, unless setSimpleAutoDismiss(false) was used.
                if (mAutoDismiss) {
                    SimpleDialog.this.dismiss();
                }
            }
        }
    };

    /**
     * btn事件监听接口
     */
    public interface OnButtonClickListener {
        /**
         * Receives the setSimpleDialogId value, the ButtonObject id and the body view, and is
         * called right after the tag variant.
         */
        public void onButtonClick(int dialogId, int buttonId, View view);

        /**
         * Receives the same values as the other method plus the value from setTag, and is called
         * first.
         */
        public void onButtonClick(int dialogId, int buttonId, View view, Serializable tag);
    }

    /**
     * 按钮对象，用于记录每个按钮的属性
     */
    public static class ButtonObject {
        /**
         * This id is passed back to the click callbacks, and the whole object also serves as its
         * button's view tag.
         */
        public int id;
        public CharSequence text;

        public ButtonObject() {
        }

        public ButtonObject(int buttonId, CharSequence charSequence) {
            this.id = buttonId;
            this.text = charSequence;
        }

    }
}
