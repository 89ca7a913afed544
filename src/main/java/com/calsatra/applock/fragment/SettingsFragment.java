/*
 * Runs the settings screen: three switches stored as "1"/"0" strings, links to help pages and the
 * lock screens, and a security-question flow. That flow serves both to recover a forgotten
 * password and to change the question. onCreateView binds the views, loads switch states and then
 * attaches listeners; it also loads a banner ad and an interstitial that shows itself once loaded.
 * The question dialogs chain: a correct answer in showSecurityDialog leads, outside mode 2, to
 * showResetQuestionDialog, whose spinner can open showNewQuestionDialog. These dialogs share the
 * questions list, questionSpinner and selectedQuestion. Two public static int flags are set to 1
 * by the password-change and forgotten-password paths.
 */
package com.calsatra.applock.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.service.BackService;
import com.calsatra.applock.ui.HelpActivity;
import com.calsatra.applock.ui.PINLockActivity;
import com.calsatra.applock.ui.PatternLockActivity;

import me.drakeet.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends Fragment {

    PrefsHelper prefs;
    String placeholder = "";
    /**
     * Holds the spinner's current contents: the default questions, then saved favorites, then
     * "Create a Question?" last. loadQuestionSpinner replaces it each time it runs.
     */
    List<String> questions;
    Spinner questionSpinner;
    TextView forgotPwdView;
    TextView changePassView;
    TextView changeQuestionView;
    TextView helpView;
    TextView privacyView;
    SwitchCompat vibrateSwitch;
    SwitchCompat patternSwitch;
    SwitchCompat activateSwitch;
    /**
     * The last question the spinner reported. It stays null until the spinner reports its first
     * selection.
     */
    private String selectedQuestion;
    List<String> defaultQuestions = new ArrayList<>();
    /**
     * Set to 1 by ChangePassListener, and never reset in this class.
     */
    public static int launchedFromSettings = 0;
    /**
     * Set to 1 only when the forgotten-password answer matches.
     */
    public static int identified = 0;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_setting, container, false);
        bindViews(rootView);
        // loadSettings must precede bindListeners for two reasons. It creates prefs, which the
        // listeners use. And setChecked fires attached listeners when the state changes, so
        // loading afterwards would rewrite the same flags and start or stop BackService every time
        // the view is created.
        loadSettings();
        bindListeners();
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        // Devices registered as test devices receive test banner ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();
        mAdView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.admob_full_id));
        // Unlike the banner request, this interstitial request registers no test devices.
        AdRequest adReq = new AdRequest.Builder().build();
        interstitialAd.loadAd(adReq);
        interstitialAd.setAdListener(new InterstitialAdListener());
        return rootView;
    }

    /**
     * When the ad has not finished loading, a call does nothing.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    // Shows the interstitial as soon as it has finished loading
    class InterstitialAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            showInterstitial();
        }
    }

    private void bindListeners() {
        activateSwitch.setOnCheckedChangeListener(new ActivateSwitchListener());
        vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener());
        patternSwitch.setOnCheckedChangeListener(new PatternSwitchListener());
        changePassView.setOnClickListener(new ChangePassListener());
        changeQuestionView.setOnClickListener(new ChangeQuestionListener());
        forgotPwdView.setOnClickListener(new ForgotPasswordListener());
        helpView.setOnClickListener(new HelpClickListener());
        privacyView.setOnClickListener(new PrivacyClickListener());
    }

    /**
     * When a key is missing, activate defaults to on ("1"), vibrate to off ("0") and pattern to on
     * ("1"). Any stored value other than "1" counts as off.
     */
    private void loadSettings() {
        prefs = new PrefsHelper(getContext());
        String activateFlag = prefs.getPreference("switch_state", "1");
        if (activateFlag.equals("1")) {
            activateSwitch.setChecked(true);
        } else {
            activateSwitch.setChecked(false);
        }
        String vibrateFlag = prefs.getPreference("switch_vibrate", "0");
        if (vibrateFlag.equals("1")) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }
        String patternFlag = prefs.getPreference("switch_pattern", "1");
        Log.e("pattern", patternFlag);
        if (patternFlag.equals("1")) {
            patternSwitch.setChecked(true);
        } else {
            patternSwitch.setChecked(false);
        }
    }

    private void bindViews(View rootView) {
        changePassView = (TextView) rootView.findViewById(R.id.change_pass);
        changeQuestionView = (TextView) rootView.findViewById(R.id.change_question);
        forgotPwdView = (TextView) rootView.findViewById(R.id.forgot_pwd);
        privacyView = (TextView) rootView.findViewById(R.id.privacy);
        helpView = (TextView) rootView.findViewById(R.id.help);
        activateSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_activate);
        patternSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_pattern);
        vibrateSwitch = (SwitchCompat) rootView.findViewById(R.id.switch_vibrate);
    }

    /**
     * mode == 2 is the forgot-password path, which clears the saved password and reopens the PIN
     * lock. Any other value goes on to pick a new question. The stored answer must match exactly,
     * with case and spaces kept, although the empty check trims.
     */
    private void showSecurityDialog(final int mode) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.security_activity);
        // With no question saved, the literal "0" is shown. The answer defaults to null, and
        // equals(null) is always false, so no input passes until an answer is stored.
        final String question = prefs.getPreference("Question", "0");
        final String answer = prefs.getPreference("Answer", null);
        TextView questionLabel = (TextView) dialog.findViewById(R.id.txt_que);
        questionLabel.setVisibility(View.VISIBLE);
        questionLabel.setText(question);
        final EditText answerInput = (EditText) dialog.findViewById(R.id.edit_ans);
        dialog.show();
        Button saveButton = (Button) dialog.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerInput.getText().toString().trim().isEmpty()) {
                    answerInput.setError("Required");
                    answerInput.requestFocus();
                    return;
                }
                hideKeyboard(answerInput);
                if (answerInput.getText().toString().equals(answer)) {
                    if (mode == 2) {
                        // Clearing pass and Identify1 happens before PINLockActivity is opened.
                        identified = 1;
                        prefs.savePreference("pass", "");
                        prefs.savePreference("Identify1", "0");
                        getActivity().startActivity(new Intent(getActivity(), PINLockActivity.class));
                        // Finishing the host activity removes this screen from the back stack, so
                        // leaving the PIN screen does not return here.
                        getActivity().finish();
                    } else {
                        showResetQuestionDialog();
                    }
                    // The dialog closes only on a correct answer. A wrong answer keeps it open and
                    // shows a toast.
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Enter correct ans", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A null field is ignored; otherwise the soft keyboard tied to that field's window is hidden.
     */
    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Uses the same layout as showSecurityDialog, but shows the spinner instead of the question
     * label. Taps outside are ignored, so only save or back closes it.
     */
    private void showResetQuestionDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.security_activity);
        dialog.setCanceledOnTouchOutside(false);
        questionSpinner = (Spinner) dialog.findViewById(R.id.spinQue);
        questionSpinner.setVisibility(View.VISIBLE);
        // The spinner normally reports its initial selection once the adapter is set.
        // selectedQuestion then holds the first entry before any tap.
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedQuestion = parent.getItemAtPosition(position).toString();
                // Choosing the last entry opens the custom-question dialog. The spinner reports
                // only changes, so choosing it again while it is already selected does nothing.
                if (selectedQuestion.equals("Create a Question?")) {
                    showNewQuestionDialog();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Defaults are loaded before loadQuestionSpinner copies them. showNewQuestionDialog later
        // rebuilds the list from this same field.
        defaultQuestions = Arrays.asList(getResources().getStringArray(R.array.que_arrays));
        loadQuestionSpinner();
        final EditText answerInput = (EditText) dialog.findViewById(R.id.edit_ans);
        dialog.show();
        Button saveButton = (Button) dialog.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(answerInput);
                if (answerInput.getText().toString().trim().isEmpty()) {
                    answerInput.setError("Required");
                    answerInput.requestFocus();
                    return;
                }
                // selectedQuestion comes from the spinner callback; "Create a Question?" is not a
                // question to store.
                if ("Create a Question?".equals(selectedQuestion)) {
                    Toast.makeText(getActivity(), "Select a question", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both values are stored as plain strings. showSecurityDialog compares the input
                // against Answer with exact equals.
                prefs.savePreference("Question", selectedQuestion);
                prefs.savePreference("Answer", answerInput.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the layout in code and shows it in a MaterialDialog. On save, the new text is
     * stored through addFavorite, the spinner is rebuilt, and the new question is selected.
     */
    public void showNewQuestionDialog() {
        Log.e("enter", "enter");
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(10, 10, 10, 10);
        TextView questionLabel = new TextView(getActivity());
        questionLabel.setText("Enter security Que");
        questionLabel.setTextSize(20);
        questionLabel.setLayoutParams(lp);
        questionLabel.setPadding(6, 10, 6, 6);
        final EditText questionInput = new EditText(getActivity());
        questionInput.setTextSize(20);
        questionInput.setLayoutParams(lp);
        questionInput.setPadding(6, 6, 6, 6);
        Button saveButton = new Button(getActivity());
        saveButton.setText("Save");
        saveButton.setTextSize(20);
        saveButton.setLayoutParams(lp);
        saveButton.setPadding(6, 6, 6, 6);
        content.addView(questionLabel);
        content.addView(questionInput);
        content.addView(saveButton);
        new MaterialDialog(getActivity()).setTitle("MaterialDialog").setMessage("Hello world!");
        final MaterialDialog dialog = new MaterialDialog(getActivity()).setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionInput.getText().toString().trim().isEmpty()) {
                    questionInput.setError("Required");
                } else {
                    // The old list is emptied here, and loadQuestionSpinner below replaces it with
                    // a fresh one that includes the saved favorite.
                    questions.clear();
                    // The raw, untrimmed text is saved, so the search below looks for that exact
                    // string.
                    prefs.addFavorite(getActivity(), questionInput.getText().toString());
                    dialog.dismiss();
                    loadQuestionSpinner();
                    // If no entry matches, position 0 is used. The search stops at the first equal
                    // entry, so text that duplicates a default question selects the default's
                    // index.
                    int newQuePos = 0;
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.get(i).equals(questionInput.getText().toString())) {
                            newQuePos = i;
                            break;
                        }
                    }
                    // A changed selection fires onItemSelected, which sets selectedQuestion to the
                    // new entry.
                    questionSpinner.setSelection(newQuePos);
                }
            }
        });
        dialog.show();
    }

    /**
     * Favorites are added only when getFavorites returns non-null. For example, three defaults and
     * two favorites fill indexes 0 to 4, and the create entry goes at index 5.
     */
    private void loadQuestionSpinner() {
        List<String> favorites = prefs.getFavorites(getActivity());
        questions = new ArrayList<>();
        questions.addAll(defaultQuestions);
        if (favorites != null) {
            questions.addAll(favorites);
        }
        questions.add("Create a Question?");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, questions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(adapter);
    }

    /**
     * Persists the flag and keeps BackService in step with it: checking starts the service,
     * unchecking stops it.
     */
    class ActivateSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                prefs.savePreference("switch_state", "1");
                Intent intent = new Intent(getContext(), BackService.class);
                getContext().startService(intent);
            } else {
                prefs.savePreference("switch_state", "0");
                Intent intent = new Intent(getContext(), BackService.class);
                getContext().stopService(intent);
            }
        }
    }

    /**
     * Only writes the flag; nothing else changes here.
     */
    class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                prefs.savePreference("switch_vibrate", "1");
            } else {
                prefs.savePreference("switch_vibrate", "0");
            }
        }
    }

    /**
     * Only writes the flag; nothing else changes here.
     */
    class PatternSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                prefs.savePreference("switch_pattern", "1");
            } else {
                prefs.savePreference("switch_pattern", "0");
            }
        }
    }

    class ChangePassListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only lock kinds "2" and "3" open a screen. Any other value still sets
            // launchedFromSettings but opens nothing.
            String lock = prefs.getPreference("get_lock", "0");
            launchedFromSettings = 1;
            if (lock.equals("2")) {
                // "2" opens the pattern lock, matching how the pattern tab in AddAppFragment reads
                // get_lock.
                AddAppFragment.pendingPatternPosition = 10;
                Log.e("test", "xxx");
                startActivity(new Intent(getContext(), PatternLockActivity.class));
            } else if (lock.equals("3")) {
                AddAppFragment.pendingPinPosition = 10;
                startActivity(new Intent(getContext(), PINLockActivity.class));
            }
        }
    }

    class ChangeQuestionListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Mode 1 is not 2, so a correct answer leads to choosing a new question.
            showSecurityDialog(1);
        }
    }

    class ForgotPasswordListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Mode 2 takes the forgotten-password branch.
            showSecurityDialog(2);
        }
    }

    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            // The help and privacy links open the same HelpActivity and differ only in the id
            // extra: "2" here, "1" for privacy.
            intent.putExtra("id", "2");
            startActivity(intent);
        }
    }

    class PrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            intent.putExtra("id", "1");
            startActivity(intent);
        }
    }
}
