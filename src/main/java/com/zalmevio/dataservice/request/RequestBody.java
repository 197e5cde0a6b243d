package com.zalmevio.dataservice.request;

import com.zalmevio.datamodel.GsonConverter;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * The body sent with a request.
 */
public abstract class RequestBody {

    public abstract String getContentType();

    public abstract byte[] getBytes();

    /**
     * An object sent as JSON. A null object is sent as an empty JSON object.
     */
    public static class JsonBody extends RequestBody {

        private final String json;

        public JsonBody(Object object) {
            this.json = object == null ? "{}" : GsonConverter.toJson(object);
        }

        public JsonBody(Map<String, Object> map) {
            this((Object) map);
        }

        public String getJson() {
            return json;
        }

        @Override
        public String getContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBytes() {
            return json.getBytes(Charset.forName("UTF-8"));
        }
    }
}
