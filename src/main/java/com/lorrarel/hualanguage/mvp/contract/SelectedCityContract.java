/*
 * Pairs mapCity, which takes only a province id and no token, with view callbacks for a
 * MapCityBean result or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.MapCityBean;

public class SelectedCityContract {
    public interface SelectedCityView {
        void mapCitySuccess(MapCityBean data);

        void mapCityFail(MapCityBean data);

        void illegalFail(String message);
    }

    public interface SelectedCityPresenter {
        void mapCity(String provinceId);
    }
}
