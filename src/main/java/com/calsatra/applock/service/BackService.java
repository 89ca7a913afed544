/*
 * Runs a check on the main looper once a second while the service is started. Each check reads
 * recent usage events to find the app most recently moved to the front and records it as the last
 * running app in the lock store. If that app differs from the one recorded before, has a
 * restriction with status "1", and locking is switched on, the check sets LaunchActivity's static
 * fields and starts the PIN or pattern unlock screen. onStartCommand starts the loop and onDestroy
 * stops it.
 */
package com.calsatra.applock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.data.RunApp;
import com.calsatra.applock.ui.LaunchActivity;
import com.calsatra.applock.ui.PINUnlockActivity;
import com.calsatra.applock.ui.PatternUnlockActivity;

import java.util.List;

/**
 * Checks the foreground app every second; when it changes to a locked app, opens the unlock screen
 * of the lock that is set over it. The last foreground app is kept in Run_App, so an app that was
 * just unlocked is not locked again until another app has been in front.
 */
public class BackService extends Service {

    private static final long CHECK_INTERVAL_MS = 1000;
    /** How far back the usage events are read to find the app in front. */
    private static final long EVENT_WINDOW_MS = 10000;

    /**
     * A main-looper handler, so each check, including its database reads, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RestrictionDbHelper lockStore;
    private PrefsHelper prefs;
    /**
     * The runnable reposts itself after every check, so one instance drives the whole loop. The
     * gap between checks is the check's own run time plus one second.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lockStore = new RestrictionDbHelper(this);
        prefs = new PrefsHelper(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending check before posting keeps repeated startService calls from
        // starting a second, parallel loop.
        handler.removeCallbacks(check);
        handler.post(check);
        // START_STICKY lets the system recreate the service after killing it, and the new
        // onStartCommand starts the loop again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns the package of the last MOVE_TO_FOREGROUND event in the window, or null. For
     * example, if the user has stayed in one app for over ten seconds, no such event is left in
     * the window, so the check does nothing.
     */
    private String foregroundPackage() {
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - EVENT_WINDOW_MS, now);
        // One Event object is reused, because getNextEvent overwrites it on each call.
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    private void checkForegroundApp() {
        String foreground = foregroundPackage();
        // Skipping this app's own package means its unlock screens never replace the recorded app.
        // So after an unlock, returning to the locked app matches the record and the app is not
        // locked again.
        if (foreground == null || foreground.equals(getPackageName())) {
            return;
        }
        // The first row holds the last app seen. An empty list means nothing has been recorded
        // yet, so a row is inserted.
        List<RunApp> runApps = lockStore.getRunningApps();
        if (runApps.isEmpty()) {
            lockStore.insertRunApp(foreground);
        } else if (runApps.get(0).getPackageName().equals(foreground)) {
            return;
        } else {
            lockStore.updateRunApp(foreground);
        }
        // Restrictions are read only after the record is updated, so switching into an app that is
        // not locked still resets the record.
        List<AppInfo> restrictions = lockStore.getRestrictionsByPackage(foreground);
        // Three gates, in order: switch_state must be "1" (unset counts as "1"), the app must have
        // a restriction row, and that row's status must be "1".
        if (!prefs.getPreference("switch_state", "1").equals("1") || restrictions.isEmpty()
                || !"1".equals(restrictions.get(0).getStatus())) {
            return;
        }
        // "3" opens the PIN screen and "2" opens the pattern screen. Any other value, including
        // the default "0", opens nothing, though the run record has already been updated.
        String lock = prefs.getPreference("get_lock", "0");
        Intent unlock;
        if (lock.equals("3")) {
            // 1 marks the PIN screen as opened over a locked app, as opposed to 10 from
            // LaunchActivity.
            LaunchActivity.launchMode = 1;
            unlock = new Intent(this, PINUnlockActivity.class);
        } else if (lock.equals("2")) {
            LaunchActivity.launchSource = 1;
            unlock = new Intent(this, PatternUnlockActivity.class);
        } else {
            return;
        }
        LaunchActivity.lockedPackageName = foreground;
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
        startActivity(unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
