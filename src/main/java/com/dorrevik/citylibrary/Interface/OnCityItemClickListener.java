package com.dorrevik.citylibrary.Interface;

import com.dorrevik.citylibrary.bean.CityBean;
import com.dorrevik.citylibrary.bean.DistrictBean;
import com.dorrevik.citylibrary.bean.ProvinceBean;

/**
 * Told what the city picker ended with. A class with empty bodies, so users override only what
 * they need and may call super.
 */
public class OnCityItemClickListener {

    /**
     * Confirm was tapped; the beans are the rows chosen on the three wheels.
     */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /**
     * The picker was closed without a choice (cancel button or back).
     */
    public void onCancel() {
    }
}
