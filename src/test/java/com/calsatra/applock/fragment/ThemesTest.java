/*
 * Opens MainActivity's Theme tab, where grid "1" holds pattern themes and grid "0" holds PIN
 * themes. The check mark shows on the cell at "position_final" in the grid of the lock type that
 * is set. A tap stores "position123" and opens a ThemeDisplay preview whose "get" extra is "10"
 * for the current lock type and "11" for the other. Applying either stores the position or opens
 * the other type's setup. With no lock set, a tap goes straight to that tab's setup.
 */
package com.calsatra.applock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;
import com.calsatra.applock.ui.MainActivity;
import com.calsatra.applock.ui.PINLockActivity;
import com.calsatra.applock.ui.PatternLockActivity;
import com.calsatra.applock.ui.ThemeDisplay;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ThemesTest extends AppFixture {

    /**
     * Returns the visibility of the check mark in a freshly built cell.
     */
    private static int checkMark(MainActivity main, String lockType, int position) {
        return themeCell(main, lockType, position).findViewById(R.id.checked).getVisibility();
    }

    private ActivityController<MainActivity> themeTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tab_theme);
        return controller;
    }

    @Test
    public void applyingThemeOfCurrentLockTypeMovesTheCheckMark() {
        // get_lock "2" is the pattern lock, so only the pattern grid shows a check mark, at
        // position 0.
        prefs.savePreference("get_lock", "2");
        prefs.savePreference("position_final", "0");
        ActivityController<MainActivity> controller = themeTab();
        MainActivity main = controller.get();
        assertEquals(View.VISIBLE, checkMark(main, "1", 0));
        assertEquals(View.GONE, checkMark(main, "0", 0));

        tapTheme(main, "1", 3);
        assertEquals("3", prefs.getPreference("position123", ""));
        Intent preview = nextIntent();
        assertEquals(ThemeDisplay.class.getName(), preview.getComponent().getClassName());
        assertEquals("10", preview.getStringExtra("get"));
        // recreate() makes sure the preview still shows the right image after the activity is
        // rebuilt.
        ThemeDisplay display = Robolectric.buildActivity(ThemeDisplay.class, preview).setup().recreate().get();
        ImageView image = (ImageView) display.findViewById(R.id.themepreview);
        // Position 3 shows pattern_thumb_4, so thumbnail names count from 1.
        assertEquals(R.drawable.pattern_thumb_4, shadowOf(image.getDrawable()).getCreatedFromResId());

        click(display, R.id.btnApply);
        assertEquals("3", prefs.getPreference("position_final", ""));
        assertEquals("Theme set", ShadowToast.getTextOfLatestToast());
        assertTrue(display.isFinishing());
        // Pausing and resuming makes the tab rebuild its cells, so the check mark moves to
        // position 3.
        controller.pause().resume();
        assertEquals(View.VISIBLE, checkMark(main, "1", 3));
        assertEquals(View.GONE, checkMark(main, "1", 0));
    }

    @Test
    public void applyingThemeOfTheOtherLockTypeOpensItsSetup() {
        prefs.savePreference("get_lock", "3");
        prefs.savePreference("position_final", "1");
        MainActivity main = themeTab().get();
        assertEquals(View.VISIBLE, checkMark(main, "0", 1));

        tapTheme(main, "1", 5);
        Intent preview = nextIntent();
        // A pattern theme under a PIN lock gets "11". Applying it opens PatternLockActivity, and
        // position_final stays "1".
        assertEquals("11", preview.getStringExtra("get"));
        ThemeDisplay display = Robolectric.buildActivity(ThemeDisplay.class, preview).setup().get();
        click(display, R.id.btnApply);
        assertEquals(PatternLockActivity.class.getName(), nextStarted());
        assertEquals("1", prefs.getPreference("position_final", ""));
    }

    @Test
    public void newPinAfterAppliedThemeAndForgotPathOpensMain() {
        // Applying PIN theme 2, then clearing the password through the forgot path, must make the
        // new PIN open MainActivity.
        prefs.savePreference("get_lock", "3");
        prefs.savePreference("Answer", "Rex");
        ActivityController<MainActivity> controller = themeTab();
        MainActivity main = controller.get();
        tapTheme(main, "0", 2);
        click(Robolectric.buildActivity(ThemeDisplay.class, nextIntent()).setup().get(), R.id.btnApply);
        controller.pause().resume();
        click(main, R.id.tab_setting);
        click(main, R.id.forgot_pwd);
        answer(ShadowDialog.getLatestDialog(), "Rex");
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        PINLockActivity setup = Robolectric.buildActivity(PINLockActivity.class).setup().get();
        click(setup, R.id.imgview9, R.id.imgview8, R.id.imgview7, R.id.imgview6);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void withNoLockATapOpensTheSetupOfThatTab() {
        // With no get_lock stored, a tap on pattern cell 2 opens the pattern setup and a tap on
        // PIN cell 4 opens the PIN setup. Each tap still stores position123.
        MainActivity main = themeTab().get();
        tapTheme(main, "1", 2);
        assertEquals(PatternLockActivity.class.getName(), nextStarted());
        tapTheme(main, "0", 4);
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        assertEquals("4", prefs.getPreference("position123", ""));
    }
}
