/*
 * Robolectric tests of the app's start flow and home menu: each splash screen forwards to its next
 * screen and finishes, and the home screen asks for storage permission only when it is missing.
 * Each home tile opens its screen or shares the app, and the back key needs two presses or shows
 * an exit dialog. Helpers build the home screen with or without the permission and read started
 * activities off the shadow queue, idling the main looper first so posted starts have run.
 * resetHomeState clears static flags on HomeMenuActivity so each test starts from the same menu
 * state.
 */
package com.telrivo.kjvstudybible.homemenu;

import static com.telrivo.kjvstudybible.StudyScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.ac.ArchiveActivity;
import com.telrivo.kjvstudybible.ac.ReadingPlanActivity;
import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.ac.base.ArchiveSplashScreen;
import com.telrivo.kjvstudybible.ac.base.SplashScreen;
import com.telrivo.kjvstudybible.homemenu.activity.DevotionalListActivity;
import com.telrivo.kjvstudybible.homemenu.activity.HomeMenuActivity;
import com.telrivo.kjvstudybible.homemenu.activity.MedialActivity;
import com.telrivo.kjvstudybible.homemenu.activity.PrivacyPolicyActivity;
import com.telrivo.kjvstudybible.homemenu.activity.ResourceMenuActivity;
import com.telrivo.kjvstudybible.homemenu.fragments.FragmentMenu2Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetHomeState() {
        HomeMenuActivity.isOpenGameView = false;
        HomeMenuActivity.isCallGameMenu = false;
        HomeMenuActivity.isHomeNightMode = true;
    }

    private static String next(Activity activity) {
        idle();
        // Pops the next started activity and throws a NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static HomeMenuActivity home(boolean permitted) {
        // Grants only the first permission in Utility.READ_WRITE_PERMISSION, and does so before
        // building, so the check during setup already sees it.
        if (permitted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Utility.READ_WRITE_PERMISSION[0]);
        return Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
    }

    private static void back(Activity activity) {
        press(activity, KeyEvent.KEYCODE_BACK);
    }

    private static void press(Activity activity, int keyCode) {
        // Sends a full down-then-up pair, then idles so any work the key posted has run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    @Test
    public void launchOpensHomeWhenTheSplashAdFails() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash falls through to home and finishes itself when no ad is shown.
        assertEquals(HomeMenuActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void archiveSplashOpensArchive() {
        ArchiveSplashScreen splash = Robolectric.buildActivity(ArchiveSplashScreen.class).setup().get();
        assertEquals(ArchiveActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionDialogShowsOnlyWhenMissingAndDenyToasts() {
        HomeMenuActivity activity = home(false);
        // The dialog fragment is looked up by its tag; a null here would mean it was never added.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_permission_dialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.requireView().findViewById(R.id.txtOkay).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Feeds a denial back for the same request code and permissions the okay button asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_deny_msg), ShadowToast.getTextOfLatestToast());

        // With the permission granted up front, no dialog fragment is added.
        assertNull(home(true).getSupportFragmentManager().findFragmentByTag("fragment_permission_dialog"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        HomeMenuActivity activity = home(true);
        // Pairs of tile view id and the activity it must start; next pops each start in turn, so
        // every tile is checked against its own intent.
        Object[][] tiles = {{R.id.layoutBible, IsiActivity.class}, {R.id.layoutResources, ResourceMenuActivity.class},
                {R.id.layoutMedia, MedialActivity.class}, {R.id.layoutDevotional, DevotionalListActivity.class},
                {R.id.layoutReadingPlans, ReadingPlanActivity.class}, {R.id.layoutPrivacy, PrivacyPolicyActivity.class}};
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), next(activity));
        }
        activity.findViewById(R.id.layoutOthers).performClick();
        assertEquals(activity.getString(R.string.under_process), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.layoutShareApp).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is carried inside the chooser's EXTRA_INTENT and ends with the store
        // link for this package.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("details?id=" + activity.getPackageName()));

        // the SDK's init provider (a manifest provider Robolectric starts only on demand)
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        activity.findViewById(R.id.layoutShareFacebookApp).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The store link reaches FacebookActivity in its extras.
        assertTrue(facebook.getExtras().toString().contains("link=https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        View panel = activity.findViewById(R.id.fragment_container_game);
        activity.findViewById(R.id.layoutGames).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening games shows the panel and puts FragmentMenu2Game in it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_game) instanceof FragmentMenu2Game);
        // Back closes the game panel instead of leaving the screen: the fragment is removed and
        // its static layoutGames reference is cleared.
        back(activity);
        assertEquals(View.GONE, panel.getVisibility());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_game));
        assertNull(FragmentMenu2Game.layoutGames);
        activity.findViewById(R.id.imgHomeDayNight).performClick();
        // Toggling day or night mode keeps the activity open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksTwiceThenOffersTheExitDialog() {
        HomeMenuActivity activity = home(true);
        // A key other than back gives no toast.
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(ShadowToast.getTextOfLatestToast());
        back(activity);
        // The first back only warns; the second finishes the activity.
        assertEquals("Press back button again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());

        // On a fresh home instance, the first back shows the exit MaterialDialog rather than the
        // toast.
        HomeMenuActivity again = home(true);
        back(again);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button stores "3days" as true in pref_setting and leaves the activity open.
        assertTrue(again.getSharedPreferences("pref_setting", Context.MODE_PRIVATE).getBoolean("3days", false));
        assertFalse(again.isFinishing());
    }

    @Test
    public void privacyShowsThePolicyPage() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy), activity.getTitle().toString());
        WebView page = activity.findViewById(R.id.webviewPolicy);
        // The policy page loads from the bundled asset; the open below confirms that asset exists
        // in the test build.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(activity.getAssets().open("privacypolicy.html"));
    }
}
