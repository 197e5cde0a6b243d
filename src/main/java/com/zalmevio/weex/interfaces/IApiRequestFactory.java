/*
 * Declares a factory that builds an ApiRequest from a host, API name, parameter map and integer
 * method.
 */
package com.zalmevio.weex.interfaces;

import com.zalmevio.dataservice.request.ApiRequest;

import java.util.Map;

public interface IApiRequestFactory {
	public ApiRequest createApiRequest(String apiHost, String api, Map<String, Object> params, int method);
}
