/*
 * Keeps the current city name and ID in memory, backed by shared preferences under the keys "city"
 * and "city_id" so the values survive a restart. The getters read preferences only while the
 * in-memory value is empty, and the setters write to both places.
 */
package com.zalmevio.shangyantong.common;

import android.text.TextUtils;

import com.zalmevio.app.QCApplication;
import com.zalmevio.utils.PreferenceUtils;

public class QCCityHelper {

    private String cityName;
    private String cityId;
    private static QCCityHelper keepClass = null;

    public static QCCityHelper getInstance(){
        if(keepClass == null){
            keepClass = new QCCityHelper();
        }
        return keepClass;
    }

    private QCCityHelper() {

    }

    /**
     * 设置当前城市ID.
     * @param cityId 城市ID
     */
    public void setCityId(String cityId){
        // Empty or null IDs are ignored, so this setter can't clear a stored city.
        if (!TextUtils.isEmpty(cityId)) {
            this.cityId = cityId;
            PreferenceUtils.setPrefString(QCApplication.getInstance().getApplicationContext(), "city_id", cityId);
        }
    }

    /**
     * 获取当前城市的ID.
     */
    public String getCityId() {
        if (!TextUtils.isEmpty(cityId)) {
            return cityId;
        }
        // Returns "" when nothing was ever saved; since "" counts as empty, later calls read
        // preferences again until an ID is set.
        cityId = PreferenceUtils.getPrefString(QCApplication.getInstance().getApplicationContext(), "city_id", "");
        return cityId;
    }

    /**
     * 设置当前城市名称
     */
    public void setCity(String city){
        if (!TextUtils.isEmpty(city)) {
            cityName = city;
            PreferenceUtils.setPrefString(QCApplication.getInstance().getApplicationContext(), "city", city);
        }
    }

    /**
     * 获取当前城市名称
     */
    public String getCity(){
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        cityName = PreferenceUtils.getPrefString(QCApplication.getInstance().getApplicationContext(), "city", "");
        return cityName;
    }
}
