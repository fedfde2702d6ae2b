/*
 * Sends one HTTP request per GetData call through Volley and hands the string body, or the error,
 * to the listener given at construction. Every request carries the API key from Constant and a
 * version header of 4, plus the caller's form parameters.
 */
package com.telrivo.kjvstudybible.dbt4;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class ApiCall {

    Context mContext;

    private VolleyTaskCompleteListener listener;

    public ApiCall(Context context, VolleyTaskCompleteListener volleyTaskCompleteListener) {
        this.listener = volleyTaskCompleteListener;
        mContext = context;
    }


    /**
     * service_code is passed back unchanged so one listener can tell its requests apart. Each call
     * creates a new RequestQueue, stopped once its answer or error arrives. mParams (may be null)
     * are sent as the request's form parameters.
     */
    public void GetData(int method, String url, Map<String, String> mParams, int service_code) {

        // A new queue for this call only, held by no other request, so stopping it in a callback
        // leaves other requests untouched.
        RequestQueue queue = Volley.newRequestQueue(mContext);

        StringRequest stringReq = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                listener.onTaskCompleted(service_code, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                listener.onTaskError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These go out as HTTP headers, not query parameters: the key, and v set to 4.
                final Map<String, String> params = new HashMap<>();
                params.put("key", Constant.DBT_API_KEY);
                params.put("v", "4");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley encodes these into the body only for methods that send one, so with GET
                // they are not transmitted.
                return mParams;
            }
        };
        queue.add(stringReq);
    }
}
