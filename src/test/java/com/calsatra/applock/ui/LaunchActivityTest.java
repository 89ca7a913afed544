/*
 * Tests that LaunchActivity routes to the screen matching the stored lock type and starts
 * BackService on first run.
 */
package com.calsatra.applock.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.service.BackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * A null lock leaves "get_lock" unset, which is the first-run case; otherwise "3" means PIN
     * and "2" means pattern.
     */
    private Intent launch(String lock) {
        Application app = RuntimeEnvironment.getApplication();
        if (lock != null) {
            new PrefsHelper(app).savePreference("get_lock", lock);
        }
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensPinSetupAndStartsService() {
        Intent next = launch(null);
        assertEquals(PINLockActivity.class.getName(), next.getComponent().getClassName());
        // dialogState 10 marks the first-run path into PIN setup.
        assertEquals(10, LaunchActivity.dialogState);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(BackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pinLockOpensPinUnlock() {
        assertEquals(PINUnlockActivity.class.getName(), launch("3").getComponent().getClassName());
        // Launched from the app itself, the mode is 10; the service uses 1 for screens shown over
        // a locked app.
        assertEquals(10, LaunchActivity.launchMode);
    }

    @Test
    public void patternLockOpensPatternUnlock() {
        assertEquals(PatternUnlockActivity.class.getName(), launch("2").getComponent().getClassName());
        assertEquals(10, LaunchActivity.launchSource);
    }
}
