/*
 * Shows a preview of a lock-screen theme and applies it when the user taps the apply button. Three
 * extras drive it. id1 chooses pattern previews (value "1") or PIN previews, position chooses one
 * of eight thumbnails, and get is compared with "10" and "11" to decide what applying does.
 * Applying may save the theme chosen under position123 as position_final and notify the callback
 * taken from AddAppFragment.themeListener. Otherwise it opens PatternLockActivity or
 * PINLockActivity instead, and PatternLockActivity itself copies position123 into position_final
 * once its pattern is confirmed.
 */
package com.calsatra.applock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;

public class ThemeDisplay extends AppCompatActivity {
    RelativeLayout mainLayout;
    PrefsHelper prefs;
    ImageView previewImage;
    Button applyButton;
    private String lockType;
    private String action;
    private Bundle extras;
    private int position;
    /**
     * Static callback from AddAppFragment, read once in onCreate; onThemeApplied is the only
     * method called on it here.
     */
    public ThemeApplyCallback listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_display);
        listener =AddAppFragment.themeListener;
        // initViews creates prefs and finds the views, so it must run before setListeners and
        // before any preview image is set.
        initViews();
        setListeners();

            extras = getIntent().getExtras();
            // With no extras, action and lockType are both "" and position is 0, so the final else
            // branch shows pin_thumb_1.
            if(extras == null) {
                lockType= "";
                action = "";
                position=0;
            } else {
                lockType= extras.getString("id1");
                action = extras.getString("get");
                position=extras.getInt("position",0);


                Log.d("ThemeDisplay Position", ""+position);
                Log.d("ThemeDisplay get", ""+action);
                Log.d("ThemeDisplay id1", ""+lockType);
            }


        // Both branches of this action check give the same result: lockType "1" shows pattern
        // thumbnails and anything else shows PIN ones. Positions 0 to 6 map to thumbnails 1 to 7,
        // and any other value, such as 7 or -1, maps to thumbnail 8. For example, position 3 with
        // lockType "2" shows pin_thumb_4.
        if(action.equals("10")){
            if(lockType.equals("1")) {

                if (position == 0) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_1);

                } else if (position == 1) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_2);

                } else if (position == 2) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_3);

                } else if (position == 3) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_4);

                }
                else if (position == 4) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_5);

                } else if (position == 5) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_6);

                } else if (position == 6) {

                    previewImage.setImageResource(R.drawable.pattern_thumb_7);

                }
                else {

                    previewImage.setImageResource(R.drawable.pattern_thumb_8);
                }

            }
            else {
                if (position == 0) {

                    previewImage.setImageResource(R.drawable.pin_thumb_1);


                } else if (position == 1) {

                    previewImage.setImageResource(R.drawable.pin_thumb_2);

                } else if (position == 2) {

                    previewImage.setImageResource(R.drawable.pin_thumb_3);

                } else if (position == 3) {

                    previewImage.setImageResource(R.drawable.pin_thumb_4);

                }
                else if (position == 4) {

                    previewImage.setImageResource(R.drawable.pin_thumb_5);

                } else if (position == 5) {

                    previewImage.setImageResource(R.drawable.pin_thumb_6);

                } else if (position == 6) {

                    previewImage.setImageResource(R.drawable.pin_thumb_7);

                }
                else  {

                    previewImage.setImageResource(R.drawable.pin_thumb_8);
                }

            }
        }

        else if (lockType.equals("1")) {

            // Reached for any action other than "10" when lockType is "1"; it uses the same
            // position mapping as the branches above.
            if (position == 0) {

                previewImage.setImageResource(R.drawable.pattern_thumb_1);

            } else if (position == 1) {

                previewImage.setImageResource(R.drawable.pattern_thumb_2);

            } else if (position == 2) {

                previewImage.setImageResource(R.drawable.pattern_thumb_3);

            } else if (position == 3) {

                previewImage.setImageResource(R.drawable.pattern_thumb_4);

            }
            else if (position == 4) {

                previewImage.setImageResource(R.drawable.pattern_thumb_5);

            } else if (position == 5) {

                previewImage.setImageResource(R.drawable.pattern_thumb_6);

            } else if (position == 6) {

                previewImage.setImageResource(R.drawable.pattern_thumb_7);

            }
            else {

                previewImage.setImageResource(R.drawable.pattern_thumb_8);
            }

        }

        else {

            // PIN thumbnails for any lockType other than "1". For example, position 6 shows
            // pin_thumb_7, and position 9 falls through to pin_thumb_8.
            if (position == 0) {

                previewImage.setImageResource(R.drawable.pin_thumb_1);


            } else if (position == 1) {

                previewImage.setImageResource(R.drawable.pin_thumb_2);

            } else if (position == 2) {

                previewImage.setImageResource(R.drawable.pin_thumb_3);

            } else if (position == 3) {

                previewImage.setImageResource(R.drawable.pin_thumb_4);

            }
            else if (position == 4) {

                previewImage.setImageResource(R.drawable.pin_thumb_5);

            } else if (position == 5) {

                previewImage.setImageResource(R.drawable.pin_thumb_6);

            } else if (position == 6) {

                previewImage.setImageResource(R.drawable.pin_thumb_7);

            }
            else {

                previewImage.setImageResource(R.drawable.pin_thumb_8);
            }

        }



    }

    private void setListeners() {
        applyButton.setOnClickListener(new ApplyClickListener());
    }

    private void initViews(){
        mainLayout = (RelativeLayout)findViewById(R.id.main);
        applyButton = (Button)findViewById(R.id.btnApply);
        previewImage = (ImageView)findViewById(R.id.themepreview);
        prefs = new PrefsHelper(getApplicationContext());

    }



    class ApplyClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            // There are four outcomes. Action "10" with lockType "1", or action "11" with any
            // other lockType, saves the theme in place. Action "10" with another lockType opens
            // PINLockActivity, and action "11" with lockType "1" opens PatternLockActivity. Any
            // other action only closes the screen.
            if(action.equals("10"))
            {


                if (lockType.equals("1")) {
                    // Copies the theme index from position123 into position_final, the key the
                    // unlock screens read; "500" is stored if position123 is missing.
                    prefs.savePreference("position_final",prefs.getPreference("position123","500"));
                    listener.onThemeApplied();
                    Toast.makeText(ThemeDisplay.this, "Theme set", Toast.LENGTH_LONG).show();


                } else {
                    startActivity(new Intent(ThemeDisplay.this, PINLockActivity.class));

                    finish();
                }

            }
            else if(action.equals("11"))
            {


                if (lockType.equals("1")) {

                    startActivity(new Intent(ThemeDisplay.this, PatternLockActivity.class));

                    finish();
                }

                else {

                    prefs.savePreference("position_final",prefs.getPreference("position123","500"));
                    listener.onThemeApplied();
                    Toast.makeText(ThemeDisplay.this, "Theme set", Toast.LENGTH_LONG).show();


                }

            }
            // Runs for every action, so the screen closes after each tap of the apply button.
            finish();

        }
    }

    public interface ThemeApplyCallback {
        void onThemeApplied();
        void onThemeCancelled();
    }
}
