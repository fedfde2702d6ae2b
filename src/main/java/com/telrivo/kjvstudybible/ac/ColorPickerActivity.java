/*
 * Lets the user pick a colour with a holo colour wheel and its saturation/value bar, then saves it
 * as one of several display colours chosen by the integer COLOR_TYPE extra. setupUI links the bar
 * to the wheel and keeps each reported colour in colorCode while tinting the confirm text with it.
 * Tapping that text runs onClick, which stores colorCode through the matching Utility setter.
 * setVerseTextColor then reads the colour back and pushes it into static views or the static
 * adapter of the devotion, daily verse, reading plan and archive screens before the activity
 * finishes.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telrivo.kjvstudybible.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;

public class ColorPickerActivity extends Activity implements View.OnClickListener {

    ColorPicker picker;
    SVBar svBar;
    TextView txtPickColor;
    /**
     * Holds the kind of colour being edited and is compared against integer resources such as
     * CHANGE_ARCHIVE_TEXTCOLOR; a value that matches none of them stores and applies nothing,
     * though the activity still finishes.
     */
    int COLOR_TYPE;
    int colorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_pick);
        setupUI();
    }

    private void setupUI() {
        // The launching intent must carry extras, since getExtras returns null when it has none; a
        // missing COLOR_TYPE key reads as 0.
        COLOR_TYPE = getIntent().getExtras().getInt("COLOR_TYPE");
        picker = findViewById(R.id.picker);
        svBar = findViewById(R.id.svbar);
        txtPickColor = findViewById(R.id.txtPickColor);
        // Links the bar to the wheel so that moving the bar changes the saturation and value of
        // the wheel's colour.
        picker.addSVBar(svBar);
        colorCode = picker.getColor();
        // Seeds the old centre colour with the picker's start colour, though setShowOldCenterColor(false)
        // below then hides that old-colour half.
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                txtPickColor.setTextColor(color);
                // colorCode keeps the last colour reported by the listener, or the picker's
                // start colour if the user taps before moving it.
                colorCode = color;
            }
        });
        picker.setShowOldCenterColor(false);
        txtPickColor.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm text is given this listener, so this check just guards that single
        // case.
        if (v.getId() == R.id.txtPickColor) {
            // The resource is looked up again for each comparison, and the first match picks the
            // Utility setter that stores colorCode; two resources with equal values would always
            // route to the earlier branch.
            if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND))
                new Utility().setBackgroundColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR))
                new Utility().setFontColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_BACKGROUND))
                new Utility().setDailyBibleVerseBackgroundColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND))
                new Utility().setDailyBibleReadingBackgroundColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR))
                new Utility().setDailyBibleVerseFontColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR))
                new Utility().setDailyBibleReadingFontColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND))
                new Utility().setArchiveBackgroundColor(ColorPickerActivity.this, colorCode);

            else if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR))
                new Utility().setArchiveFontColor(ColorPickerActivity.this, colorCode);

            // Must come after the store above, because setVerseTextColor reads the colour back
            // from Utility rather than from colorCode.
            setVerseTextColor();
            finish();
        }
    }

    /**
     * Applies the colour just saved to the screen it belongs to by reaching into other activities'
     * static fields, so those views, and DailyReadingPlanActivity.adapter, must already be set
     * when this runs. A stored value of 0 counts as no colour and leaves the views unchanged.
     */
    private void setVerseTextColor() {
        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_BACKGROUND)) {
            if (new Utility().getBackgroundColor(ColorPickerActivity.this) != 0) {
                DailyDevotionActivity.cardviewDevotionVerse.setBackgroundColor(new Utility().getBackgroundColor(ColorPickerActivity.this));
                DailyDevotionActivity.cardviewDevotionDevotion.setBackgroundColor(new Utility().getBackgroundColor(ColorPickerActivity.this));
            }
        }

        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_DEVOTION_TEXT_COLOR)) {
            if (new Utility().getFontColor(ColorPickerActivity.this) != 0) {
                DailyDevotionActivity.verse.setTextColor(new Utility().getFontColor(ColorPickerActivity.this));
                DailyDevotionActivity.verseDevotion.setTextColor(new Utility().getFontColor(ColorPickerActivity.this));
            }
        }

        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_BACKGROUND)) {
            if (new Utility().getDailyBibleVerseBackgroundColor(ColorPickerActivity.this) != 0) {
            }
        }

        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_BIBLE_READING_BACKGROUND)) {
            if (new Utility().getDailyBibleReadingBackgroundColor(ColorPickerActivity.this) != 0) {
                // The reading plan list reads its colours from Utility in getView, so refreshing
                // the adapter is enough and no colour is set here.
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }

        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_VERSE_TEXTCOLOR)) {
            if (new Utility().getDailyBibleVerseFontColor(ColorPickerActivity.this) != 0) {
                DailyBibleVerseActivityWithBackButton.verse.setTextColor(new Utility().getDailyBibleVerseFontColor(ColorPickerActivity.this));
            }
        }
        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_DAILY_READING_TEXTCOLOR)) {
            if (new Utility().getDailyBibleReadingFontColor(ColorPickerActivity.this) != 0) {
                DailyReadingPlanActivity.adapter.notifyDataSetChanged();
            }
        }
        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_ARCHIVE_BACKGROUND)) {
            if (new Utility().getArchiveBackgroundColor(ColorPickerActivity.this) != 0) {
                ArchiveActivity.cardviewArchive.setCardBackgroundColor(new Utility().getArchiveBackgroundColor(ColorPickerActivity.this));
            }
        }
        if (COLOR_TYPE == getResources().getInteger(R.integer.CHANGE_ARCHIVE_TEXTCOLOR)) {
            if (new Utility().getArchiveFontColor(ColorPickerActivity.this) != 0) {
                ArchiveActivity.txtEveningVerse.setTextColor(new Utility().getArchiveFontColor(ColorPickerActivity.this));
            }
        }
    }
}
