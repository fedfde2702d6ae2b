package com.telrivo.kjvstudybible.homemenu.api_commans;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request that sends its params as a form body and hands back the answer as T,
 * read from the answer's text by parse (CustomRequest, CustomRequestJsonArray).
 */
abstract class FormRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;
    private final Map<String, String> params;

    FormRequest(int method, String url, Map<String, String> params,
                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    /** The answer's text as T. */
    abstract T parse(String json) throws JSONException;

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map as the body; a null or empty map sends no body, which is
        // what OnlineListFragment does.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The cache headers go with the result so Volley's cache can serve it again.
            return Response.success(parse(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread; a null listener throws here.
        listener.onResponse(response);
    }
}
