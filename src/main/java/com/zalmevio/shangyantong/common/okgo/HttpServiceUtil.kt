/*
 * Builds and sends OkGo HTTP requests for the app's APIs. The newer helpers return unsent GET or
 * POST requests that carry the shared headers from getHeaderParams, and the caller executes them.
 * The "ByOld" helpers take HttpRequest or ApiRequest objects instead. They copy the request's own
 * headers, decode its JSON body into a map and execute at once, reporting start, finish and
 * failure to a RequestHandler. For POSTs of ApiRequests, getRequest also turns the request's
 * cacheStrategy into an OkGo cache mode and lifetime.
 */
package com.zalmevio.shangyantong.common.okgo

import android.content.Context
import android.os.Build
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.Callback
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.Progress
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.base.Request
import com.zalmevio.app.QCApplication
import com.zalmevio.datamodel.GsonConverter
import com.zalmevio.datamodel.ResultModel
import com.zalmevio.dataservice.base.RequestHandler
import com.zalmevio.dataservice.base.Response
import com.zalmevio.dataservice.request.ApiRequest
import com.zalmevio.dataservice.request.HttpRequest
import com.zalmevio.dataservice.request.RequestBody
import com.zalmevio.dataservice.response.ApiResponse
import com.zalmevio.dataservice.response.BasicApiResponse
import com.zalmevio.dataservice.response.BasicHttpResponse
import com.zalmevio.dataservice.response.HttpResponse
import com.zalmevio.log.QCLog
import com.zalmevio.shangyantong.api.WholeApi
import com.zalmevio.shangyantong.app.AppContext
import com.zalmevio.shangyantong.common.QCAccountManager
import com.zalmevio.utils.DeviceUuidFactory
import com.zalmevio.utils.SystemUtils
import org.json.JSONObject
import java.io.IOException

class HttpServiceUtil {

    companion object {

        /**
         * Paths are passed through WholeApi.getAbsoluteUrl before the POST is built; the local url
         * shadows the parameter.
         */
        fun postApi(url: String, params: HashMap<String, Any>): PostRequest<ResultModel> {
            val url: String = WholeApi.getAbsoluteUrl(url)
            return postHttp(url, params)
        }

        /**
         * The params map is sent as a JSON body through JSONObject, and nothing runs until the
         * caller executes the returned request.
         */
        fun postHttp(url: String, params: HashMap<String, Any>): PostRequest<ResultModel> {
            return OkGo.post<ResultModel>(url)
                    .headers(getHeaderParams())
                    .upJson(JSONObject(params))
        }

        fun getApi(url: String, params: HashMap<String, String>): GetRequest<ResultModel> {
            val url: String = WholeApi.getAbsoluteUrl(url)
            return getHttp(url, params)
        }

        /**
         * GET params are sent as query parameters rather than a body.
         */
        fun getHttp(url: String, params: HashMap<String, String>): GetRequest<ResultModel> {
            return OkGo.get<ResultModel>(url)
                    .headers(getHeaderParams())
                    .params(params)

        }

        /**
         * Unlike postApiByOld, the URL is used as given and formatRequestParams is not called.
         */
        fun postHttpByOld(req: HttpRequest, handler: RequestHandler<HttpRequest, HttpResponse>?) {
            getRequest(req, handler)
        }

        fun postApiByOld(req: ApiRequest, handler: RequestHandler<ApiRequest, ApiResponse>?) {
            // formatRequestParams runs first because getRequest reads the request's headers and
            // body right after.
            req.formatRequestParams()
            getRequest(req, handler)
        }

        /**
         * The handler is non-null here, unlike in the POST variants, because the callbacks call it
         * directly.
         */
        fun getApiByOld(req: ApiRequest, handler: RequestHandler<ApiRequest, ApiResponse>) {
            req.formatRequestParams()
            val headers = HttpHeaders()
            for (entry in req.headers.entries) {
                headers.put(entry.key, entry.value)
            }

            // A null body becomes an empty JsonBody so there is always JSON to decode; any
            // non-null body is cast to JsonBody.
            var jsonBody: RequestBody.JsonBody = if (req.body == null) {
                RequestBody.JsonBody(HashMap())
            } else {
                req.body as RequestBody.JsonBody
            }

            // The decoded JSON fields become query parameters of the GET.
            val realBody: HashMap<String, String> = GsonConverter.decode(jsonBody.json,
                    HashMap::class.java) as HashMap<String, String>

            OkGo.get<ApiResponse>(WholeApi.getAbsoluteUrl(req.url))
                    .headers(headers)
                    .params(realBody)
                    .execute(object : Callback<ApiResponse> {
                        override fun uploadProgress(progress: Progress?) {
                        }

                        override fun downloadProgress(progress: Progress?) {
                        }

                        override fun onStart(request: Request<ApiResponse, out Request<Any, Request<*, *>>>?) {
                            handler.onRequestStart(req)
                        }

                        @Throws(IOException::class)
                        override fun convertResponse(response: okhttp3.Response): ApiResponse {
                            // The response is built from the status code, the request's own
                            // headers (not the response headers) and the raw body bytes.
                            return BasicApiResponse(response.code(), req.headers,
                                    response.body()!!.bytes(), null)
                        }

                        // A cache hit is reported to the handler the same way as a network
                        // success.
                        override fun onCacheSuccess(response: com.lzy.okgo.model.Response<ApiResponse>) {
                            handler.onRequestFinish(req, response.body())
                        }

                        override fun onSuccess(response: com.lzy.okgo.model.Response<ApiResponse>) {
                            handler.onRequestFinish(req, response.body())
                        }

                        override fun onFinish() {

                        }

                        override fun onError(response: com.lzy.okgo.model.Response<ApiResponse>) {
                            handler.onRequestFailed(req, response.body())
                        }

                    })

        }

        /**
         * Builds the headers shared by the newer helpers: token, Agent, VersionCode, Accept,
         * Company and AppVersion.
         */
        private fun getHeaderParams(): HttpHeaders {

            val param = HttpHeaders()

            val uuid = DeviceUuidFactory.getUUID(AppContext.getInstance() as Context)

            //用户头信息
            val accountManager = QCAccountManager.getInstance()
            var token = accountManager.token
            param.put("token", token)

            // The Agent value is "Android;<release>;<model>;<uuid>;<package>", for example
            // "Android;10;SM-G9500;abc;com.example.app".
            val agent = StringBuffer()
            agent.append("Android;")
            agent.append(Build.VERSION.RELEASE)
            agent.append(";")
            agent.append(Build.MODEL)
            agent.append(";")
            agent.append(uuid)
            agent.append(";")
            val appContext = AppContext.getInstance()
            agent.append(appContext.packageName)
            param.put("Agent", agent.toString())
            // VersionCode carries the version name read through QCApplication, while the other
            // values use AppContext.
            param.put("VersionCode", SystemUtils.getVersionName(QCApplication.getInstance() as Context))
            param.put("Accept", "application/json")
            // Company repeats the package name that also ends the Agent value.
            param.put("Company", SystemUtils.getPackageName(AppContext.getInstance() as Context))

            param.put("AppVersion", "5.0.4-001")
            return param
        }

        /**
         * The generic types are cast without checks: req becomes R and the built response becomes
         * S. Callers must pair the handler with the request kind, so an ApiRequest gets a
         * BasicApiResponse and any other request gets a BasicHttpResponse.
         */
        private fun <R : com.zalmevio.dataservice.base.Request, S : Response> getRequest(req: HttpRequest, handler: RequestHandler<R, S>?) {

            val headers = HttpHeaders()
            for (entry in req.headers.entries) {
                headers.put(entry.key, entry.value)
            }

            val jsonBody: RequestBody.JsonBody = if (req.body == null) {
                RequestBody.JsonBody(HashMap())
            } else {
                req.body as RequestBody.JsonBody
            }

            // Values are kept as Any so that JSONObject keeps numbers and booleans typed in the
            // POST body.
            var realBody: HashMap<String, Any> = GsonConverter.decode(jsonBody.json,
                    HashMap::class.java) as HashMap<String, Any>

            // 获取请求的url
            var url = if (req is ApiRequest) WholeApi.getAbsoluteUrl((req as ApiRequest).url) else req.url
            // 开始请求
            var request: PostRequest<S> = OkGo.post<S>(url)
                    .headers(headers)
                    .upJson(JSONObject(realBody))

            //如果是API请求，则设置对应的数据缓存策略
            if (req is ApiRequest) {
                // Only ApiRequest URLs go through getAbsoluteUrl. Strategies 1–3 use lifetimes of
                // 300000, 3600000 and 86400000 ms. A strategy value outside 0–5 leaves OkGo's
                // default cache mode, and a plain HttpRequest gets no cache settings.
                val apiRequest = req as ApiRequest
                // 根据业务，设置对应的数据缓存策略
                when (apiRequest.cacheStrategy) {
                    //不缓存，直接跟服务器拿数据
                    0 -> request.cacheMode(CacheMode.NO_CACHE)

                    //五分钟过期
                    1 -> {
                        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        request.cacheTime(5 * 60 * 1000L)
                    }
                    //一个小时过期
                    2 -> {
                        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        request.cacheTime(60 * 60 * 1000L)
                    }
                    //一天过期
                    3 -> {
                        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                        request.cacheTime(24 * 60 * 60 * 1000L)
                    }

                    //先返回缓存，同时请求服务器，缓存不过期
                    4, 5 -> {
                        // In this mode both onCacheSuccess and onSuccess can fire, so the handler
                        // may get onRequestFinish twice: once from the cache and once from the
                        // network.
                        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        request.cacheTime(-1L)
                    }
                }
            }

            // The request runs asynchronously, and all handler calls come from these callbacks.
            request.execute(object : Callback<S> {

                override fun uploadProgress(progress: Progress?) {
                }

                override fun downloadProgress(progress: Progress) {
                }

                override fun onStart(request: Request<S, out Request<Any, Request<*, *>>>?) {
                    // Each handler call is skipped when no handler was given.
                    handler?.onRequestStart(req as R)
                }

                @Throws(IOException::class)
                override fun convertResponse(response: okhttp3.Response): S {

                    // The request kind picks the wrapper: an ApiRequest gets a BasicApiResponse,
                    // anything else a BasicHttpResponse. Both hold the status code, the request
                    // headers and the body bytes.
                    var response = if (req is ApiRequest) {
                        BasicApiResponse(response.code(), req.headers,
                                response.body()!!.bytes(), null) as Response
                    } else {
                        BasicHttpResponse(response.code(), req.headers,
                                response.body()!!.bytes(), null) as Response
                    }

                    return response as S
                }

                override fun onCacheSuccess(r: com.lzy.okgo.model.Response<S>) {
                    handler?.onRequestFinish(req as R , r.body() as S)
                }

                override fun onSuccess(r: com.lzy.okgo.model.Response<S>) {
                    handler?.onRequestFinish(req as R, r.body() as S)
                }

                override fun onFinish() {


                }

                // The URL, the response and the exception message are logged before the failure is
                // passed to the handler with whatever body the response holds.
                override fun onError(response: com.lzy.okgo.model.Response<S>) {
                    QCLog.e("----------request failed:"+req.url)

                    QCLog.e("----------request failed:"+response)
                    QCLog.e("----------request failed:"+response.exception.message)
                    handler?.onRequestFailed(req as R , response.body())

                }

            })


        }


    }


}
