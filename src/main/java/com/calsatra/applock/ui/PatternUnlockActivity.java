/*
 * Checks a drawn pattern against the stored pass preference before letting the user through. What
 * a correct pattern does depends on the static LaunchActivity.launchSource. When it is 1 the task
 * is finished, when it is 10 MainActivity opens, and otherwise this screen just closes. The theme
 * comes from position_final and the icon from LaunchActivity.lockedPackageName. The forgot button
 * opens a menu whose items lead to a security question. A correct answer clears the pattern, sets
 * lockMode to 1 and hands over to PINLockActivity.
 */
package com.calsatra.applock.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.SettingsFragment;
import com.calsatra.applock.widget.Lock9View;

public class PatternUnlockActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity; it is set to 1 when the pattern is cleared through the
     * security question.
     */
    public  static  int lockMode = 0;
    Lock9View patternView;
    PrefsHelper prefs;
    LinearLayout mainLayout;
    ImageView appIcon;
    ImageView forgotButton;
    private TextView nameLabel;
    private String launchId;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_passcode);



        initViews();
        setPatternListener();
        // loadAppIcon also creates prefs, so it must run before the theme lookup below reads
        // position_final.
        loadAppIcon();





        // Extras are read only on a fresh start. After a state restore, launchId keeps its default
        // null.
        if (savedInstanceState == null) {
            extras = getIntent().getExtras();
            if(extras == null) {
                launchId= "";
            } else {
                launchId= extras.getString("id1");

            }
        }


        // Uses the same mapping as PatternLockActivity, but reads position_final, the theme saved
        // when the pattern was confirmed. Values "0" to "7" pick themes 1 to 8, and anything else
        // keeps the layout defaults.
        String themePosition = prefs.getPreference("position_final", "600");
        if (themePosition.equals("0")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme1_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme1));
        } else if (themePosition.equals("1")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme2_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme2));
        } else if (themePosition.equals("2")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme3_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme3));
        } else if (themePosition.equals("3")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme4_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme4));
        } else if (themePosition.equals("4")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme5_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme5));
        } else if (themePosition.equals("5")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme6_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme6));
        } else if (themePosition.equals("6")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme7_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme7));
        }else if (themePosition.equals("7")) {
            mainLayout.setBackgroundResource(R.drawable.p_theme8_bg);
            nameLabel.setTextColor(getResources().getColor(R.color.theme8));
        }
    }

    private void initViews() {
        patternView = (Lock9View) findViewById(R.id.lock_9_view);
        mainLayout =(LinearLayout)findViewById(R.id.main_Layout);
        appIcon = (ImageView) findViewById(R.id.app);
        nameLabel = (TextView)findViewById(R.id.name_lock);

        Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/FTLTLT.TTF");
        nameLabel.setTypeface(myFont);

        forgotButton = (ImageView) findViewById(R.id.btn_forgot_pwd);
        // PatternLockActivity uses the same layout and hides this button; here it is shown and
        // opens the recovery menu.
        forgotButton.setVisibility(View.VISIBLE);
        forgotButton.setOnClickListener(new ForgotButtonListener());
    }

    private void setPatternListener() {
        patternView.setPatternListener(new UnlockPatternListener());
    }

    private void loadAppIcon() {
        prefs = new PrefsHelper(getApplicationContext());

            try {
                // If no installed package has that name, the exception is logged and the icon
                // keeps whatever the layout gives it.
                appIcon.setImageDrawable(getPackageManager().getApplicationIcon(LaunchActivity.lockedPackageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onBackPressed() {
        // Shown over a locked app: leave to the home screen instead
        if(LaunchActivity.launchSource==1) {
            LaunchActivity.launchSource=0;
            Intent startMain = new Intent(Intent.ACTION_MAIN, null);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(startMain);
            super.onBackPressed();
        }
        // Both static flags are reset on every back press, so a later lock flow starts from a
        // clean state.
        SettingsFragment.launchedFromSettings = 0;
        AddAppFragment.pendingPatternPosition=0;
        super.onBackPressed();
    }

    class UnlockPatternListener implements Lock9View.PatternListener{


        @Override
        @SuppressLint("NewApi")
        public void onPatternComplete(String password) {
            // Exact string comparison with the stored pass; a missing pass reads as the empty
            // string.
            if (password.equals(prefs.getPreference("pass",""))) {

                // In both special cases, launchSource is cleared before leaving so the next unlock
                // is not handled the same way.
                if (LaunchActivity.launchSource == 1) {
                    LaunchActivity.launchSource = 0;

                    // finishAndRemoveTask exists only from API 21, hence the version check. On
                    // every version, finishAffinity and finish still close this activity and the
                    // activities below it in the task that share its affinity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    }
                    finishAffinity();
                    finish();

                }
                else if(LaunchActivity.launchSource==10){
                    LaunchActivity.launchSource=0;

                    // For source 10, MainActivity opens after a correct pattern. This screen is
                    // finished so back does not return to it.
                    Intent goToNextActivity = new Intent(getApplicationContext(), MainActivity.class);

                    startActivity(goToNextActivity);

                    finish();

                }

                else {
                    finish();
                }


            } else {
                Toast.makeText(PatternUnlockActivity.this, "Pattern doesn't match,try again", Toast.LENGTH_LONG).show();
            }

        }
    }




    class ForgotButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Log.d("openOptionsMenu","openOptionsMenu");
            PopupMenu popup = new PopupMenu(PatternUnlockActivity.this,forgotButton );
            popup.getMenuInflater().inflate(R.menu.menu,popup.getMenu());
            popup.setOnMenuItemClickListener(new ForgotMenuItemListener());
            popup.show();
        }


        class ForgotMenuItemListener implements PopupMenu.OnMenuItemClickListener {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Every item in the menu leads to the same dialog in mode 2.
                showSecurityDialog(2);

                return true;
            }
        }

    }


    /**
     * mode decides what a correct answer does. Only mode 2 has an effect beyond dismissing the
     * dialog.
     */
    private void showSecurityDialog(final int mode) {
        final Dialog dialog = new Dialog(PatternUnlockActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.security_activity);
        // The question defaults to the text "0" when none is stored. A missing Answer reads as
        // null, which equals never matches, so no typed answer is accepted then.
        final String question= prefs.getPreference("Question","0");
        final String answer= prefs.getPreference("Answer",null);
        TextView questionLabel=(TextView)dialog.findViewById(R.id.txt_que);
        questionLabel.setVisibility(View.VISIBLE);

        questionLabel.setText(question);

        final EditText answerInput=(EditText)dialog.findViewById(R.id.edit_ans);
        dialog.show();

        Button saveButton=(Button)dialog.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Blank or whitespace-only input is rejected. The comparison below uses the
                // untrimmed text, so " yes" does not match a stored "yes".
                if (answerInput.getText().toString().trim().isEmpty()) {
                    answerInput.setError("Required");
                    answerInput.requestFocus();
                }
                else {
                    hideKeyboard(answerInput);
                    if (answerInput.getText().toString().equals(answer)) {
                        // Correct answer: clear the pattern and switch to setting a PIN
                        if (mode == 2) {
                            lockMode = 1;

                            // Clearing pass means the old pattern no longer unlocks. Identify1 is
                            // set to "0", and launchSource is reset so PINLockActivity does not
                            // inherit the pending source.
                            prefs.savePreference("pass","");
                            prefs.savePreference("Identify1","0");

                            LaunchActivity.launchSource = 0;

                            startActivity(new Intent(PatternUnlockActivity.this, PINLockActivity.class));

                            finish();

                        }
                        // Reached for any mode once the answer matches, including after mode 2 has
                        // already started finishing the activity.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(PatternUnlockActivity.this, "Enter correct ans", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });



    }

    public void hideKeyboard(EditText editText) {
        // Null input is ignored. The field's window token tells the input manager which window's
        // keyboard to hide.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
