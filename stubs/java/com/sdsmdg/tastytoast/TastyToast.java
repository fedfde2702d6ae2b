// Stand-in for TastyToast (com.sdsmdg.tastytoast, a styled-toast library no registry serves):
// a plain Toast; the type (success, warning, error ...) is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_LONG = 1;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
