/*
 * Robolectric tests of the PIN screens: first-run setup followed by the security question,
 * unlocking with the dot indicators and a delete key, and resetting a forgotten PIN through the
 * question. type presses keys by digit and uses '<' for delete. The static LaunchActivity fields
 * dialogState and launchMode are set first, because they choose where each screen goes next.
 */
package com.calsatra.applock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsatra.applock.AppFixture;
import com.calsatra.applock.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PinLockTest extends AppFixture {

    /**
     * Indexed by digit: KEYS[0] is imgview10, the zero key, and KEYS[1] to KEYS[9] are imgview1 to
     * imgview9.
     */
    private static final int[] KEYS = {R.id.imgview10, R.id.imgview1, R.id.imgview2, R.id.imgview3,
            R.id.imgview4, R.id.imgview5, R.id.imgview6, R.id.imgview7, R.id.imgview8, R.id.imgview9};

    private static void type(android.app.Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            click(activity, digit == '<' ? R.id.pindelete1 : KEYS[digit - '0']);
        }
    }

    @Test
    public void firstRunSetsPinThenSecurityQuestionThenOpensAddApp() {
        // 10 marks the first-run path, which goes on to the security question and then AddApp.
        LaunchActivity.dialogState = 10;
        PINLockActivity activity = Robolectric.buildActivity(PINLockActivity.class).setup().get();
        // The fourth digit saves the PIN at once, with no confirm step; "old_pass" is the PIN and
        // the lock type "3" joined by "--".
        type(activity, "1234");
        assertEquals("1234", prefs.getPin());
        assertEquals("3", prefs.getPreference("get_lock", "0"));
        assertEquals("7", prefs.getPreference("position_final", ""));
        assertEquals("1234--3", prefs.getPreference("old_pass", ""));

        Dialog security = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) security.findViewById(R.id.spinQue);
        String[] defaults = app.getResources().getStringArray(R.array.que_arrays);
        // The spinner holds the default questions plus one extra last item for writing a question
        // of one's own.
        assertEquals(defaults.length + 1, spinner.getCount());
        spinner.setSelection(defaults.length);
        // Idling lets the selection callback run, which opens the dialog for a question of one's
        // own.
        idle(0);

        // "Create a Question?" opens the dialog for a question of one's own
        Dialog create = ShadowDialog.getLatestDialog();
        Button save = withText(create.getWindow().getDecorView(), "Save");
        // The question field is the second child in the same parent as the Save button.
        EditText question = (EditText) ((android.view.ViewGroup) save.getParent()).getChildAt(1);
        // An empty question sets the "Required" error and keeps the dialog open.
        save.performClick();
        assertEquals("Required", question.getError().toString());
        question.setText("First concert?");
        save.performClick();
        idle(0);
        assertFalse(create.isShowing());
        assertEquals("First concert?", spinner.getSelectedItem());
        // The saved question becomes the selection, and the create item stays last.
        assertEquals("Create a Question?", spinner.getItemAtPosition(spinner.getCount() - 1));

        EditText answerField = (EditText) security.findViewById(R.id.edit_ans);
        // An empty answer is refused with "Required".
        security.findViewById(R.id.btnsave).performClick();
        assertEquals("Required", answerField.getError().toString());
        // Saving stores both question and answer, then opens AddApp and finishes the setup screen.
        answer(security, "Queen");
        assertEquals("First concert?", prefs.getPreference("Question", ""));
        assertEquals("Queen", prefs.getPreference("Answer", ""));
        assertEquals(AddApp.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockRejectsWrongPinAndOpensMainWithRightOne() {
        prefs.savePin("1234");
        prefs.savePreference("get_lock", "3");
        prefs.savePreference("position_final", "3");
        LaunchActivity.launchMode = 10;
        PINUnlockActivity activity = Robolectric.buildActivity(PINUnlockActivity.class).setup().get();

        type(activity, "1");
        // After 300 ms the first dot is fully shown and the second is still dim at 0.2.
        idle(300);
        assertEquals(1f, activity.findViewById(R.id.pe0).getAlpha(), 0.01f);
        assertEquals(0.2f, activity.findViewById(R.id.pe1).getAlpha(), 0.01f);

        // "1235" is wrong: nothing starts, the screen stays, and the entry is cleared.
        type(activity, "235");
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());

        // the wrong entry was cleared; delete takes back the last digit
        type(activity, "129<34");
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        // Unlocking clears launchMode back to 0.
        assertEquals(0, LaunchActivity.launchMode);
    }

    @Test
    public void forgottenPinAsksSecurityQuestionThenSetsNewPin() {
        prefs.savePin("1234");
        prefs.savePreference("get_lock", "3");
        prefs.savePreference("position_final", "0");
        LaunchActivity.launchMode = 10;
        PINUnlockActivity activity = Robolectric.buildActivity(PINUnlockActivity.class).setup().get();
        // No answer is stored yet, so "0" starts nothing.
        answer(forgotDialog(activity), "0");
        assertNull(nextStarted());
        prefs.savePreference("Question", "Pet?");
        prefs.savePreference("Answer", "Rex");

        Dialog dialog = forgotDialog(activity);
        assertEquals("Pet?", ((TextView) dialog.findViewById(R.id.txt_que)).getText().toString());
        EditText answerField = (EditText) dialog.findViewById(R.id.edit_ans);
        dialog.findViewById(R.id.btnsave).performClick();
        assertEquals("Required", answerField.getError().toString());
        // A wrong answer shows a toast and keeps the dialog open for another try.
        answer(dialog, "Max");
        assertEquals("Enter correct ans", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The right answer opens PIN setup, and the setup screen saves the new PIN "5678".
        answer(dialog, "Rex");
        assertEquals(PINLockActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());

        PINLockActivity setup = Robolectric.buildActivity(PINLockActivity.class).setup().get();
        type(setup, "5678");
        assertEquals("5678", prefs.getPin());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
