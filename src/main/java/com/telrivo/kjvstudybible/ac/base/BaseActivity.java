package com.telrivo.kjvstudybible.ac.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.telrivo.kjvstudybible.ac.Utility;

import java.util.ArrayList;

/**
 * Base of the app's screens. Subclasses may call {@link #enableNonToolbarUpButton()} and
 * {@link #willNeedStoragePermission()} before super.onCreate; onCreate then acts on them.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();

    private static final int REQCODE_storagePermission = 1;

    private boolean nonToolbarUpButton;
    private boolean needStoragePermission;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags are read only here, so a subclass must set them before calling
        // super.onCreate.
        if (nonToolbarUpButton) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        if (needStoragePermission) {
            askForStoragePermission();
        }
    }

    /** Shows the up arrow on the window's own action bar (screens without a Toolbar). */
    protected void enableNonToolbarUpButton() {
        nonToolbarUpButton = true;
    }

    /** The screen saves or reads files: ask for the storage permissions it lacks when it opens. */
    protected void willNeedStoragePermission() {
        needStoragePermission = true;
    }

    private void askForStoragePermission() {
        // A null permission list means there is nothing to ask for.
        if (Utility.READ_WRITE_PERMISSION == null) return;
        // Only permissions not yet granted are requested. With all granted, no request is made.
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : Utility.READ_WRITE_PERMISSION) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQCODE_storagePermission);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here only for screens that enabled the up button. Others fall through to
        // the superclass.
        if (nonToolbarUpButton && item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** This screen's one request queue, made on first use and stopped when the screen is destroyed. */
    protected RequestQueue requestQueue() {
        // Made on first use, so screens that never send a request never create a queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped only if it was made. This halts its dispatchers with the screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /** Leaves this screen for the one it was opened from (the up arrow). */
    public void navigateUp() {
        // Up simply finishes; no parent screen is started.
        finish();
    }
}
