/*
 * Follows the colour path from the daily devotion screen. The colour dialog's text-colour choice
 * starts ColorPickerActivity; picking a colour there saves it as the font colour, leaves the
 * background colour at 0, repaints the text held in the static
 * DailyDevotionActivity.verseDevotion, and finishes the picker.
 */
package com.telrivo.kjvstudybible.ac;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.telrivo.kjvstudybible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    @Test
    public void storesColourUnderTheCallersSettingAndRepaints() {
        DailyDevotionActivity devotion = Robolectric.buildActivity(DailyDevotionActivity.class).setup().get();
        idle();
        devotion.findViewById(R.id.imgChangeColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtChangeTextColor).performClick();
        // This intent tells the picker which setting to write. It is reused below to build a
        // second picker.
        Intent pick = shadowOf(devotion).getNextStartedActivity();

        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick).setup().get();
        ((ColorPicker) picker.findViewById(R.id.picker)).setColor(Color.RED);
        picker.findViewById(R.id.txtPickColor).performClick();

        assertEquals(Color.RED, new Utility().getFontColor(devotion));
        // Writing the font colour does not touch the background setting, which stays 0.
        assertEquals(0, new Utility().getBackgroundColor(devotion));
        assertEquals(Color.RED, DailyDevotionActivity.verseDevotion.getCurrentTextColor());
        assertTrue(picker.isFinishing());

        // "use this colour" without moving the picker keeps the picker's start colour
        ColorPickerActivity unmoved = Robolectric.buildActivity(ColorPickerActivity.class, pick).setup().get();
        unmoved.findViewById(R.id.txtPickColor).performClick();
        assertEquals(((ColorPicker) unmoved.findViewById(R.id.picker)).getColor(), new Utility().getFontColor(devotion));
    }
}
