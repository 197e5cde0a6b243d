package com.zalmevio.datamodel;

import com.google.gson.JsonElement;

/**
 * The envelope of every backend reply: {"status": 0, "code": 0, "message": "...", "data": ...}.
 * status 0 means success for the app's calls; code 0 means success for the calls that report it
 * in code. data stays raw JSON and is decoded by the caller.
 */
public class ResultModel {

    public int status;

    public int code;

    public String message;

    public JsonElement data;

    public ResultModel() {
    }
}
