package com.telrivo.kjvstudybible.homemenu.api_commans;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request that sends its params as a form body and hands back the answer as a JSONArray.
 */
public class CustomRequestJsonArray extends Request<JSONArray> {

    private final Response.Listener<JSONArray> listener;
    private final Map<String, String> params;

    public CustomRequestJsonArray(int method, String url, Map<String, String> params,
                         Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        listener.onResponse(response);
    }
}
