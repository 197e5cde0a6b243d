// Stand-in for Apache Cordova (cordova-android 8-style API): a plugin's answer to a JS call.
package org.apache.cordova;

import org.json.JSONObject;

public class PluginResult {
    private final int status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, status.message);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public void setKeepCallback(boolean b) {
        keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    /** The message as a JS literal. */
    public String getMessage() {
        return encodedMessage;
    }

    /** In Cordova's order: the ordinal is the status code JS receives. */
    public enum Status {
        NO_RESULT("No result"),
        OK("OK"),
        CLASS_NOT_FOUND_EXCEPTION("Class not found"),
        ILLEGAL_ACCESS_EXCEPTION("Illegal access"),
        INSTANTIATION_EXCEPTION("Instantiation error"),
        MALFORMED_URL_EXCEPTION("Malformed url"),
        IO_EXCEPTION("IO error"),
        INVALID_ACTION("Invalid action"),
        JSON_EXCEPTION("JSON error"),
        ERROR("Error");

        private final String message;

        Status(String message) {
            this.message = message;
        }
    }
}
