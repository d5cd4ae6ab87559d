package com.lorrarel.hualanguage.utils;

import com.google.gson.Gson;
import com.lorrarel.hualanguage.bean.RecommendGetListBean;
import com.lorrarel.hualanguage.bean.RecommendMultipleItem;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns server data into what the screens show.
 */
public class DadaHandleUtil {

    private static final Gson GSON = new Gson();

    /**
     * Makes a row of the recommend lists from each user: the fields are copied by their
     * snake_case names, and the row type follows the gender (MAN for "1", WOMAN otherwise).
     */
    public static List<RecommendMultipleItem> transformDataTolist(List<RecommendGetListBean.ListBean> list) {
        List<RecommendMultipleItem> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        for (RecommendGetListBean.ListBean bean : list) {
            if (bean == null) {
                continue;
            }
            RecommendMultipleItem item = GSON.fromJson(GSON.toJson(bean), RecommendMultipleItem.class);
            item.setItemType("1".equals(bean.getGender()) ? RecommendMultipleItem.MAN : RecommendMultipleItem.WOMAN);
            items.add(item);
        }
        return items;
    }

    /**
     * The user as the dashboard shows it: text fields the server left out become "", since the
     * dashboard switches on some of them (vip_level).
     */
    public static UserInfoModel handleUserBean(UserInfoModel user) {
        if (user == null) {
            return null;
        }
        for (Field field : UserInfoModel.class.getDeclaredFields()) {
            if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.get(user) == null) {
                    field.set(user, "");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return user;
    }
}
