/*
 * Builds the app list by querying launcher activities and skipping this package and repeats.
 * Before an app is shown, it makes sure the app has a restriction row, new ones getting status
 * "0". The list is handed to AppListAdapter in a plain ListView. On back, it notifies
 * HomeFragment's static listener through OnLockListener.
 */
package com.calsatra.applock.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.calsatra.applock.adapter.AppListAdapter;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed apps that have a launcher entry, this one left out; tapping an app's lock
 * image locks or unlocks it.
 */
public class AddApp extends AppCompatActivity {

    public interface OnLockListener {
        void onLockApplied();

        void onLockCancelled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestrictionDbHelper lockStore = new RestrictionDbHelper(this);
        PackageManager packageManager = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The set starts with this package, so add() returning false drops both this app and any
        // package that has several launcher activities.
        Set<String> listed = new HashSet<>();
        listed.add(getPackageName());
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (listed.add(packageName)) {
                // New entries carry status "0". The row is inserted only when the package has
                // none, so a stored lock status is kept.
                AppInfo app = new AppInfo(info.loadLabel(packageManager).toString(), packageName, "0");
                // AppListAdapter reads the first Restriction row of every app it shows.
                if (!lockStore.hasRestrictionForPackage(packageName)) {
                    lockStore.insertRestriction(app);
                }
                apps.add(app);
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new AppListAdapter(this, apps, 0));
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        if (HomeFragment.listener != null) {
            // onLockApplied is called on every back press, whether or not any lock changed. The
            // static listener may be null.
            HomeFragment.listener.onLockApplied();
        }
        super.onBackPressed();
    }
}
