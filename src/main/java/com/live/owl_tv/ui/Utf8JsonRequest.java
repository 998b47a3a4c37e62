/*
 * Volley hands parseNetworkResponse the raw body bytes. This request decodes them as UTF-8, parses
 * a JSONObject and pairs it with cache entries derived from the response headers.
 */
package com.live.owl_tv.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A JSON object request whose answer is read as UTF-8, whatever charset its header names.
 */
public class Utf8JsonRequest extends JsonRequest<JSONObject> {

    public Utf8JsonRequest(int method, String url, JSONObject jsonRequest,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body object becomes a null body string, rather than toString being called on
        // null.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
