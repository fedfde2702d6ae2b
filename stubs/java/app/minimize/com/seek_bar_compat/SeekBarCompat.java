// Stand-in for SeekBarCompat (app.minimize.com.seek_bar_compat, a library no registry serves):
// a plain SeekBar.
package app.minimize.com.seek_bar_compat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarCompat extends AppCompatSeekBar {
    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
