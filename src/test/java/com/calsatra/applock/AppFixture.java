/*
 * A base class for Robolectric tests. Before each test it sets the static fields that screens and
 * fragments share back to their start values, so state from one test does not reach the next. It
 * also gives helpers to add launcher apps, run the main looper, read the activities that were
 * started, reach theme grid cells, click views, answer security-question dialogs and find views by
 * text.
 */
package com.calsatra.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.HomeFragment;
import com.calsatra.applock.fragment.SettingsFragment;
import com.calsatra.applock.ui.LaunchActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** Shared setup of the tests: the app's static flags back to their start values, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFixture {

    protected Application app;
    protected PrefsHelper prefs;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefsHelper(app);
        // Gives this app an icon in the shadow package manager, as installApp does for other
        // packages.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.BLUE));
        // Restores the value LaunchActivity sets on start: this app's own package.
        LaunchActivity.lockedPackageName = app.getPackageName();
        LaunchActivity.dialogState = 0;
        LaunchActivity.launchMode = 0;
        LaunchActivity.launchSource = 0;
        AddAppFragment.themeSelected = 0;
        AddAppFragment.pendingPatternPosition = 0;
        AddAppFragment.pendingPinPosition = 0;
        SettingsFragment.launchedFromSettings = 0;
        // HomeFragment's listener is static; clearing it keeps AddApp's back press from calling a
        // listener left by an earlier test.
        HomeFragment.listener = null;
    }

    /** Installs an app with a launcher entry. */
    protected void installApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // Registers a launcher activity named package + ".Main"; its label is what loadLabel later
        // returns.
        packageManager.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN/LAUNCHER filter makes the activity appear in a queryIntentActivities call for
        // launcher entries, such as AddApp's.
        packageManager.addIntentFilterForActivity(main, launcher);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
    }

    protected static void idle(long millis) {
        // idleFor advances the looper's clock and runs every task due in that time. idle(0) runs
        // only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextIntent() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // started activities in order and give null when none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The class name of the next activity started, or null. */
    protected String nextStarted() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The cell at this position in the Theme tab's grid of this lock type ("1" pattern, "0" PIN). */
    protected static View themeCell(FragmentActivity activity, String lockType, int position) {
        // The Theme tab's fragment holds one child AppGridFragment per lock type. The child is
        // picked by its "msg" argument.
        Fragment themes = activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_containers);
        for (Fragment fragment : themes.getChildFragmentManager().getFragments()) {
            if (fragment instanceof AddAppFragment.AppGridFragment
                    && lockType.equals(fragment.getArguments().getString("msg"))) {
                GridView grid = (GridView) fragment.getView().findViewById(R.id.gridapp);
                // getView with a null convertView builds a new cell from the adapter rather than
                // returning the one on screen. Its state and click listener are those the adapter
                // gives it.
                return grid.getAdapter().getView(position, null, grid);
            }
        }
        // Thrown when the container shows no grid of that lock type, for example when the Theme
        // tab was not opened.
        throw new AssertionError("no theme grid " + lockType);
    }

    protected static void tapTheme(FragmentActivity activity, String lockType, int position) {
        themeCell(activity, lockType, position).findViewById(R.id.myImageView).performClick();
    }

    protected static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // Idling once after all clicks lets posted work, such as fragment transactions and
        // dialogs, finish before the test checks results.
        idle(0);
    }

    /** Picks the forgot button's menu item and returns the security question dialog it opens. */
    protected static Dialog forgotDialog(Activity activity) {
        click(activity, R.id.btn_forgot_pwd);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with its first item instead of tapping the
        // popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        return ShadowDialog.getLatestDialog();
    }

    /** Types this answer into a security question dialog and saves it. */
    protected static void answer(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit_ans)).setText(text);
        dialog.findViewById(R.id.btnsave).performClick();
        // Lets the save handler's posted work run before the caller checks prefs or toasts.
        idle(0);
    }

    /** The first shown view under root that has this text. */
    @SuppressWarnings("unchecked")
    protected static <T extends TextView> T withText(View root, String text) {
        // The search is depth-first with the root checked first. contentEquals compares
        // characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
