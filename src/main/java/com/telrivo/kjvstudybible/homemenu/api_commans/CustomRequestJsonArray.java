package com.telrivo.kjvstudybible.homemenu.api_commans;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/**
 * Volley request that sends its params as a form body and hands back the answer as a JSONArray.
 */
public class CustomRequestJsonArray extends FormRequest<JSONArray> {

    public CustomRequestJsonArray(int method, String url, Map<String, String> params,
                         Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    JSONArray parse(String json) throws JSONException {
        // An answer that is a JSON object rather than an array throws here and reaches the error
        // listener as a ParseError.
        return new JSONArray(json);
    }
}
