/*
 * Wraps the raw reply bytes and reads them as JSON only when an accessor first needs them, keeping
 * the parsed element and envelope for later calls. An envelope exists only for a JSON object whose
 * status is below 300 or which has a "status" field; every fallback reports the HTTP status and
 * failure cause instead.
 */
package com.zalmevio.dataservice.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * An ApiResponse that decodes its body once, on first use.
 */
public class BasicApiResponse extends BasicHttpResponse implements ApiResponse {

    private final boolean fromCache;
    private boolean parsed;
    private JsonElement json;
    private ResultModel resultModel;

    public BasicApiResponse(int statusCode, Map<String, String> headers, byte[] rawData, Exception error) {
        this(statusCode, headers, rawData, error, false);
    }

    public BasicApiResponse(int statusCode, Map<String, String> headers, byte[] rawData, Exception error,
                            boolean fromCache) {
        super(statusCode, headers, rawData, error);
        this.fromCache = fromCache;
    }

    private synchronized void parse() {
        if (parsed) {
            return;
        }
        // Set before the work, so a body that fails to parse is not parsed again; synchronized
        // lets the OkHttp thread and the main thread share one result.
        parsed = true;
        byte[] data = getRawData();
        if (data != null && data.length > 0) {
            try {
                json = JsonParser.parseString(new String(data, Charset.forName("UTF-8")));
            } catch (JsonParseException e) {
                json = null;
            }
        }
        // Example: HTTP 404 with {"status":1,"message":"gone"} still yields an envelope, while
        // HTTP 500 with {"error":"x"} does not; -1 is below 300 too. decode returns null when the
        // shape does not fit, which leaves no envelope.
        if (json != null && json.isJsonObject()
                && (getStatusCode() < 300 || json.getAsJsonObject().has("status"))) {
            resultModel = GsonConverter.decode(json, ResultModel.class);
        }
    }

    /**
     * Whether the body decoded as a ResultModel envelope.
     */
    public boolean hasResultModel() {
        parse();
        return resultModel != null;
    }

    @Override
    public ResultModel getResultModel() {
        parse();
        if (resultModel != null) {
            return resultModel;
        }
        ResultModel model = new ResultModel();
        model.status = getStatusCode();
        model.code = getStatusCode();
        model.message = failureMessage();
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultMap() {
        parse();
        if (json != null && json.isJsonObject()) {
            // Gson's plain Map decoding turns JSON numbers into Double, while the fallback map
            // below holds the status as an Integer.
            return GsonConverter.decode(json, Map.class);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", getStatusCode());
        map.put("message", failureMessage());
        return map;
    }

    @Override
    public JsonObject getJsonResult() {
        parse();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    private String failureMessage() {
        Exception error = getError();
        if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        // Example: a 2xx body that is not an envelope, with no error set, gives "HTTP 200".
        return "HTTP " + getStatusCode();
    }
}
