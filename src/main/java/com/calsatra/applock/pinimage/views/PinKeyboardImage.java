/*
 * Builds an image-themed numeric keypad and forwards its presses to a PinEntryView. Construction
 * inflates the keypad layout, picks a theme number from preferences, lists that theme's PNG assets
 * into imagePaths, binds ten digit views and a delete view, then wires a click listener to each.
 * Every click runs playKeyFeedback and then dispatchKey. The static
 * AddAppFragment.pendingPinPosition is shared state: a nonzero value switches the theme preference
 * once and is reset here.
 */
package com.calsatra.applock.pinimage.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.fragment.AddAppFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PinKeyboardImage extends LinearLayout {


    TextView deleteButton;

    private KeyPressListener keyListener;

    PrefsHelper prefs;

    private PinEntryView entryView;

    /**
     * Asset URIs of the current theme's PNGs in listing order; after a successful listing this is
     * the same list object as assetImagePaths.
     */
    List<String> imagePaths;
    ArrayList<String> assetImagePaths;
    ImageView button0;

    ImageView button1;

    ImageView button2;

    ImageView button3;

    ImageView button4;

    ImageView button5;

    ImageView button6;

    ImageView button7;

    ImageView button8;

    ImageView button9;

    LinearLayout keyRow1;
    LinearLayout keyRow2;
    LinearLayout keyRow3;
    LinearLayout keyRow4;
    LinearLayout keyRow5;
    LinearLayout keyRow6;
    LinearLayout keyRow7;
    LinearLayout keyRow8;
    LinearLayout keyRow9;
    LinearLayout keyRow10;
    LinearLayout keyRow11;
    LinearLayout keyRowA;
    LinearLayout keyRowB;

    public PinKeyboardImage(Context context) {
        super(context);
        initKeyboard();
    }

    public PinKeyboardImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    public PinKeyboardImage(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        initKeyboard();
    }

    /**
     * Runs from every constructor; bindViews must precede bindClickListeners, which calls methods
     * on the bound views.
     */
    private void initKeyboard() {
        String themePosition;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = inflate(getContext(), R.layout.pin_keyboard7, null);
        prefs = new PrefsHelper(getContext());
        this.imagePaths = new ArrayList<>();
        // A nonzero pendingPinPosition makes this keyboard read "position_final" instead of
        // "position123"; zeroing it means only the first keyboard built afterwards does so.
        if(AddAppFragment.pendingPinPosition!=0){
            AddAppFragment.pendingPinPosition=0;
            themePosition = prefs.getPreference("position_final", "600");
        }
        else {
            themePosition = prefs.getPreference("position123", "600");
        }
        try {
            // Folders are numbered from one while the stored position starts at zero, so a stored
            // "2" lists "theme3" and the default "600" lists "theme601". The value must parse as
            // an integer, as only IOException is caught; on that exception imagePaths stays the
            // empty list created above.
            this.imagePaths = this.listAssetImages("theme"+(Integer.parseInt(themePosition)+1));
            Log.e("size", imagePaths.size() + "");
        }catch (IOException e){
            e.printStackTrace();
        }
        for(int index = 0; index < this.imagePaths.size(); ++index) {
            Log.e("img", this.imagePaths.get(index));
        }

        view.setVisibility(View.VISIBLE);
        this.bindViews(view);
        this.bindClickListeners();
        this.addView(view, params);
    }
    /**
     * Opens an asset by path and decodes it into a Drawable, returning null when opening or
     * decoding fails because every exception is swallowed; the stream is closed in all cases.
     */
    public Drawable loadAssetDrawable(Context ctx, String assetFile){
        InputStream inpStream = null;
        Drawable d=null;
        try {
            inpStream = ctx.getAssets().open(assetFile);
            d = Drawable.createFromStream(inpStream ,null);

        }catch (Exception e){

        }finally{
            if (inpStream != null)
                try { inpStream.close(); } catch (Exception ex){}
        }
        return d;
    }
    /**
     * Shows the theme image at position through Universal Image Loader; position must be below
     * imagePaths.size() or get throws. The singleton is initialised with a default configuration
     * before each display.
     */
    private void loadThemeImage(ImageView imageView, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        imageLoader.displayImage(imagePaths.get(position), imageView);
    }

    public List<String> listAssetImages(String folderPath) throws IOException {
        AssetManager assets = this.getResources().getAssets();
        String[] list = assets.list(folderPath);
        assetImagePaths = new ArrayList<>();
        if (list != null)
            for (int i = 0; i < list.length; ++i) {
                if(list[i].contains(".png"))
                    assetImagePaths.add("assets://"+ folderPath + File.separator + list[i]);
                Log.d("", list[i]);

            }
        return assetImagePaths;
    }
    /**
     * Keys 1 to 9 map to imgview1 to imgview9, and the zero key to imgview10; delete is a
     * TextView. Every id must exist in the inflated layout, since bindClickListeners uses each
     * field.
     */
    private void bindViews(View v) {
        this.button1 = (ImageView) v.findViewById(R.id.imgview1);
        this.button2 = (ImageView) v.findViewById(R.id.imgview2);
        this.button3 = (ImageView) v.findViewById(R.id.imgview3);
        this.button4 = (ImageView) v.findViewById(R.id.imgview4);
        this.button5 = (ImageView) v.findViewById(R.id.imgview5);
        this.button6 = (ImageView) v.findViewById(R.id.imgview6);
        this.button7 = (ImageView) v.findViewById(R.id.imgview7);
        this.button8 = (ImageView) v.findViewById(R.id.imgview8);
        this.button9 = (ImageView) v.findViewById(R.id.imgview9);
        this.button0 = (ImageView) v.findViewById(R.id.imgview10);
        this.deleteButton = (TextView) v.findViewById(R.id.pindelete1);
    }

    /**
     * Gives each of the eleven keys a listener that plays feedback and then dispatches its own
     * KeyButton; no key produces BUTTON_DOT.
     */
    private void bindClickListeners() {
        this.button0.setOnClickListener(new Button0Listener());
        this.button1.setOnClickListener(new Button1Listener());
        this.button2.setOnClickListener(new Button2Listener());
        this.button3.setOnClickListener(new Button3Listener());
        this.button4.setOnClickListener(new Button4Listener());
        this.button5.setOnClickListener(new Button5Listener());
        this.button6.setOnClickListener(new Button6Listener());
        this.button7.setOnClickListener(new Button7Listener());
        this.button8.setOnClickListener(new Button8Listener());
        this.button9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PinKeyboardImage.this.playKeyFeedback();
                PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_9);
            }
        });

        this.deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PinKeyboardImage.this.playKeyFeedback();
                PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_DELETE);
            }
        });
    }

    /**
     * Vibrates for 20 milliseconds only when "switch_vibrate" is exactly "1"; a missing preference
     * defaults to "0", meaning no vibration.
     */
    public void playKeyFeedback() {
        String s = prefs.getPreference("switch_vibrate", "0");
        if(s.equals("1")) {
            ((Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
        }
    }

    /**
     * Drops the key when no entry view is attached; exceptions from the entry view are caught and
     * printed so they never leave the click handler.
     */
    private void dispatchKey(KeyButton key) {
        try {
            if(PinKeyboardImage.this.entryView != null) {
                PinKeyboardImage.this.entryView.onKeyPressed(key);
                Log.d("Click", key + "");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Keys have no effect until this is called; PinViewImage calls it right after inflating both
     * views.
     */
    public void setEntryView(PinEntryView p) {
        this.entryView = p;
    }

    /**
     * Sends BUTTON_8; feedback runs before dispatch, so the vibration happens even when no entry
     * view is attached.
     */
    class Button8Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_8);
        }
    }

    class Button7Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_7);
        }
    }

    class Button6Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_6);
        }
    }

    class Button5Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_5);
        }
    }

    class Button4Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_4);
        }
    }

    class Button3Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_3);
        }
    }

    class Button2Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_2);
        }
    }

    class Button1Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_1);
        }
    }

    class Button0Listener implements OnClickListener {
        public void onClick(View v) {
            PinKeyboardImage.this.playKeyFeedback();
            PinKeyboardImage.this.dispatchKey(KeyButton.BUTTON_0);
        }
    }

}
