/*
 * Empty DialogFragment subclass; TAG gives a fixed name for fragment tags.
 */
package com.telrivo.kjvstudybible.dialog.base;

import androidx.fragment.app.DialogFragment;

public class BaseDialog extends DialogFragment {
    public static final String TAG = "BaseDialog";
}
