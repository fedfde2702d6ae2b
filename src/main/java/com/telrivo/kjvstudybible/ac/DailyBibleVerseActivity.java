/*
 * Hosts the daily Bible verse screen, made of a toolbar, a left navigation drawer and a
 * GotoGridFragment placed in the fragment container. The toolbar's home button is given a menu
 * icon and toggles the drawer instead of navigating up, and the drawer's restart action closes it
 * again. getLeftDrawer hands the same drawer to the base activity so it can work with it.
 */
package com.telrivo.kjvstudybible.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telrivo.kjvstudybible.App;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.base.BaseLeftDrawerActivity;
import com.telrivo.kjvstudybible.fr.GotoGridFragment;
import com.telrivo.kjvstudybible.widget.LeftDrawer;

import yuku.afw.V;

public class DailyBibleVerseActivity extends BaseLeftDrawerActivity implements LeftDrawer.DailyBibleVerse.Listener {
    public static final String TAG = DailyBibleVerseActivity.class.getSimpleName();


    LeftDrawer.DailyBibleVerse leftDrawer;
    DrawerLayout drawerLayout;
    private ActionBar actionBar;
    float density;

    public static Intent createIntent() {
        return new Intent(App.context, DailyBibleVerseActivity.class);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Tentukan layout mana yang akan dipakai. */
        setContentView(R.layout.activity_daily_bible_verse);

        /** Tentukan kepadatan layar HP. */
        density = getResources().getDisplayMetrics().density;

        /** Inisialisasi LeftDrawer dan tentukan handle-nya. */
        drawerLayout = V.get(this, R.id.drawerLayout);
        leftDrawer = V.get(this, R.id.left_drawer);
        // Registers this activity as the drawer's listener, which is how bRestart_click gets
        // called, and binds the drawer to the surrounding DrawerLayout.
        leftDrawer.configure(this, drawerLayout);
        leftDrawer.getHandle().setDescription("Daily Bible Verse");
        setTitle("Daily Bible Verse");

        /** Tentukan toolbarnya. */
        Toolbar toolbar = V.get(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

        /** Memasukkan fragment GotoGrid. */
        GotoGridFragment fragment = new GotoGridFragment();
        // Uses replace rather than add, so the container holds a single GotoGridFragment; because
        // this runs in every onCreate, a recreated activity also gets a fresh fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();

    }

    @Override
    public void bRestart_click() {
        leftDrawer.closeDrawer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leftDrawer.toggleDrawer();
        }
        // Toggling the drawer does not consume the event; the superclass result is returned for
        // every item, home included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected LeftDrawer getLeftDrawer() {
        return leftDrawer;
    }
}
