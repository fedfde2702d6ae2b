/*
 * Robolectric tests that pin down three small rules: which @ codes removeSpecialCodes drops, how
 * getDaysDiff counts days since install, and which permission set Utility picks for the running
 * platform.
 */
package com.telrivo.kjvstudybible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.telrivo.kjvstudybible.ac.Utility;
import com.telrivo.kjvstudybible.util.CommonUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the core classes that the daily screens and the start rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void removeSpecialCodes_stripsFormattingCodesOnly() {
        assertEquals("In the beginning God", U.removeSpecialCodes("In the beginning God"));
        // Expected: the leading @@ and the @9 and @7 codes vanish, leaving only the words.
        assertEquals("In the beginning God", U.removeSpecialCodes("@@In the @9beginning@7 God"));
        // With true as the second argument, the @ inside a@b is expected to stay while the leading
        // @6 still goes.
        assertEquals("mail a@b", U.removeSpecialCodes("@6mail a@b", true));
    }

    @Test
    public void daysDiff_countsWholeDaysSinceInstall() {
        Context context = RuntimeEnvironment.getApplication();
        // Backdating the first install time by exactly three days makes the expected result "3", a
        // string.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        assertEquals("3", new CommonUtils().getDaysDiff(context));
    }

    @Test
    public void app_choosesThePermissionsOfTheRunningPlatform() {
        // Robolectric runs API 35: media and notification permissions, not the storage ones
        assertSame(Utility.READ_WRITE_PERMISSION_13, Utility.READ_WRITE_PERMISSION);
    }
}
