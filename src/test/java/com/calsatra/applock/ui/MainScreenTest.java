/*
 * Robolectric tests of the main screen, its bottom tabs, its close dialog, the add-app list that
 * toggles locks, and the home pager of locked apps. Lock state lives in RestrictionDbHelper rows
 * keyed by package, with status "1" for locked and "0" for unlocked. The helpers read that status
 * back and report which drawable resource a row's lock image was built from. Started activities
 * are checked through the fixture's nextIntent and nextStarted.
 */
package com.calsatra.applock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.HomeFragment;
import com.calsatra.applock.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppFixture {

    private static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_containers);
    }

    /**
     * Takes the first row stored for the package, so it throws if the package has no row.
     */
    private String status(String packageName) {
        return new RestrictionDbHelper(app).getRestrictionsByPackage(packageName).get(0).getStatus();
    }

    /**
     * The shadow reports the resource id the drawable was created from, which tells the lock and
     * unlock images apart.
     */
    private static int lockImage(View row) {
        ImageView lock = (ImageView) row.findViewById(R.id.lockimg1);
        return shadowOf(lock.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bottomTabsSwapTheFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("App Lock", main.getSupportActionBar().getTitle());
        assertTrue(shownTab(main) instanceof HomeFragment);
        click(main, R.id.tab_theme);
        assertTrue(shownTab(main) instanceof AddAppFragment);
        assertTrue(main.findViewById(R.id.tab_theme).isSelected());
        click(main, R.id.tab_setting);
        assertTrue(shownTab(main) instanceof SettingsFragment);
        click(main, R.id.tab_home);
        assertTrue(shownTab(main) instanceof HomeFragment);
        // Back on Home, the grid fragment that AddAppFragment nests must be gone from the fragment
        // manager and not left behind.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof AddAppFragment.AppGridFragment);
        }
        assertFalse(main.findViewById(R.id.tab_setting).isSelected());
        // The more-apps button opens an ACTION_VIEW intent.
        click(main, R.id.moreapp);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
    }

    @Test
    public void backShowsCloseDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No only dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        // A rating of 2 opens nothing, while 4 opens the app's store page.
        assertEquals(null, nextIntent());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("market://details?id=com.calsatra.applock", nextIntent().getDataString());
        dialog.findViewById(R.id.cadbtnMore).performClick();
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Yes is the only button that finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cadbtnYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void addAppListsInstalledAppsAndTogglesTheirLock() {
        installApp("com.example.mail", "Mail");
        installApp("com.example.photos", "Photos");
        final boolean[] applied = {false};
        // AddApp reports through this static listener, and back from AddApp calls onLockApplied.
        HomeFragment.listener = new AddApp.OnLockListener() {
            @Override
            public void onLockApplied() {
                applied[0] = true;
            }

            @Override
            public void onLockCancelled() {
            }
        };
        AddApp addApp = Robolectric.buildActivity(AddApp.class).setup().get();
        // The list is the only view set as AddApp's content, so it is child 0.
        ListView list = (ListView) ((ViewGroup) addApp.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // The order of installed apps is not fixed, so the Mail row's index is found first.
        int mail = "Mail".equals(((AppInfo) list.getAdapter().getItem(0)).getAppName()) ? 0 : 1;
        // Opening AddApp has already stored a row for each listed app, unlocked.
        assertEquals("0", status("com.example.mail"));
        View row = list.getChildAt(mail);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals(R.drawable.unlock_btn, lockImage(row));

        // A click writes status "1" for that app only and swaps the row image to the lock
        // drawable.
        row.findViewById(R.id.lockimg).performClick();
        assertEquals("1", status("com.example.mail"));
        assertEquals(R.drawable.lock_btn, lockImage(row));
        assertEquals("0", status("com.example.photos"));

        // a second visit keeps the stored state instead of adding rows again
        AddApp again = Robolectric.buildActivity(AddApp.class).setup().get();
        ListView list2 = (ListView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        // The row reflects the stored "1" instead of resetting to unlocked.
        assertEquals(R.drawable.lock_btn, lockImage(list2.getChildAt(mail)));
        list2.getChildAt(mail).findViewById(R.id.lockimg).performClick();
        assertEquals("0", status("com.example.mail"));

        again.onBackPressed();
        assertTrue(applied[0]);
    }

    @Test
    public void homePagesTheLockedAppsByEight() {
        RestrictionDbHelper lockStore = new RestrictionDbHelper(app);
        // Nine locked apps fill the eight-per-page grid and spill one app onto a second page.
        for (int i = 0; i < 9; i++) {
            installApp("com.example.app" + i, "App " + i);
            lockStore.insertRestriction(new AppInfo("App " + i, "com.example.app" + i, "1"));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        HomeFragment.AppPagerAdapter pages = (HomeFragment.AppPagerAdapter) pager.getAdapter();
        assertEquals(8, ((GridView) pages.getFragment(0).getView().findViewById(R.id.gridapp)).getCount());
        assertEquals(1, ((GridView) pages.getFragment(1).getView().findViewById(R.id.gridapp)).getCount());
        // With apps locked, the add text shows and the edit image stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtAdd).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgEdit).getVisibility());

        lockStore.updateRestrictionStatus("com.example.app0", "0");
        lockStore.updateRestrictionStatus("com.example.app1", "0");
        // Pause and resume reload the list: 9 - 2 = 7 locked apps now fit on one page.
        controller.pause().resume();
        assertEquals(1, pager.getAdapter().getCount());

        click(main, R.id.txtAdd);
        assertEquals(AddApp.class.getName(), nextStarted());
    }
}
