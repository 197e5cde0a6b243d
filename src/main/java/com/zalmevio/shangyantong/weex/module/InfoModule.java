/*
 * Answers queries from Weex JavaScript about app state: the API and web domains, the user token,
 * the scheme, the selected city, the company and the business unit. Each method reads one or two
 * values from app-wide singletons or static config, wraps them in a fresh map under a fixed key
 * and invokes the callback once with that map. A null callback therefore throws.
 */
package com.zalmevio.shangyantong.weex.module;

import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class InfoModule extends WXModule {

    @JSMethod
    public void getApiDomain(JSCallback callback){
        Map map = new HashMap();
        map.put("domain", WholeApi.apiDomain.url);
        callback.invoke(map);
    }

    @JSMethod
    public void getUserToken(JSCallback callback){
        Map map = new HashMap();
        map.put("token", QCAccountManager.getInstance().getToken());
        callback.invoke(map);
    }

    @JSMethod
    public void getScheme(JSCallback callback){
        Map map = new HashMap();
        map.put("scheme",QCVersionManager.getInstance().getSchemeValue());
        callback.invoke(map);
    }

    @JSMethod
    public void getWebDomain(JSCallback callback){
        Map map = new HashMap();
        map.put("domain",WholeApi.webDomain.url);
        callback.invoke(map);
    }

    @JSMethod
    public void getSelectedCity(JSCallback callback) {
        // The city name and its id are read separately from the same helper and returned together
        // under "city" and "cityId".
        Map<String, String> data = new HashMap<>();
        data.put("city", QCCityHelper.getInstance().getCity());
        data.put("cityId", QCCityHelper.getInstance().getCityId());
        callback.invoke(data);
    }

    @JSMethod
    public void getCompany(JSCallback callback){
        Map map = new HashMap();
        // The "company" key carries the same scheme value that getScheme returns under "scheme".
        map.put("company",QCVersionManager.getInstance().getSchemeValue());
        callback.invoke(map);
    }

    @JSMethod
    public void getBusinessUnitId(JSCallback callback){
        Map map = new HashMap();
        // getUserProfileModel() must return a non-null model here, or the field access throws.
        map.put("businessUnitId", QCAccountManager.getInstance().getUserProfileModel().businessunitId);
        callback.invoke(map);
    }
}
