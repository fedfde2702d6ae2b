/*
 * A vertical LinearLayout used as the start-edge panel of a DrawerLayout; it opens and closes that
 * edge for its activity. DailyBibleVerse inflates its own layout into itself, wraps the
 * description text in a Handle and forwards restart taps to a Listener. configure supplies both
 * the listener and the DrawerLayout, and both stay null until it runs, so it must come before any
 * toggle, close or restart tap.
 */
package com.telrivo.kjvstudybible.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telrivo.kjvstudybible.R;

/**
 * The left drawer panel of a DrawerLayout; the activity opens and closes it through this view.
 */
public class LeftDrawer extends LinearLayout {
    DrawerLayout drawerLayout;

    public LeftDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Reads the current state so that one call serves as both open and close, e.g. for a menu
     * button.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** The drawer of DailyBibleVerseActivity: a description line and a restart button. */
    public static class DailyBibleVerse extends LeftDrawer {
        public interface Listener {
            void bRestart_click();
        }

        /** The header of the drawer showing what the screen is. */
        public static class Handle {
            final TextView tDescription;

            Handle(TextView tDescription) {
                this.tDescription = tDescription;
            }

            public void setDescription(CharSequence description) {
                tDescription.setText(description);
            }
        }

        Listener listener;
        Handle handle;

        public DailyBibleVerse(Context context, AttributeSet attrs) {
            super(context, attrs);
            inflate(context, R.layout.left_drawer_daily_bible_verse, this);
            handle = new Handle((TextView) findViewById(R.id.tDescription));
            Button bRestart = findViewById(R.id.bRestart);
            // The lambda reads listener at tap time, so configure may run after construction as
            // long as it runs before the first tap.
            bRestart.setOnClickListener(v -> listener.bRestart_click());
        }

        public void configure(Listener listener, DrawerLayout drawerLayout) {
            this.listener = listener;
            this.drawerLayout = drawerLayout;
        }

        public Handle getHandle() {
            return handle;
        }
    }
}
