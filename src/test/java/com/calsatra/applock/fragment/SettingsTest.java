/*
 * Opens MainActivity's Settings tab in Robolectric and drives its controls. The tests check switch
 * defaults and their stored "1"/"0" values, starting and stopping BackService, keypad vibration,
 * and the security-question dialogs. They also cover clearing the password through the forgot
 * path, the change-password setup, and the help and privacy screens.
 */
package com.calsatra.applock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;
import com.calsatra.applock.service.BackService;
import com.calsatra.applock.ui.HelpActivity;
import com.calsatra.applock.ui.MainActivity;
import com.calsatra.applock.ui.PINLockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppFixture {

    /**
     * click idles the looper, so the settings fragment is shown when this returns.
     */
    private MainActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_setting);
        return main;
    }

    @Test
    public void switchesShowAndStoreTheirValues() {
        MainActivity main = settings();
        SwitchCompat activate = (SwitchCompat) main.findViewById(R.id.switch_activate);
        SwitchCompat vibrate = (SwitchCompat) main.findViewById(R.id.switch_vibrate);
        SwitchCompat pattern = (SwitchCompat) main.findViewById(R.id.switch_pattern);
        // With empty prefs, activate and pattern start checked and vibrate starts unchecked.
        assertTrue(activate.isChecked());
        assertFalse(vibrate.isChecked());
        assertTrue(pattern.isChecked());

        activate.performClick();
        assertEquals("0", prefs.getPreference("switch_state", ""));
        // getNextStoppedService removes the record it returns. Turning activate off stops
        // BackService; turning it back on starts it.
        assertEquals(BackService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        activate.performClick();
        assertEquals("1", prefs.getPreference("switch_state", ""));
        assertEquals(BackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        pattern.performClick();
        assertEquals("0", prefs.getPreference("switch_pattern", ""));

        vibrate.performClick();
        assertEquals("1", prefs.getPreference("switch_vibrate", ""));
        // The keypad is built after vibrate is turned on, and one key press must vibrate for 20
        // ms.
        PINLockActivity keypad = Robolectric.buildActivity(PINLockActivity.class).setup().get();
        click(keypad, R.id.imgview5);
        assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void changeQuestionNeedsTheRightAnswer() {
        prefs.savePreference("Question", "Pet?");
        prefs.savePreference("Answer", "Rex");
        MainActivity main = settings();
        click(main, R.id.change_question);
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals("Pet?", ((TextView) check.findViewById(R.id.txt_que)).getText().toString());
        // A wrong answer shows a toast and leaves the same dialog open, so the second answer goes
        // into it.
        answer(check, "Max");
        assertEquals("Enter correct ans", ShadowToast.getTextOfLatestToast());
        answer(check, "Rex");
        assertFalse(check.isShowing());

        // After the right answer, the latest dialog is a new one for picking a question and
        // answer.
        Dialog change = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) change.findViewById(R.id.spinQue);
        String[] defaults = app.getResources().getStringArray(R.array.que_arrays);
        // The spinner holds one entry more than que_arrays. Selection 1 is expected to store
        // defaults[1].
        assertEquals(defaults.length + 1, spinner.getCount());
        spinner.setSelection(1);
        // Idling lets the spinner's selection callback run before saving.
        idle(0);
        answer(change, "Paris");
        assertEquals(defaults[1], prefs.getPreference("Question", ""));
        assertEquals("Paris", prefs.getPreference("Answer", ""));
    }

    @Test
    public void forgotPasswordClearsItAfterTheRightAnswer() {
        prefs.savePreference("pass", "1235");
        MainActivity main = settings();
        click(main, R.id.forgot_pwd);
        // No "Answer" is stored yet, so "0" is rejected and "pass" is unchanged.
        answer(ShadowDialog.getLatestDialog(), "0");
        assertEquals("Enter correct ans", ShadowToast.getTextOfLatestToast());
        assertEquals("1235", prefs.getPreference("pass", null));
        prefs.savePreference("Answer", "Rex");
        click(main, R.id.forgot_pwd);
        answer(ShadowDialog.getLatestDialog(), "Rex");
        // The right answer sets "pass" to the empty string, starts PINLockActivity and finishes
        // main.
        assertEquals("", prefs.getPreference("pass", null));
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordOpensTheSetupAndReturns() {
        prefs.savePreference("get_lock", "3");
        // get_lock "3" selects the PIN lock, as in BackService.
        prefs.savePreference("position_final", "2");
        MainActivity main = settings();
        click(main, R.id.change_pass);
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        PINLockActivity setup = Robolectric.buildActivity(PINLockActivity.class).setup().get();
        // Keys 9, 8, 7 and 6 give the PIN "9876". The setup then finishes and launchedFromSettings
        // is back to 0.
        click(setup, R.id.imgview9, R.id.imgview8, R.id.imgview7, R.id.imgview6);
        assertEquals("9876", prefs.getPin());
        assertTrue(setup.isFinishing());
        assertEquals(0, SettingsFragment.launchedFromSettings);
    }

    @Test
    public void helpAndPrivacyShowTheirTexts() {
        MainActivity main = settings();
        click(main, R.id.help);
        // Each HelpActivity is built from the intent that was started, so the "id" extra picks its
        // text.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, nextIntent()).setup().get();
        click(main, R.id.privacy);
        HelpActivity privacy = Robolectric.buildActivity(HelpActivity.class, nextIntent()).setup().get();
        assertEquals(app.getString(R.string.help_text), text(help));
        assertEquals(app.getString(R.string.privacy_text), text(privacy));
    }

    private static String text(HelpActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content's first child is HelpActivity's ScrollView, and that view's first child is
        // the TextView.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
