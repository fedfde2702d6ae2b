/*
 * Callback interface whose single method reports whether a submission happened.
 */
package com.telrivo.kjvstudybible.homemenu.fragments;

public interface onSubmitListener {
    void setOnSubmitListener(boolean isSubmitted);
}
