/*
 * Plain helper, not a View, that restyles a group of TextViews so that one position looks
 * selected, or that assigns background images to a list of views. Callers pass the text views, a
 * color array and, for the background variants, a resource list through initParameter. The color
 * array holds the selected color first and the unselected color second. The caller then calls one
 * of the setSelected methods with an index, which is matched against each view's order in the
 * list.
 */
package com.lorrarel.hualanguage.ui.widget;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中效果 文字颜色切换 图片切换
 *
 * @program: miaomiao
 * @description: 简单类型的 选中效果控件， 一般图标带选中点击，文本颜色切换等通用的布局，基本可以实现，复杂的稍微扩展代码即可
 **/
public class SelectedView {

    private static int DEFAULT_SELECTED_VALUE;

    /**
     * 文本选中切换
     */
    public void initParameter(List<TextView> list, List<Integer> id, int[] array) {
        backgroundResourceList = id;
        textColorArray = array;
        textTextList = list;
    }

    /**
     * This overload leaves backgroundResourceList unchanged, empty by default, so without the
     * three-argument version only setSelectedPositionBackgroundIsNull can run without reading a
     * missing entry.
     */
    public void initParameter(List<TextView> list, int[] array) {
        textColorArray = array;
        textTextList = list;
    }

    /**
     * 图片选中切换
     */
    public void initImageView(List<View> list, List<Integer> imageView)
    {
        selectedViewList = list;

        int position = 0;
        // imageView needs at least as many entries as list; entry i goes to view i.
        for(View object : selectedViewList)
        {
            settingsImageView(object, imageView.get(position));
            position++;
        }
    }

    // 存控件
    List<View> selectedViewList = new ArrayList<>();
    // 存颜色值
    int[] textColorArray;
    // 存文本控件
    List<TextView> textTextList = new ArrayList<>();
    // 这里是背景图，根据逻辑你要顺序存 选中激活,非激活的图片在数组中存放即可
    List<Integer> backgroundResourceList = new ArrayList<>();


    public void setSelectedSingleTextViewPosition(int position)
    {
        int index = 0;
        for (TextView view : textTextList) {
            Integer textColor;
            Integer background;

            // The selected view uses background entry 0 and every other view uses entry 1, so the
            // list needs at least two entries.
            if (position == index) {
                textColor = textColorArray[0];
                background = backgroundResourceList.get(0);
            } else {
                textColor = textColorArray[1];
                background = backgroundResourceList.get(1);
            }

            view.setTextColor(textColor);
            view.setBackgroundResource(background);
            index++;
        }
    }

    /**
     * 设置选中的第几个 position
     */
    public void setSelectedTextViewPosition(int position)
    {
        int index = 0;
        for(TextView view : textTextList)
        {
            Integer textColor;
            Integer background;

            if(position == index)
            {
                textColor = textColorArray[0];
                // The selected view takes the background stored at its own position, so the list
                // needs an entry up to that index; unselected views get resource 0, which removes
                // their background.
                background = backgroundResourceList.get(position);
            }else {
                textColor = textColorArray[1];
                background = 0;
            }

            view.setTextColor(textColor);
            view.setBackgroundResource(background);
            index++;
        }
    }

    /**
     * 设置选中的第几个 position，背景置空
     */
    public void setSelectedPositionBackgroundIsNull(int position)
    {
        int index = 0;
        for(TextView view : textTextList)
        {
            Integer textColor;
            Integer background = 0;

            // Only the text color differs here, and every view gets resource 0, which removes its
            // background; a position that matches no view leaves all of them in the unselected
            // color.
            if(position == index)
            {
                textColor = textColorArray[0];
            }else {
                textColor = textColorArray[1];
                background = 0;
            }

            view.setTextColor(textColor);
            view.setBackgroundResource(background);
            index++;
        }
    }

    /**
     * 设置图片切换
     */
    public void settingsImageView(View view, Integer ints)
    {
        Integer background_image = ints;

        view.setBackgroundResource(background_image);
    }


}
