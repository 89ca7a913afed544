/*
 * Robolectric tests of the background service that watches which app comes to the front, and of
 * the PIN unlock screen it opens. In the first test, toFront records a MOVE_TO_FOREGROUND event in
 * the shadow usage-stats manager and then idles 1000 ms, after which nextIntent shows whether an
 * unlock screen was started. Stored rows and preferences decide the outcome: a row's status "1"
 * locks the package, "get_lock" picks the PIN or pattern screen, and "switch_state" turns locking
 * off. The second test sets the static LaunchActivity fields by hand, as the service would, and
 * builds PINUnlockActivity directly.
 */
package com.calsatra.applock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.ui.LaunchActivity;
import com.calsatra.applock.ui.PINUnlockActivity;
import com.calsatra.applock.ui.PatternUnlockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class BackServiceTest extends AppFixture {

    /**
     * Stored as locked (status "1") in the first test.
     */
    private static final String BANK = "com.example.bank";
    /**
     * Stored with status "0", so it comes to the front without an unlock screen and serves as the
     * "other app" between lock checks.
     */
    private static final String NEWS = "com.example.news";

    /** Events get distinct times just behind the wall clock that the service reads. */
    private long eventTime = System.currentTimeMillis() - 1000;

    /**
     * Each call moves eventTime 10 ms forward, so events keep a strict order: the first lands at
     * start minus 990 ms, the next at minus 980 ms.
     */
    private void toFront(String packageName) {
        UsageStatsManager usageStats = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStats).addEvent(packageName, eventTime += 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle(1000);
    }

    @Test
    public void opensUnlockScreenWhenALockedAppComesToFront() {
        RestrictionDbHelper lockStore = new RestrictionDbHelper(app);
        lockStore.insertRestriction(new AppInfo("Bank", BANK, "1"));
        lockStore.insertRestriction(new AppInfo("News", NEWS, "0"));
        // "3" selects the PIN screen; the test later switches to "2" for the pattern screen.
        prefs.savePreference("get_lock", "3");
        // Flags 0 and start id 1; the controller is kept so the service can be destroyed at the
        // end.
        ServiceController<BackService> service = Robolectric.buildService(BackService.class).create().startCommand(0, 1);

        toFront(NEWS);
        assertNull(nextIntent());
        toFront(BANK);
        Intent unlock = nextIntent();
        assertEquals(PINUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertTrue((unlock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The service hands the locked package and a mode of 1 to the unlock screen through static
        // LaunchActivity fields.
        assertEquals(BANK, LaunchActivity.lockedPackageName);
        assertEquals(1, LaunchActivity.launchMode);

        // the unlock screen in front, then the unlocked app again: no second lock
        toFront(app.getPackageName());
        // The unlock screen's own package was in front just before, so Bank coming back counts as
        // already unlocked.
        toFront(BANK);
        assertNull(nextIntent());
        // after another app, it locks again, with the pattern screen for a pattern lock
        prefs.savePreference("get_lock", "2");
        toFront(NEWS);
        toFront(BANK);
        assertEquals(PatternUnlockActivity.class.getName(), nextIntent().getComponent().getClassName());
        // launchSource plays the same role for the pattern screen that launchMode plays for the
        // PIN screen.
        assertEquals(1, LaunchActivity.launchSource);

        // "0" turns locking off while the service keeps running.
        prefs.savePreference("switch_state", "0");
        toFront(NEWS);
        toFront(BANK);
        assertNull(nextIntent());

        prefs.savePreference("switch_state", "1");
        // Locking is back on, so the empty result after this shows that a destroyed service no
        // longer reacts to events.
        service.destroy();
        toFront(NEWS);
        toFront(BANK);
        assertNull(nextIntent());
    }

    @Test
    public void unlockScreenOverAnAppClosesOnRightPinAndGoesHomeOnBack() throws Exception {
        installApp(BANK, "Bank");
        prefs.savePin("1234");
        prefs.savePreference("position_final", "6");
        LaunchActivity.lockedPackageName = BANK;
        LaunchActivity.launchMode = 1;
        PINUnlockActivity unlock = Robolectric.buildActivity(PINUnlockActivity.class).setup().get();
        // The screen shows the locked app's own icon, taken from the package manager by
        // lockedPackageName.
        assertSame(app.getPackageManager().getApplicationIcon(BANK),
                ((ImageView) unlock.findViewById(R.id.app)).getDrawable());
        // With launchMode 1, the right PIN only finishes the screen and starts nothing, leaving
        // the locked app in front.
        click(unlock, R.id.imgview1, R.id.imgview2, R.id.imgview3, R.id.imgview4);
        assertTrue(unlock.isFinishing());
        assertNull(nextIntent());

        // Set again because the first screen may have reset it, just as back does below.
        LaunchActivity.launchMode = 1;
        PINUnlockActivity second = Robolectric.buildActivity(PINUnlockActivity.class).setup().get();
        // Back from a screen over a locked app sends the user to the home screen and clears
        // launchMode to 0.
        second.onBackPressed();
        assertTrue(nextIntent().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(0, LaunchActivity.launchMode);
    }
}
