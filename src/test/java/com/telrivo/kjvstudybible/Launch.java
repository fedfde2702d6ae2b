/*
 * Walks the app from its launcher entry to the home menu inside Robolectric and prints what that
 * screen shows. start resolves the launcher class, then in each round builds the activity the
 * current intent names, drains the main looper, and takes whatever that activity started as the
 * next intent. printTexts then dumps the final window's view tree, and the latest dialog's tree if
 * that dialog is showing.
 */
package com.telrivo.kjvstudybible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivo.kjvstudybible.homemenu.activity.HomeMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command (mvn -B test -Dtest=Launch): starts the server stand-in, launches the
 * manifest's launcher activity, follows the activities it starts while the main looper runs until
 * the home screen shows, and prints that screen: the activity's name and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so screens that reach the server during setup find
        // it already running.
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null if the package declares no launcher activity, and the next
        // line would then throw.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity activity = null;
        // Runs at most ten rounds and stops once a HomeMenuActivity is current; otherwise the
        // tenth round's screen is printed. A splash that starts the home menu takes two rounds:
        // build the splash and take its intent, then build the home menu.
        for (int i = 0; i < 10 && !(activity instanceof HomeMenuActivity); i++) {
            // A null intent means the previous screen started nothing, so the same activity is
            // kept and the looper is idled again.
            if (intent != null) {
                System.out.println("started: " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the started intent off the shadow's queue, or null when none is queued.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Depth-first walk. isShown is false when the view or any ancestor is not visible, so hidden
     * subtrees are skipped whole and empty texts are not printed. The indent is the same at every
     * depth.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
