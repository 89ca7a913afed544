/*
 * Sets a new lock pattern in two passes of the same activity. The first instance starts without
 * extras and accepts a pattern string longer than three characters. It then restarts itself with
 * that string in the pattern_pass extra. The second instance compares the next entry with it and,
 * on a match, saves the pattern and the chosen theme through PrefsHelper. The background and label
 * colour follow the theme index stored under position123. Static fields of AddAppFragment and
 * SettingsFragment carry state between screens: the callback to notify, a theme flag, and whether
 * the flow began in settings.
 */
package com.calsatra.applock.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.SettingsFragment;
import com.calsatra.applock.widget.Lock9View;

public class PatternLockActivity extends AppCompatActivity {
    PrefsHelper prefs;
    Lock9View patternView;
    TextView nameLabel;
    /**
     * Taken from AddAppFragment.patternListener at creation. onThemeSet is called on it only when
     * the flow was not launched from settings.
     */
    public PatternLockCallback listener;
    ImageView forgotButton;
    LinearLayout textLayout;
    LinearLayout mainLayout;
    /**
     * Empty on the first pass; on the confirming pass, it holds the pattern drawn on the first
     * pass.
     */
    private String pattern;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_passcode);
        listener =AddAppFragment.patternListener;
        // Order matters: initViews must come first because initPrefs resizes textLayout, and
        // initPrefs must run before the theme lookup below reads prefs.
        initViews();
        setPatternListener();
        initPrefs();

        // The first entry starts this activity again with the pattern to confirm it
            extras = getIntent().getExtras();
            if(extras == null) {
                pattern= "";
            } else {
                pattern= extras.getString("pattern_pass");
                nameLabel.setText("Confirm Lock Pattern");
            }

        // Values "0" through "7" select themes 1 to 8. The default "600", or any other value,
        // matches no branch and keeps the layout's own background and text colour.
        String themePosition = prefs.getPreference("position123", "600");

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
        nameLabel= (TextView)findViewById(R.id.name_lock);
        Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/FTLTLT.TTF");
        nameLabel.setTypeface(myFont);
        mainLayout =(LinearLayout)findViewById(R.id.main_Layout);
        textLayout=(LinearLayout)findViewById(R.id.textLayout);
        forgotButton=(ImageView)findViewById(R.id.btn_forgot_pwd);
        forgotButton.setVisibility(View.GONE);






    }

    private void setPatternListener() {
        patternView.setPatternListener(new PatternEntryListener());
    }

    private void initPrefs() {
        prefs = new PrefsHelper(getApplicationContext());

        // The height is set in pixels directly on the layout's existing params.
        textLayout.getLayoutParams().height = 200;
    }

    @Override
    public void onBackPressed() {
        // Reset so that a later, unrelated run of this screen is not treated as launched from
        // settings.
        SettingsFragment.launchedFromSettings = 0;
        super.onBackPressed();
    }

    class PatternEntryListener implements Lock9View.PatternListener{
        @Override
        public void onPatternComplete(String password) {
            // A non-empty stored pattern means this instance is the confirming pass.
            if(!pattern.equals(""))
            {
                // Cleared on every confirming attempt, whether or not the patterns match.
                AddAppFragment.themeSelected = 0;
                if(pattern.equals(password))
                {
                    // On a match, pass holds the pattern that PatternUnlockActivity checks.
                    // position_final takes the theme from position123, or "500" if none is stored.
                    // old_pass keeps the pattern with "--2" appended, so a pattern P is stored as
                    // P--2.
                    prefs.savePreference("get_lock","2");

                    prefs.savePreference("pass",password);
                    prefs.savePreference("position_final",prefs.getPreference("position123","500"));
                    prefs.savePreference("old_pass",password+"--2");

                    if (SettingsFragment.launchedFromSettings == 1) {
                        Toast.makeText(PatternLockActivity.this, "set sucessfully", Toast.LENGTH_LONG).show();
                    } else {
                        listener.onThemeSet();
                        Toast.makeText(PatternLockActivity.this, "Theme set", Toast.LENGTH_LONG).show();
                    }
                    // Cleared after either branch and before finishing, so the flag applies to
                    // this one flow only.
                    SettingsFragment.launchedFromSettings = 0;
                    finish();
                }
                else {
                    Toast.makeText(PatternLockActivity.this, "Pattern doesn't match,try again", Toast.LENGTH_LONG).show();
                }

            }
            else
            {
                // First pass: a string of length 4 or more, for example length 4, restarts the
                // screen with it as pattern_pass. Length 3 or less only shows a toast, and the
                // user draws again on the same instance.
                if(password.length()>3)
                {
                    Intent confirm = new Intent(PatternLockActivity.this, PatternLockActivity.class);
                    confirm.putExtra("pattern_pass", password);
                    startActivity(confirm);
                    // Finishing here leaves only the confirming instance, so back from it does not
                    // return to the first pass.
                    finish();
                }
                else
                {
                    Toast.makeText(PatternLockActivity.this, "select atleast 4 dots", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only onThemeSet is called from this activity.
     */
    public interface PatternLockCallback {
        void onThemeSet();
        void onPatternReset();
    }
}
