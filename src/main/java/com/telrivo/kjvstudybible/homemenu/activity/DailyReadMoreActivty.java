/*
 * Shows a devotional text, passed in the "readmore" intent extra, over a background picked from a
 * horizontal thumbnail list, and lets the reader restyle and share it. The seek bar moves the
 * shared CommonUtils.fontSize by progress deltas. The toolbar icons open a color picker or a font
 * list dialog, or start SaveImageTask. That task shows a progress dialog and grabs
 * relativeBackground's drawing cache on the UI thread, then saveCaptureImage writes it under
 * external storage and opens a share chooser. saveProgress is the state that links onResume and
 * onProgressChanged.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.homemenu.adapter.CustomFontAdpter;
import com.telrivo.kjvstudybible.homemenu.adapter.ReadMoreBackgroundAdpter;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.lucasr.twowayview.TwoWayView;

import yuku.afw.V;

public class DailyReadMoreActivty extends BaseActivity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    TwoWayView listHorizantal;
    ReadMoreBackgroundAdpter adpter;
    TextView txtReadMore, txtTitle;
    String strReadMore;
    RelativeLayout relativeBackground;
    /**
     * Last seek bar progress seen: onProgressChanged takes its delta from it, and onResume
     * rebuilds the font size from it.
     */
    int saveProgress = 0;
    SeekBar seekBar;
    ImageView imgShare, imgColor,imgFont;
    Bitmap capturedBitmap;
    ProgressDialog pdia;
    /**
     * Replaced with a timestamp file name by every saveCaptureImage call, so "bible" holds only
     * until the first save.
     */
    public static String imagename = "bible";
    /**
     * Both static fields are written by saveCaptureImage, not at startup.
     */
    public static String path;
    public static File savepicdir;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_readmore);
        // Must be read before intitUI, which puts this string into txtReadMore.
        strReadMore = getIntent().getStringExtra("readmore");
        intitUI();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Every resume puts the shared font size back to 8 plus the seek bar's last progress, so
        // the seek bar deltas in onProgressChanged go on from the size the text shows.
        CommonUtils.fontSize = 8 + saveProgress;
        // The theme color is read from the "MyPref" file under "ThemeColour" and falls back to the
        // default_theme_color resource. Color.parseColor throws IllegalArgumentException on a
        // string it can't parse.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Applying the color in onResume rather than onCreate means a theme color changed
            // elsewhere shows when the user comes back here.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color)))));
            DailyReadMoreActivty.this.getWindow().setStatusBarColor(Color.parseColor(prefs.getString("ThemeColour", getResources().getString(R.string.default_theme_color))));

        }
    }

    /**
     * initialize UI
     */
    private void intitUI() {
        Toolbar toolbar = (Toolbar) V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.menu_devotional));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow in the toolbar hands control to navigateUp.
        toolbar.setNavigationOnClickListener(v -> navigateUp());

        // The banner ad is placed into the layoutAdView frame.
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));
        listHorizantal = (TwoWayView) findViewById(R.id.listHorizantal);
        txtReadMore = (TextView) findViewById(R.id.txtReadmore);
        txtTitle = (TextView) findViewById(R.id.txtTitle);


        relativeBackground = (RelativeLayout) findViewById(R.id.relativeBackground);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgColor = (ImageView) findViewById(R.id.imgColor);
        imgFont = (ImageView) findViewById(R.id.imgFont);

        imgShare.setOnClickListener(this);
        imgColor.setOnClickListener(this);
        imgFont.setOnClickListener(this);


        txtReadMore.setText(strReadMore);
        txtReadMore.setMovementMethod(new ScrollingMovementMethod());
        // The adapter shows the thumbnail array, while onItemClick indexes the full-size
        // prayerReadMoreBackground array. The two arrays must stay in the same order and length.
        adpter = new ReadMoreBackgroundAdpter(this, new CommonUtils().prayerReadMoreBackgroundThum);
        listHorizantal.setAdapter(adpter);
        listHorizantal.setOnItemClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        txtTitle.setText(CommonUtils.title);
        // A title of "none", in any letter case, hides the title view. INVISIBLE keeps its space
        // in the layout, unlike GONE.
        if (CommonUtils.title.equalsIgnoreCase("none")) {
            txtTitle.setVisibility(View.INVISIBLE);
        } else txtTitle.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position picks the full-size drawable. For example, the third thumbnail
        // (position 2) sets prayerReadMoreBackground[2] as the background.
        relativeBackground.setBackgroundResource(new CommonUtils().prayerReadMoreBackground[position]);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // apply only the change since the last progress value
        CommonUtils.fontSize = CommonUtils.fontSize + (progress - saveProgress);
        // Storing progress makes the next call's delta relative to it. For example, from fontSize
        // 8 and progress 0, moving to 5 gives 13, then moving to 3 gives 13 - 2 = 11, which is 8 +
        // 3. The size stays at 8 plus progress as long as nothing else changes the shared field.
        saveProgress = progress;
        txtReadMore.setTextSize(CommonUtils.fontSize);


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        // Only the three icons registered in intitUI send clicks here.
        switch (v.getId()) {
            case R.id.imgShare:
                // A fresh task is built on each tap because an AsyncTask instance can be executed
                // only once.
                SaveImageTask saveImageTask = new SaveImageTask();
                saveImageTask.execute();
                break;
            case R.id.imgColor:
                colorPicker();

                break;
            case R.id.imgFont:
                fontPicker();

                break;

        }
    }


    public void saveCaptureImage(Bitmap bitmap) {

        OutputStream fOutputStream = null;

        path = Environment.getExternalStorageDirectory().toString();
        // The folder is the external storage root followed by the cardfolder and cardPath strings,
        // joined as they are.
        savepicdir = new File(path + getResources().getString(R.string.cardfolder) + getResources().getString(R.string.cardPath));

        if (!savepicdir.exists()) {
            savepicdir.mkdirs();
        }
        // A millisecond timestamp name keeps each saved card from replacing an earlier one.
        imagename = System.currentTimeMillis() + ".jpg";

        File image = new File(savepicdir, imagename);
        // reset the VM policy so a file:// Uri can be shared
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        try {
            fOutputStream = new FileOutputStream(image);

            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);

            fOutputStream.close();

        } catch (Exception e) {

            e.printStackTrace();
            // nothing usable was written, so there is no image to share
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * The task is executed with no arguments, and all of its work happens through the activity's
     * fields.
     */
    class SaveImageTask extends AsyncTask<byte[], Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so that onPostExecute can cancel this same dialog.
            pdia = new ProgressDialog(DailyReadMoreActivty.this);
            pdia.setMessage("Preparing...");
            pdia.show();
        }

        @Override
        protected Void doInBackground(byte[]... params) {
            // The drawing cache has to be read on the UI thread. This Runnable is posted before
            // doInBackground returns, so it reaches the main thread queue ahead of onPostExecute.
            DailyReadMoreActivty.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With caching on, getDrawingCache returns a bitmap of the view as it is drawn
                    // now, including the chosen background, text color, size and font.
                    relativeBackground.setDrawingCacheEnabled(true);
                    //get drawing cache..
                    capturedBitmap = (relativeBackground.getDrawingCache());
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This receives whatever capturedBitmap holds at this moment. The bitmap comes from the
            // view's drawing cache, so later redraws of relativeBackground can change it.
            saveCaptureImage(capturedBitmap);
            // The progress dialog closes only after the share chooser has been started.
            pdia.cancel();
        }
    }

    void colorPicker() {
        // The dialog is created fresh on each tap of the color icon.
        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(this);
        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {

                // Only the text color changes. The pick is kept in the view alone and is not saved
                // anywhere.
                txtReadMore.setTextColor(color);
            }
        });

        colorPickerDialog.show();
    }

    void fontPicker() {
        // The font dialog uses the Holo light dialog theme with no action bar, whatever the
        // activity's own theme is.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        final Dialog dialog = new Dialog(ctw);
        View v = getLayoutInflater().inflate(R.layout.font_dailog, null);
        ListView listView = (ListView) v.findViewById(R.id.custom_list);

        CustomFontAdpter adapter = new
                CustomFontAdpter(DailyReadMoreActivty.this, new CommonUtils().fontArrya);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

                // Each entry is a file name under assets/fonts. For example, position 0 loads
                // "fonts/" + fontArrya[0].
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/" + new CommonUtils().fontArrya[position]);
                txtReadMore.setTypeface(tf);
                // The dialog closes as soon as a font is applied, so each pick needs a new tap on
                // the font icon.
                dialog.dismiss();
            }
        });


        dialog.setContentView(v);
        dialog.show();
    }
}
