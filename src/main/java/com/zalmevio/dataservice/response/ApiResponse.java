package com.zalmevio.dataservice.response;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.ResultModel;

import java.util.Map;

/**
 * A backend reply read as the ResultModel envelope.
 */
public interface ApiResponse extends HttpResponse {

    /**
     * The decoded envelope. When the body is not an envelope (no reply, or not JSON) this is a
     * model whose status is the HTTP status code (-1 without a reply) and whose message is the
     * failure cause.
     */
    ResultModel getResultModel();

    /**
     * The whole reply as a map (Gson's LinkedTreeMap for JSON objects); for a body that is not
     * JSON, a map with the same status and message as getResultModel.
     */
    Map<String, Object> getResultMap();

    /**
     * The reply as a JSON object, or null when the body is not a JSON object.
     */
    JsonObject getJsonResult();

    /**
     * Whether the reply came from ApiService's cache rather than the network.
     */
    boolean isFromCache();
}
