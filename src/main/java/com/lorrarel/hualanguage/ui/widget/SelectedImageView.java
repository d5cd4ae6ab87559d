/*
 * Image view that switches between two stored drawable resources: initState records the selected
 * and normal ids, and settingImageViewState shows one or the other. initState must run first,
 * because both Integer fields start null and are unboxed for setImageResource.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @program: miaomiao
 **/
public class SelectedImageView extends AppCompatImageView {

    Integer selected;
    Integer normal;

    public SelectedImageView(Context context) {
        super(context);
    }

    public SelectedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始化变量
    public void initState(Integer selected, Integer normal)
    {   this.selected = selected;
        this.normal = normal;
    }

    public void settingImageViewState(Boolean event)
    {
        if(event) {
            this.setImageResource(selected);
        }else {
            this.setImageResource(normal);
        }
    }

}
