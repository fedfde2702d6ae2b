/*
 * Hosts the home menu: a banner ad, an image slider of four drawables, a ViewPager of menu
 * fragments and a day/night toggle. The toggle recolours views held in static fields of
 * FragmentMenu1 and, when isCallGameMenu is true, FragmentMenu2Game, so those fragments must have
 * filled those fields first. Back is intercepted: with a game view open it pops the fragment back
 * stack, otherwise a reminder scheme kept in pref_setting chooses between a press-twice-to-exit
 * toast and an exit dialog. On creation it may show a permission dialog and records the installed
 * version code once.
 */
package com.telrivo.kjvstudybible.homemenu.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.adapters.AdapterappInfo;
import com.telrivo.kjvstudybible.fr.PermissionFragment;
import com.telrivo.kjvstudybible.fr.PermissionListener;
import com.telrivo.kjvstudybible.homemenu.adapter.AdapterPager;
import com.telrivo.kjvstudybible.homemenu.fragments.FragmentMenu1;
import com.telrivo.kjvstudybible.homemenu.fragments.FragmentMenu2Game;
import com.telrivo.kjvstudybible.homemenu.versegame.CommanUtils.AdMobAdsUtils;
import com.telrivo.kjvstudybible.model.AppUpdateInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import yuku.afw.App;

public class HomeMenuActivity extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, View.OnClickListener
{

    ViewPager pager;
    SliderLayout imageSlider;
    /**
     * Stays null unless checkPermissions found the permission missing; onRequestPermissionsResult
     * forwards results to it only when it was created.
     */
    PermissionFragment permissionFragment;

    ImageView imgHomeDayNight;
    /**
     * When true the home views carry the white background and black text, and a tap on the toggle
     * switches them to black_80 and white. It starts true and is static, so it keeps its value
     * across new instances of this screen within the same process.
     */
    public static boolean isHomeNightMode = true;
    /**
     * Never set in this class; onClick reads it to decide whether the static views of
     * FragmentMenu2Game are recoloured too.
     */
    public static boolean isCallGameMenu;
    /**
     * Set outside this class; onKeyDown reads it and clears it when Back closes the game view.
     */
    public static boolean isOpenGameView;

    public static final String TAG = "HomeMenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);
        AdMobAdsUtils.loadBannerAdd(this, getResources().getString(R.string.admob_banner_ads_id), (FrameLayout) findViewById(R.id.layoutAdView));

        // The dialog is shown without waiting for the answer, so initUI runs straight after
        // whatever the user chooses.
        checkPermissions();

        initUI();
    }

    private void checkPermissions() {
        // Only the first entry of Utility.READ_WRITE_PERMISSION is checked. If it is already
        // granted no dialog appears; a grant does nothing further, and a denial only shows a long
        // toast.
        if (ContextCompat.checkSelfPermission(this, Utility.READ_WRITE_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
            permissionFragment = new PermissionFragment(new PermissionListener() {
                @Override
                public void onPermissionGrant() {

                }

                @Override
                public void onPermissionDeny() {
                    Toast.makeText(HomeMenuActivity.this, getResources().getString(R.string.permission_deny_msg), Toast.LENGTH_LONG).show();
                }
            });

            permissionFragment.show(getSupportFragmentManager(), "fragment_permission_dialog");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Masking keeps the low 16 bits, e.g. 0x10003 becomes 3, so the code passed on to super
        // and to permissionFragment has any higher bits removed.
        requestCode = requestCode & 0xFFFF;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionFragment != null) {
            permissionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initUI() {
        imageSlider = findViewById(R.id.slider);
        pager = (ViewPager) findViewById(R.id.pager);
        imgHomeDayNight = (ImageView) findViewById(R.id.imgHomeDayNight);
        imgHomeDayNight.setOnClickListener(this);

        // Order matters only in that these run after the three views above are looked up; each
        // helper uses the fields set here.
        setupImageSlider();
        setupMenuPager();
        setupAppVersion();
    }

    private void setupAppVersion() {
        // The current version code is saved only when the stored value is 0, so the first version
        // seen is kept; showAppUpdateDialog is the other place that writes it.
        int version = App.getVersionCode();
        if (Utility.getAppInstallVersionCode(this) == 0) {
            Utility.setAppInstallVersionCode(this, version);
        } else {
            Utility.getAppInstallVersionCode(this);
        }
    }

    /**
     * Saves version as the installed version before building anything, then shows a title-less
     * dialog whose RecyclerView lists the AppUpdateInfo loaded by Utility.loadJSONFromAsset, under
     * a heading built from upgrade_app_log and the version number.
     */
    private void showAppUpdateDialog(int version) {
        Utility.setAppInstallVersionCode(this, version);

        AppUpdateInfo appUpdate = Utility.loadJSONFromAsset(this);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only what the dialog layout itself draws visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_updateapp);
        dialog.show();
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_app_update);

        TextView txtChangeLog = dialog.findViewById(R.id.txtChangeLog);
        txtChangeLog.setText(String.format(getResources().getString(R.string.upgrade_app_log), "" + version));

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        recyclerView.setAdapter(new AdapterappInfo(this, appUpdate));


        // Width is applied after show(), stretching the dialog's window to the full width of the
        // screen instead of its default width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

    }

    private void setupMenuPager() {
        FragmentManager fm = getSupportFragmentManager();
        AdapterPager adapterPager = new AdapterPager(fm);
        pager.setAdapter(adapterPager);
    }

    private void setupImageSlider() {
        // A HashMap keeps no fixed order, so the four slides may be added in any order rather than
        // image_1 to image_4.
        HashMap<String, Integer> file_maps = new HashMap<>();
        file_maps.put("image_1", R.drawable.image_1);
        file_maps.put("image_2", R.drawable.image_2);
        file_maps.put("image_3", R.drawable.image_3);
        file_maps.put("image_4", R.drawable.image_4);

        for (String name : file_maps.keySet()) {
            DefaultSliderView sliderView = new DefaultSliderView(this);
            sliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            sliderView.bundle(new Bundle());
            // Each slide carries its map key under "extra" in its own bundle, so a click handler
            // could tell the slides apart.
            sliderView.getBundle()
                    .putString("extra", name);

            imageSlider.addSlider(sliderView);
        }
        imageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        imageSlider.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays 5000 ms, that is 5 seconds, before the slider moves on.
        imageSlider.setDuration(5000);
        imageSlider.addOnPageChangeListener(this);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * True for 2 seconds after a first Back press in the press-twice branches; a second press
     * inside that window falls through to the default Back handling.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!isOpenGameView) {
            SharedPreferences prefs = App.context.getSharedPreferences("pref_setting", Context.MODE_PRIVATE);

            // firstrun defaults to true, so until it is cleared the exit dialog is never shown:
            // two Back presses within 2 seconds exit and clear firstrun, after which Back goes
            // through the reminder stages below.
            if (prefs.getBoolean("firstrun", true)) {
                if (doubleBackToExitPressedOnce) {
                    prefs.edit().putBoolean("firstrun", false).commit();
                    return super.onKeyDown(keyCode, event);
                }

                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Press back button again to exit.", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);

            } else if (prefs.getBoolean("3days", false)) {

                // The stamp is in seconds and getDateAgo returns whole days, truncated. For
                // example a stamp 4 days old gives 4, which is over 3, so the flag is cleared and
                // the dialog returns; at exactly 3 days Back still needs two presses.
                int diff = getDateAgo(new Date(prefs.getLong("3days_value", 0)));
                Log.i(TAG, "no. of days: " + diff);
                if (diff > 3) {
                    prefs.edit().putBoolean("3days", false).commit();
                    showExitDialog();
                } else {
                    // Inside the waiting period Back acts as on first run: two presses within 2
                    // seconds exit, and no preference changes.
                    if (doubleBackToExitPressedOnce) {
                        return super.onKeyDown(keyCode, event);
                    }

                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Press back button again to exit.", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

            } else if (prefs.getBoolean("7days", false)) {
                // Same scheme as the 3-day stage with a 7-day wait: 8 or more whole days since the
                // stamp clears the flag and shows the dialog.
                int diff = getDateAgo(new Date(prefs.getLong("7days_value", 0)));

                if (diff > 7) {
                    prefs.edit().putBoolean("7days", false).commit();
                    showExitDialog();
                } else {
                    if (doubleBackToExitPressedOnce) {
                        return super.onKeyDown(keyCode, event);
                    }

                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Press back button again to exit.", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }

            } else if (prefs.getBoolean("30days", false)) {
                // Same scheme with a 30-day wait; once its flag is cleared, Not Now can set it
                // again, so this stage can come back repeatedly.
                int diff = getDateAgo(new Date(prefs.getLong("30days_value", 0)));
                if (diff > 30) {
                    prefs.edit().putBoolean("30days", false).commit();
                    showExitDialog();
                } else {
                    if (doubleBackToExitPressedOnce) {
                        return super.onKeyDown(keyCode, event);
                    }

                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Press back button again to exit.", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            } else {
                // No stage flag is set, so every Back press here opens the exit dialog.
                showExitDialog();

            }
            // Every branch above that did not already return ends here, so the key is reported as
            // handled and the activity stays open while a toast or dialog shows.
            return true;
        } else {
            // With a game view open, Back closes it instead of leaving: the flag is cleared, the
            // top back-stack entry is popped and FragmentMenu1's static game container is hidden.
            // Returning false reports the key as not handled by this method.
            isOpenGameView = false;
            HomeMenuActivity.this.getSupportFragmentManager().popBackStack();
            FragmentMenu1.fragment_container_game.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Compares date with the current time and returns whole days as an int; diff stays 0 if the
     * caught exception is thrown.
     */
    public int getDateAgo(Date date) {
        long diff = 0;// in days
        try {
            Date date2 = new Date(System.currentTimeMillis());

            diff = getDateDiff(date, date2, TimeUnit.DAYS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) diff;
    }

    // date1 holds a stored value in seconds; date2 is the current time in milliseconds
    private long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Worked example: a stamp of 1000000 seconds and a current time of 1259200000 ms give
        // 1259200 - 1000000 = 259200 seconds, which converts to 3 days, truncating any part of a
        // day.
        long diffInSeconds = date2.getTime() / 1000 - date1.getTime();
        Log.i(TAG, "date2: " + date2.getTime() + " date1: " + date1.getTime());
        return timeUnit.convert(diffInSeconds, TimeUnit.SECONDS);
    }

    /**
     * "Not Now" moves to the next reminder stage (3, then 7, then 30 days, which then repeats) and
     * stamps the current time in seconds; a stage whose time is stamped is passed, as Back clears
     * its flag once it runs out. "Exit App" finishes and "Rate App" opens the store page.
     */
    public void showExitDialog() {
        // The same preference file onKeyDown reads, reached through App.context rather than this
        // activity.
        final SharedPreferences prefs = App.context.getSharedPreferences("pref_setting", Context.MODE_PRIVATE);
        new MaterialDialog.Builder(this)
                .title(getString(R.string.app_name))
                .content("Want To Exit? God's word is worth more than 5 (*****). Please Rate It 5* for the good News to spread on Google. GBY")
                .positiveText("Not Now")
                .neutralText("Rate App")
                .negativeText("Exit App")
                .backgroundColorRes(R.color.primary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        Log.i(TAG, "" + prefs.getBoolean("3days", false));
                        // A stage is chosen by whether its time was ever stamped, 0 meaning never,
                        // so 3 days comes first, then 7. The 30-day stage is chosen while its flag
                        // is false instead, which lets it be re-armed after Back clears that flag.
                        if (prefs.getLong("3days_value", 0) == 0) {
                            Log.i(TAG, "3days");
                            prefs.edit().putBoolean("3days", true).apply();
                            // Stored in seconds, the unit getDateDiff expects for its first date.
                            prefs.edit().putLong("3days_value", System.currentTimeMillis() / 1000).commit();
                        } else if (prefs.getLong("7days_value", 0) == 0) {
                            Log.i(TAG, "7days");
                            prefs.edit().putBoolean("7days", true).commit();
                            prefs.edit().putLong("7days_value", System.currentTimeMillis() / 1000).commit();
                        } else if (!prefs.getBoolean("30days", false)) {
                            Log.i(TAG, "30days");
                            prefs.edit().putBoolean("30days", true).commit();
                            prefs.edit().putLong("30days_value", System.currentTimeMillis() / 1000).commit();
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Ends only this activity; no preference is changed, so the next visit
                        // keeps the current reminder stage.
                        HomeMenuActivity.this.finish();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String appPackageName = HomeMenuActivity.this.getPackageName();
                        try {
                            // Tries the store app's market: URI first; if no activity can handle
                            // it, ActivityNotFoundException falls back to the store's web page for
                            // the same package name.
                            HomeMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            HomeMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Views are recoloured through static fields of the fragments, so FragmentMenu1, and
        // FragmentMenu2Game when isCallGameMenu is true, must have assigned them; a field still
        // null throws NullPointerException here.
        switch (v.getId()) {
            case R.id.imgHomeDayNight:
                if (isHomeNightMode) {
                    isHomeNightMode = false;

                    // The game menu views are touched only when isCallGameMenu is true.
                    if (isCallGameMenu) {
                        FragmentMenu2Game.layoutGames.setBackgroundColor(getResources().getColor(R.color.black_80));
                        FragmentMenu2Game.txtGameMenu1.setTextColor(getResources().getColor(R.color.white));
                        FragmentMenu2Game.txtGameMenu2.setTextColor(getResources().getColor(R.color.white));
                    }
                    // The icon shows the mode a tap would switch to, so daymode is shown while the
                    // dark look is on.
                    imgHomeDayNight.setImageDrawable(getResources().getDrawable(R.drawable.daymode));
                    FragmentMenu1.layoutMainHome.setBackgroundColor(getResources().getColor(R.color.black_80));
                    FragmentMenu1.txtMenu1.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu2.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu3.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu4.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu5.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu6.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu7.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu8.setTextColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu9.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (isCallGameMenu) {
                        FragmentMenu2Game.layoutGames.setBackgroundColor(getResources().getColor(R.color.white));
                        FragmentMenu2Game.txtGameMenu1.setTextColor(getResources().getColor(R.color.black));
                        FragmentMenu2Game.txtGameMenu2.setTextColor(getResources().getColor(R.color.black));
                    }
                    isHomeNightMode = true;
                    // Back to the light look: nightmode icon, white background and black text on
                    // all nine menu labels.
                    imgHomeDayNight.setImageDrawable(getResources().getDrawable(R.drawable.nightmode));
                    FragmentMenu1.layoutMainHome.setBackgroundColor(getResources().getColor(R.color.white));
                    FragmentMenu1.txtMenu1.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu2.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu3.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu4.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu5.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu6.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu7.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu8.setTextColor(getResources().getColor(R.color.black));
                    FragmentMenu1.txtMenu9.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }

}
