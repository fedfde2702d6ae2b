// Stand-in for azeesoft ColorPickerDialog (com.azeesoft.lib.colorpicker, a library no registry
// serves): a dialog around HoloColorPicker's ColorPicker and SVBar; OK hands the colour on.
package com.azeesoft.lib.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerDialog extends AlertDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final ColorPicker picker;
    private OnColorPickedListener listener;

    protected ColorPickerDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        picker = new ColorPicker(context);
        SVBar svBar = new SVBar(context);
        picker.addSVBar(svBar);
        layout.addView(picker);
        layout.addView(svBar);
        setView(layout);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = picker.getColor();
                if (listener != null) listener.onColorPicked(color, String.format("#%08X", color));
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    public static ColorPickerDialog createColorPickerDialog(Context context) {
        return new ColorPickerDialog(context);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }
}
