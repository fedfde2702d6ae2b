package com.telrivo.kjvstudybible.homemenu.api_commans;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Volley request that sends its params as a form body and hands back the answer as a JSONObject.
 */
public class CustomRequest extends FormRequest<JSONObject> {

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    JSONObject parse(String json) throws JSONException {
        // Throws JSONException when the answer is not a JSON object, such as a top-level array;
        // FormRequest turns that into a ParseError.
        return new JSONObject(json);
    }
}
