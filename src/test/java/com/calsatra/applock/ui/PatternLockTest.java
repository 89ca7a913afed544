/*
 * Robolectric tests of the pattern screens: setting a pattern with a confirm step, unlocking with
 * one, and clearing a forgotten pattern through the security question. draw turns a string of dots
 * 1 to 9 into a down, moves and an up on the 3 by 3 grid view. Setting a pattern passes the first
 * drawing to a second PatternLockActivity through the "pattern_pass" extra, and only the matching
 * second drawing writes "get_lock", "pass", "position_final" and "old_pass".
 */
package com.calsatra.applock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;
import com.calsatra.applock.fragment.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PatternLockTest extends AppFixture {

    /** Drags a finger over the dots of this pattern, numbered 1 to 9 row by row. */
    private static void draw(Activity activity, String pattern) {
        View grid = activity.findViewById(R.id.lock_9_view);
        // The grid is square and centred on the shorter side, so each cell is a third of that
        // side, and any extra length is split evenly as margin.
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        int action = MotionEvent.ACTION_DOWN;
        float x = 0;
        float y = 0;
        for (char number : pattern.toCharArray()) {
            // Digit '5' gives dot 4, which is column 4 % 3 = 1 and row 4 / 3 = 1, the centre cell.
            // On a 300 by 300 view (cell 100) it lands at x = y = 1.5 * 100 = 150.
            int dot = number - '1';
            x = (grid.getWidth() - 3 * cell) / 2 + (dot % 3 + 0.5f) * cell;
            y = (grid.getHeight() - 3 * cell) / 2 + (dot / 3 + 0.5f) * cell;
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            // Only the first dot gets ACTION_DOWN; later dots are reached by moves, as a finger
            // would.
            action = MotionEvent.ACTION_MOVE;
        }
        // The up lands on the last dot; with an empty pattern it would be a lone up at 0, 0.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int labelColour(Activity activity) {
        return ((TextView) activity.findViewById(R.id.name_lock)).getCurrentTextColor();
    }

    @Test
    public void setPatternNeedsFourDotsAndTheSamePatternTwice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_theme);
        tapTheme(main, "1", 2);
        PatternLockActivity first = Robolectric.buildActivity(PatternLockActivity.class, nextIntent()).setup().get();
        // Theme item 2 gives the label colour theme3, and is stored as "position_final" "2" once
        // the pattern is confirmed.
        assertEquals(app.getResources().getColor(R.color.theme3), labelColour(first));

        // Three dots is below the minimum of four: a toast appears and no confirm screen starts.
        draw(first, "123");
        assertEquals("select atleast 4 dots", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());
        draw(first, "1235");
        Intent confirmIntent = nextIntent();
        assertEquals("1235", confirmIntent.getStringExtra("pattern_pass"));
        assertTrue(first.isFinishing());

        PatternLockActivity confirm = Robolectric.buildActivity(PatternLockActivity.class, confirmIntent).setup().get();
        assertEquals("Confirm Lock Pattern", ((TextView) confirm.findViewById(R.id.name_lock)).getText().toString());
        draw(confirm, "1236");
        assertEquals("Pattern doesn't match,try again", ShadowToast.getTextOfLatestToast());
        // A mismatch writes nothing, so "get_lock" still reads its default "0".
        assertEquals("0", prefs.getPreference("get_lock", "0"));
        draw(confirm, "1235");
        assertEquals("2", prefs.getPreference("get_lock", "0"));
        assertEquals("1235", prefs.getPreference("pass", ""));
        assertEquals("2", prefs.getPreference("position_final", ""));
        // "old_pass" joins the pattern and the lock type "2" with "--", just as a PIN gives
        // "1234--3".
        assertEquals("1235--2", prefs.getPreference("old_pass", ""));
        assertEquals("Theme set", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void confirmScreenRecreatedAfterATurnStillSetsThePattern() {
        // Marks the set screen as reached from Settings.
        SettingsFragment.launchedFromSettings = 1;
        Intent confirmIntent = new Intent(app, PatternLockActivity.class).putExtra("pattern_pass", "1235");
        ActivityController<PatternLockActivity> controller =
                Robolectric.buildActivity(PatternLockActivity.class, confirmIntent).setup().recreate();
        assertEquals("Confirm Lock Pattern", ((TextView) controller.get().findViewById(R.id.name_lock)).getText().toString());
        draw(controller.get(), "1235");
        assertEquals("2", prefs.getPreference("get_lock", "0"));
        assertEquals("1235", prefs.getPreference("pass", ""));
    }

    @Test
    public void unlockRejectsWrongPatternAndOpensMainWithRightOne() {
        prefs.savePreference("get_lock", "2");
        prefs.savePreference("pass", "1235");
        prefs.savePreference("position_final", "5");
        // 10 means the unlock came from the app itself, so the right pattern opens MainActivity.
        LaunchActivity.launchSource = 10;
        PatternUnlockActivity activity = Robolectric.buildActivity(PatternUnlockActivity.class).setup().get();
        // "position_final" "5" gives the colour theme6, just as "2" gave theme3.
        assertEquals(app.getResources().getColor(R.color.theme6), labelColour(activity));

        draw(activity, "1236");
        assertEquals("Pattern doesn't match,try again", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        draw(activity, "1235");
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgottenPatternIsClearedAfterRightAnswer() {
        prefs.savePreference("get_lock", "2");
        prefs.savePreference("pass", "1235");
        prefs.savePreference("position_final", "0");
        PatternUnlockActivity activity = Robolectric.buildActivity(PatternUnlockActivity.class).setup().get();
        // No answer is stored yet, so "0" fails and the pattern is kept.
        answer(forgotDialog(activity), "0");
        assertEquals("1235", prefs.getPreference("pass", null));
        prefs.savePreference("Answer", "Rex");

        Dialog dialog = forgotDialog(activity);
        answer(dialog, "Rex");
        // The right answer clears the pattern to "" and opens PIN setup.
        assertEquals("", prefs.getPreference("pass", null));
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }
}
