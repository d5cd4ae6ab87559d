/*
 * Pairs mapProvince, which takes only a country id and no token, with view callbacks for a
 * MapProvinceBean result or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.MapProvinceBean;

public class SelectedProvincesContract {
    public interface SelectedProvincesView {
        void mapProvinceSuccess(MapProvinceBean data);

        void mapProvinceFail(MapProvinceBean data);

        void illegalFail(String message);
    }

    public interface SelectedProvincesPresenter {
        void mapProvince(String countryId);
    }
}
