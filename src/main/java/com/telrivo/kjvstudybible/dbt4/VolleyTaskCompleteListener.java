/*
 * Callbacks ApiCall calls: success with the caller's service code and body, or error.
 */
package com.telrivo.kjvstudybible.dbt4;

import com.android.volley.VolleyError;

public interface VolleyTaskCompleteListener {
    void onTaskCompleted(int service_code, String response);

    void onTaskError(VolleyError e);
}
