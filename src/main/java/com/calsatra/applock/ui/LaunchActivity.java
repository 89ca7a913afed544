package com.calsatra.applock.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.service.BackService;

/**
 * The start: turns the lock service on when it is active, then opens the PIN setup on first run,
 * or the unlock screen of the lock that is set.
 */
public class LaunchActivity extends Activity {

    /** The app whose icon the unlock screens show. */
    public static String lockedPackageName;
    /** 10 while the first-run PIN setup goes on to the security question. */
    public static int dialogState = 0;
    /** Where PINUnlockActivity was opened from: 10 this start, 1 over a locked app. */
    public static int launchMode = 0;
    /** Where PatternUnlockActivity was opened from: 10 this start, 1 over a locked app. */
    public static int launchSource = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper prefs = new PrefsHelper(this);
        // The default "1" means the service runs unless the switch was turned off.
        if (prefs.getPreference("switch_state", "1").equals("1")) {
            startService(new Intent(this, BackService.class));
        }
        // This app's own package, so the unlock screens show its icon.
        lockedPackageName = getPackageName();
        String lock = prefs.getPreference("get_lock", "0");
        // Same codes as BackService: "3" PIN, "2" pattern, anything else goes to first-run PIN
        // setup.
        if (lock.equals("3")) {
            launchMode = 10;
            startActivity(new Intent(this, PINUnlockActivity.class));
        } else if (lock.equals("2")) {
            launchSource = 10;
            startActivity(new Intent(this, PatternUnlockActivity.class));
        } else {
            dialogState = 10;
            startActivity(new Intent(this, PINLockActivity.class));
        }
        // Finished so that going back from the next screen does not return here.
        finish();
    }
}
