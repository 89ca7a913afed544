/*
 * Shows a full-screen image keypad whose background, text colours and digit images come from a
 * theme index kept in preferences, and stores the PIN it receives back through the
 * PinStatusListener callbacks. onCreate binds the views, applies the colours for the stored theme,
 * then loads the PNG list of the matching assets folder into the shared imagePaths list. Every
 * touch listener then reads that list and the static themePosition to swap each digit between its
 * normal and pressed image. When showMessage gets a PIN it saves it with the theme index, then
 * closes, refreshes the theme listener, opens a security-question dialog or moves on to
 * MainActivity, depending on static flags held by other screens. The dialog's question list is
 * built from resource defaults, saved custom questions and a trailing "Create a Question?" entry
 * that opens a second dialog for adding one.
 */
package com.calsatra.applock.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.SettingsFragment;
import com.calsatra.applock.pinimage.views.PinStatusListener;
import com.calsatra.applock.pinimage.views.PinViewImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import me.drakeet.materialdialog.MaterialDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This activity shows the themed image PIN keypad and stores the entered PIN.
 */
public class PINLockActivity extends AppCompatActivity implements PinStatusListener {

    /**
     * Asset URIs of the current theme's PNGs, filled in onCreate and indexed by position in every
     * touch listener. It is static, so it keeps the last loaded theme across instances.
     */
    public static List<String> imagePaths = new ArrayList<>();

    PinViewImage pinView;
    /**
     * One indicator per PIN position; all four show the same image, the second-to-last entry of
     * imagePaths.
     */
    ImageView[] pinDots = new ImageView[4];
    TextView messageText;
    TextView deleteText;
    LinearLayout mainLayout, pinLayout;
    /**
     * Keypad images by digit slot 0 to 9; the slot number picks both its listener and its image
     * indices in imagePaths.
     */
    private ImageView[] digitImages = new ImageView[10];
    ImageView forgotPwdButton;
    ImageView appIcon;
    /**
     * Theme index as a string, expected "0" to "7". "3" and "4" pick the layout with one image per
     * digit plus one shared pressed image; any other value picks the layout with a normal and a
     * pressed image per digit.
     */
    public static String themePosition;
    PrefsHelper prefs;
    /**
     * Read from AddAppFragment in onCreate; only refreshTheme is called on it here, after a PIN is
     * saved while a theme is being selected.
     */
    public ThemeListener themeListener;
    Spinner questionSpinner;
    /**
     * Spinner contents rebuilt by populateQuestionSpinner: defaults, then saved custom questions,
     * then the "Create a Question?" entry.
     */
    List<String> questions;
    List<String> defaultQuestions = new ArrayList<>();
    /**
     * Text of the spinner's current item, set by QuestionSelectListener and read when the answer
     * is saved.
     */
    String selectedQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView below, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = new PrefsHelper(getApplicationContext());
        setContentView(R.layout.theme7);
        // Read once here, so a listener set on AddAppFragment later in this activity's life is not
        // seen.
        themeListener = AddAppFragment.pinListener;

        // Must run before the theme branch below, which writes to mainLayout, messageText and
        // deleteText.
        bindViews();


        // Colours always follow position123, falling back to "7"; a value outside "0" to "7"
        // leaves the layout's own background and colours.
        themePosition = prefs.getPreference("position123", "7");

        if (themePosition.equals("0")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg1);
            messageText.setTextColor(getResources().getColor(R.color.pintheme1));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme1));
        } else if (themePosition.equals("1")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg2);
            messageText.setTextColor(getResources().getColor(R.color.pintheme2));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme2));
        } else if (themePosition.equals("2")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg3);
            messageText.setTextColor(getResources().getColor(R.color.pintheme3));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme3));
        } else if (themePosition.equals("3")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg4);
            messageText.setTextColor(getResources().getColor(R.color.pintheme4));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme4));
        } else if (themePosition.equals("4")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg5);
            messageText.setTextColor(getResources().getColor(R.color.pintheme5));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme5));
        } else if (themePosition.equals("5")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg6);
            messageText.setTextColor(getResources().getColor(R.color.pintheme6));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme6));
        } else if (themePosition.equals("6")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg7);
            messageText.setTextColor(getResources().getColor(R.color.pintheme7));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme7));
        } else if (themePosition.equals("7")) {
            mainLayout.setBackgroundResource(R.drawable.pin_bg8);
            messageText.setTextColor(getResources().getColor(R.color.pintheme8));
            deleteText.setTextColor(getResources().getColor(R.color.pintheme8));
        }

        // A nonzero pendingPinPosition switches the image set to the saved position_final theme
        // (default "0") and is reset so it affects only this launch. The colours above still
        // follow position123, so on that launch images and colours can come from different themes.
        if (AddAppFragment.pendingPinPosition != 0) {
            AddAppFragment.pendingPinPosition = 0;
            themePosition = prefs.getPreference("position_final", "0");
        } else {
            themePosition = prefs.getPreference("position123", "7");
        }


        try {
            // Folder name is the theme index plus one, e.g. "2" loads "theme3"; parseInt needs a
            // numeric index. On IOException imagePaths keeps whatever the previous load left in
            // it.
            imagePaths = loadAssetImages("theme" + (Integer.parseInt(themePosition) + 1));

            Log.e("size", "" + imagePaths.size());
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int y = 0; y < imagePaths.size(); y++) {
            Log.e("img", imagePaths.get(y));
        }


        // n walks the even indices 0, 2, ..., 18 for the two-image themes, where digit i's normal
        // image is at 2*i and its pressed one at 2*i+1.
        int n = 0;

        for (int i = 0; i < digitImages.length; i++) {

            // Themes "3" and "4" keep one image per digit, so digit i uses index i directly; e.g.
            // digit 5 shows index 5 here, while the other themes show index 10.
            if (themePosition.equals("3") || themePosition.equals("4")) {


                ImageLoader imageLoader = ImageLoader.getInstance();
                // displayImage needs the shared ImageLoader singleton to be configured first, so
                // init precedes each use.
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                imageLoader.displayImage(imagePaths.get(i), digitImages[i]);

            } else {

                // other themes keep a normal and a pressed image per digit
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                imageLoader.displayImage(imagePaths.get(n), digitImages[i]);

                n = n + 2;


            }
        }


        for (ImageView pinDot : pinDots) {

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
            // Each dot shows the second-to-last image, e.g. index 20 when 22 PNGs were found. The
            // touch listeners also read up to index 10 for themes "3" and "4" and up to index 19
            // for the others.
            imageLoader.displayImage(imagePaths.get(imagePaths.size() - 2), pinDot);

        }


    }

    /**
     * loadAssetImages() returns asset URIs of the PNG images in the given assets folder.
     */
    public List<String> loadAssetImages(String location) throws IOException {

        // AssetManager.list gives the entry names of the folder; every fixed index used elsewhere
        // depends on the order of these names.
        String[] names = this.getResources().getAssets().list(location);

        List<String> assetImages = new ArrayList<>();
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                // Matches ".png" anywhere in the name, not only as the suffix, and skips other
                // entries; e.g. a.png, b.txt, c.png yield two URIs.
                if (names[i].contains(".png")) {
                    assetImages.add("assets://" + location + File.separator + names[i]);

                }
                // Logs every entry, including the ones skipped above.
                Log.d("", names[i]);
            }
        }

        return assetImages;
    }

    /**
     * This method is used to bind views to variables.
     */
    public void bindViews() {



        mainLayout = (LinearLayout) findViewById(R.id.main12);

        pinView = (PinViewImage) findViewById(R.id.pinView1);
        pinLayout = (LinearLayout) findViewById(R.id.pin_layout);
        // Registers this activity as the keypad's PinStatusListener, so its callbacks, showMessage
        // among them, arrive here.
        pinView.setStatusListener(this);
       messageText = (TextView) findViewById(R.id.tvMessage);
        deleteText =(TextView) findViewById(R.id.pindelete1);

        appIcon =(ImageView) findViewById(R.id.app);
        appIcon.setVisibility(View.VISIBLE);

        forgotPwdButton = (ImageView) findViewById(R.id.btn_forgot_pwd);
        forgotPwdButton.setVisibility(View.GONE);


        // Replaces the application-context helper made in onCreate with one built on this
        // activity; later preference reads and writes go through this one.
        prefs = new PrefsHelper(this);


        digitImages[0] = (ImageView) findViewById(R.id.imgview1);
        digitImages[1] = (ImageView) findViewById(R.id.imgview2);
        digitImages[2] = (ImageView) findViewById(R.id.imgview3);
        digitImages[3] = (ImageView) findViewById(R.id.imgview4);
        digitImages[4] = (ImageView) findViewById(R.id.imgview5);
        digitImages[5] = (ImageView) findViewById(R.id.imgview6);
        digitImages[6] = (ImageView) findViewById(R.id.imgview7);
        digitImages[7] = (ImageView) findViewById(R.id.imgview8);
        digitImages[8] = (ImageView) findViewById(R.id.imgview9);
        digitImages[9] = (ImageView) findViewById(R.id.imgview10);

        pinDots[0] = (ImageView) findViewById(R.id.pe0);
        pinDots[1] = (ImageView) findViewById(R.id.pe1);
        pinDots[2] = (ImageView) findViewById(R.id.pe2);
        pinDots[3] = (ImageView) findViewById(R.id.pe3);


        // Slots 0 to 8 use named listener classes and slot 9 an anonymous one; all do the same
        // press and release image swap.
        digitImages[0].setOnTouchListener(new Pad0TouchListener());
        digitImages[1].setOnTouchListener(new Pad1TouchListener());
        digitImages[2].setOnTouchListener(new Pad2TouchListener());
        digitImages[3].setOnTouchListener(new Pad3TouchListener());
        digitImages[4].setOnTouchListener(new Pad4TouchListener());
        digitImages[5].setOnTouchListener(new Pad5TouchListener());
        digitImages[6].setOnTouchListener(new Pad6TouchListener());
        digitImages[7].setOnTouchListener(new Pad7TouchListener());
        digitImages[8].setOnTouchListener(new Pad8TouchListener());

        digitImages[9].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press shows the shared pressed image at index 10 for themes "3" and "4",
                // otherwise digit 9's own pressed image at 19 = 2*9+1.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (themePosition.equals("3") || themePosition.equals("4")) {


                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                        imageLoader.displayImage(imagePaths.get(10), digitImages[9]);
                    } else {


                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                        imageLoader.displayImage(imagePaths.get(19), digitImages[9]);
                    }

                }
                // Release restores the normal image: index 9 for themes "3" and "4", otherwise 18
                // = 2*9.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (themePosition.equals("3") || themePosition.equals("4")) {


                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                        imageLoader.displayImage(imagePaths.get(9), digitImages[9]);
                    } else {


                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                        imageLoader.displayImage(imagePaths.get(18), digitImages[9]);
                    }

                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });


    }

    /**
     * Left empty, so keypad errors give no feedback on this screen.
     */
    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void addDigit(String digit) {

    }

    /**
     * Stores the lock type, the theme and the PIN, then takes one exit chosen by static flags
     * checked in this order: opened from settings, theme selection, pending security dialog,
     * otherwise MainActivity.
     */
    @Override
    public void showMessage(String pin) {


        prefs.savePreference("get_lock", "3");
        // Copies the working theme to position_final, which onCreate reads on a launch where
        // pendingPinPosition is set.
        prefs.savePreference("position_final", prefs.getPreference("position123", "7"));
        // Stored as the PIN followed by "--3", e.g. 1234 becomes "1234--3".
        prefs.savePreference("old_pass", pin + "--3");


        // Each flag is reset before it is acted on, so the next launch does not take the same
        // path.
        if (SettingsFragment.launchedFromSettings == 1) {
            SettingsFragment.launchedFromSettings = 0;
            finish();
        } else if (AddAppFragment.themeSelected == 1) {
            AddAppFragment.themeSelected = 0;
            themeListener.refreshTheme();
            Toast.makeText(this, "Theme set", Toast.LENGTH_LONG).show();
            finish();

        } else {
            // dialogState 10 keeps this activity open until a security question is saved; the
            // dialog's save resets it to 0 and opens AddApp instead of MainActivity.
            if (LaunchActivity.dialogState == 10) {
                showSecurityDialog();
                Log.d("DisplayAlert", "Alert Dialog Open");
            } else {

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();

            }
        }
    }

    @Override
    public void clearPin() {

    }

    @Override
    public void onBackPressed() {
        // Clears the settings flag, so a later PIN entry not started from settings does not simply
        // finish.
        SettingsFragment.launchedFromSettings = 0;
        super.onBackPressed();
    }

    /**
     * Swaps digit 0 between its pressed and normal images.
     */
    class Pad0TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[0]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(1), digitImages[0]);
                }

            }
            // Release uses index 0 for every theme, since digit 0's normal image sits at index 0
            // in both layouts.
            if (event.getAction() == MotionEvent.ACTION_UP) {

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                imageLoader.displayImage(imagePaths.get(0), digitImages[0]);

            }

            return false;
        }

    }

    /**
     * Digit 1: pressed shows 10 or 3, release shows 1 or 2, for themes "3"/"4" and the others
     * respectively.
     */
    class Pad1TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[1]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(3), digitImages[1]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(1), digitImages[1]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(2), digitImages[1]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 2: pressed shows 10 or 5, release shows 2 or 4.
     */
    class Pad2TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[2]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(5), digitImages[2]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(2), digitImages[2]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(4), digitImages[2]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 3: pressed shows 10 or 7, release shows 3 or 6.
     */
    class Pad3TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[3]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(7), digitImages[3]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(3), digitImages[3]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(6), digitImages[3]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 4: pressed shows 10 or 9, release shows 4 or 8.
     */
    class Pad4TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[4]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(9), digitImages[4]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(4), digitImages[4]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(8), digitImages[4]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 5: pressed shows 10 or 11, release shows 5 or 10. Index 10 is digit 5's normal image
     * in the two-image layout but the shared pressed image in themes "3" and "4".
     */
    class Pad5TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[5]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(11), digitImages[5]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(5), digitImages[5]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[5]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 6: pressed shows 10 or 13, release shows 6 or 12.
     */
    class Pad6TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[6]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(13), digitImages[6]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(6), digitImages[6]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(12), digitImages[6]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 7: pressed shows 10 or 15, release shows 7 or 14.
     */
    class Pad7TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[7]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(15), digitImages[7]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(7), digitImages[7]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(14), digitImages[7]);
                }

            }

            return false;
        }

    }


    /**
     * Digit 8: pressed shows 10 or 17, release shows 8 or 16.
     */
    class Pad8TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (themePosition.equals("3") || themePosition.equals("4")) {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(10), digitImages[8]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(17), digitImages[8]);
                }

            }
            if (event.getAction() == MotionEvent.ACTION_UP) {


                if (themePosition.equals("3") || themePosition.equals("4")) {

                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(8), digitImages[8]);
                } else {


                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                    imageLoader.displayImage(imagePaths.get(16), digitImages[8]);
                }

            }

            return false;
        }

    }

    /**
     * Callback type of themeListener; only refreshTheme is called in this file.
     */
    public interface ThemeListener {
        void restoreDefault();

        void refreshTheme();
    }

    /**
     * This method is used to display the security question dialog with a spinner and an answer field.
     */
    private void showSecurityDialog() {

        // Reached only from showMessage when dialogState is 10; it assigns questionSpinner and
        // defaultQuestions, which populateQuestionSpinner needs.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.security_activity);
        // Only outside touches are blocked; the back key still cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);

        questionSpinner = (Spinner) dialog.findViewById(R.id.spinQue);
        questionSpinner.setVisibility(View.VISIBLE);
        // The listener is attached before the adapter is set, so selection events from populating
        // the spinner reach it.
        questionSpinner.setOnItemSelectedListener(new QuestionSelectListener());

        // Set before populateQuestionSpinner, which copies it into questions.
        defaultQuestions = Arrays.asList(getResources().getStringArray(R.array.que_arrays));

        populateQuestionSpinner();

        final EditText answerInput = (EditText) dialog.findViewById(R.id.edit_ans);
        dialog.show();

        Button saveButton = (Button) dialog.findViewById(R.id.btnsave);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(answerInput);
                // The trimmed check rejects blank or whitespace-only answers, but the untrimmed
                // text is what gets saved.
                if (answerInput.getText().toString().trim().isEmpty()) {
                    answerInput.setError("Required");
                    answerInput.requestFocus();
                } else if ("Create a Question?".equals(selectedQuestion)) {
                    Toast.makeText(PINLockActivity.this, "Select a question", Toast.LENGTH_LONG).show();
                } else {
                    prefs.savePreference("Question", selectedQuestion);
                    prefs.savePreference("Answer", answerInput.getText().toString());
                    dialog.dismiss();
                    // Reset so a later PIN save goes to MainActivity instead of reopening this
                    // dialog.
                    LaunchActivity.dialogState = 0;

                    startActivity(new Intent(PINLockActivity.this, AddApp.class));
                    finish();
                }
            }
        });

    }

    /**
     * Acts only when the "Create a Question?" entry is picked, opening a MaterialDialog with a
     * text field; other picks just update selectedQuestion.
     */
    public class QuestionSelectListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {

            selectedQuestion = parent.getItemAtPosition(pos).toString();

            Log.e("que", selectedQuestion);

            if (selectedQuestion.equals("Create a Question?")) {

                LinearLayout linearLayout = new LinearLayout(PINLockActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                // Margins and padding here are raw pixel values, not density-scaled.
                params.setMargins(0, 6, 0, 0);

                TextView header = new TextView(PINLockActivity.this);
                header.setText("Enter security Que");
                header.setTextSize(20);
                header.setLayoutParams(params);
                header.setPadding(6, 6, 6, 6);

                final EditText input = new EditText(PINLockActivity.this);
                input.setTextSize(20);
                input.setLayoutParams(params);
                input.setPadding(6, 6, 6, 6);

                Button button = new Button(PINLockActivity.this);
                button.setText("Save");
                button.setTextSize(20);
                button.setLayoutParams(params);
                button.setPadding(6, 6, 6, 6);

                linearLayout.addView(header);
                linearLayout.addView(input);
                linearLayout.addView(button);

                new MaterialDialog(PINLockActivity.this).setTitle("MaterialDialog").setMessage("Hello world!");

                final MaterialDialog dialog = new MaterialDialog(PINLockActivity.this).setContentView(linearLayout);
                dialog.setCanceledOnTouchOutside(true);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Blank input keeps the dialog open with an error on the field.
                        if (input.getText().toString().trim().isEmpty()) {
                            input.setError("Required");
                        } else {

                            questions.clear();
                            // addFavorite persists the new question; populateQuestionSpinner then
                            // builds a fresh list and adapter that include it before the
                            // placeholder.
                            prefs.addFavorite(PINLockActivity.this, input.getText().toString());
                            dialog.dismiss();
                            populateQuestionSpinner();


                            // Finds the new question by its text. The first match wins, so text
                            // equal to a default question selects that default; with no match pos
                            // stays 0.
                            int pos = 0;

                            for (int i = 0; i < questions.size(); i++) {
                                if (questions.get(i).equals(input.getText().toString())) {

                                    pos = i;
                                    Log.e("pos", String.valueOf(pos));
                                    break;
                                }
                            }

                            // Selecting a different position fires onItemSelected again, which
                            // sets selectedQuestion to the new text.
                            questionSpinner.setSelection(pos);


                        }
                    }
                });
                dialog.show();

            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Builds defaults, then saved questions when any exist, then the placeholder last; e.g. 3
     * defaults and 2 saved questions give 6 items with the placeholder at index 5.
     */
    private void populateQuestionSpinner() {

        List<String> favorites = prefs.getFavorites(this);

        questions = new ArrayList<>();
        questions.addAll(defaultQuestions);

        if (favorites != null) {
            questions.addAll(favorites);
        }

        questions.add("Create a Question?");


        // A new adapter replaces the old one each time, so the spinner shows the freshly built
        // list.
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, questions);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner.setAdapter(dataAdapter);
    }

    /**
     * Hides the soft keyboard tied to the field's window; a null field does nothing.
     */
    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

}
