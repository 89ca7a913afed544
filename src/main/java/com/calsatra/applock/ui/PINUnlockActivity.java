/*
 * Shows the unlock screen for a locked app. It loads a themed set of PNG key images from an asset
 * folder chosen by a saved preference, draws them onto ten key views and four indicator views, and
 * swaps each key's image when it is pressed and released. Digit entry is left to the PinViewImage,
 * which calls back into onPinComplete and onPinCleared. What follows a completed pin depends on
 * the static LaunchActivity.launchMode, and both handled values reset it to 0. A popup on the
 * forgot button opens a security question dialog; a correct answer there clears the stored pin and
 * moves on to PINLockActivity.
 */
package com.calsatra.applock.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import com.calsatra.applock.pinimage.views.PinEntryActions;
import com.calsatra.applock.pinimage.views.PinViewImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*this activity shows the themed image PIN pad used to unlock, and
 * the security question used when the pin is forgotten
 */
public class PINUnlockActivity extends AppCompatActivity implements PinEntryActions {

	//pinview of the screen
	PinViewImage pinView;
	//mainlayout of screen
	LinearLayout mainLayout;
	//layout of the pin
	LinearLayout pinLayout;
	//it is a text view to display message
	TextView messageTextView;
	//it is a text view to display delete message
	TextView deleteTextView;

    // array of 10 ImageView which are for pin keys
	private ImageView keyImageViews[] = new ImageView[10];
	//array of 4 ImageView which are indicators of Pin Keys

	ImageView indicatorImageViews[] = new ImageView[4];

	
	/**
	 * Created in onCreate from the application context. It is read for the theme position and the
	 * security question and answer, and written when the pin is reset.
	 */
	PrefsHelper prefs;
	/**
	 * Taken from the "id1" extra only on a fresh start and becomes the empty string when there are
	 * no extras. It stays null when the activity is recreated from saved state, and this class
	 * only logs it.
	 */
	private String launchId ;
	/**
	 * Static, so it can still be read after onCreate. Every touch listener compares it with "3"
	 * and "4" on each event to choose between the two image layouts.
	 */
	public static String themeIndex;
	//extras of the starting intent
	private Bundle extras;
	//it is image view to set the icon of app here
	ImageView appIcon;
	/**
	 * Set to 1 only when the security answer is accepted in mode 2. Because it is static, it keeps
	 * that value after this activity finishes.
	 */
	public static int unlockStage =0;
	//int to get height of screen
	int screenHeight;
	//int to get width of screen
	int screenWidth;
	//list to store the ImagePaths of pin
	public static List<String> pinImagePaths = new ArrayList<String>();

	/**
	 * Each click opens a popup menu, and any item in it leads to the security question dialog.
	 */
	ImageView forgotButton;

    //sets up the themed pin pad
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature and fullscreen flags below are applied before setContentView, because
		// requestWindowFeature has to be called before any content is added.
		super.onCreate(savedInstanceState);
		// it is hiding the Title Bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//it is hiding the notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// theme 7 layout is set here
		setContentView(R.layout.theme7);
		//it binds to views
		bindViews();
		// Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
		// so the configuration reports no hardware menu key. Any exception, such as the field
		// being absent, is swallowed and the screen carries on without the change.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}
		// preference helper which is passed in this class using prefs variable
		prefs = new PrefsHelper(getApplicationContext());

		// The package name comes from the static LaunchActivity.lockedPackageName. If no installed
		// package has that name, the icon keeps whatever the layout gives it and only a stack
		// trace is printed.
		try {
			//icon of the locked app is set here
			appIcon.setImageDrawable(getPackageManager().getApplicationIcon(
					LaunchActivity.lockedPackageName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		// Reads the real pixel size of the default display. Only the height is used below, for
		// sizing the icon.
		DisplayMetrics metrics = new DisplayMetrics();
		//metrics of the display are read here
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//height of screen is set here
		 screenHeight = metrics.heightPixels;
		//width of screen is set here
		 screenWidth = metrics.widthPixels;
		 //it is displaying the height and width of screen
		 Log.e("width:height", screenHeight+"--"+screenWidth);
		//condition for height of screen
		 if(screenHeight<=900){
			 // Layout params are in pixels, so on a display 900 px tall or less the icon becomes
			 // 80 by 80 pixels. For example, an 854 px tall screen gets the 80 px icon, while a
			 // 1280 px tall one keeps the layout's size.
			 appIcon.getLayoutParams().height = 80;
			 appIcon.getLayoutParams().width=80;
		 }
		
		if (savedInstanceState == null) {
			this.extras = getIntent().getExtras();
			if (extras == null) {
				this.launchId = "";
			} else {
				// The "id1" extra may be missing even when other extras exist, in which case
				// getString gives null.
				this.launchId = extras.getString("id1");
				Log.e("id", launchId);
			}
		} 
		// we are getting the different positions string in themeIndex 
		themeIndex = prefs.getPreference("position_final", "600");
		// Holds the saved "position_final" value, or "600" when nothing is saved. Only "0" to "7"
		// match a branch below, so "600" leaves the layout's own background and text colours.
		Log.e("va", themeIndex);
		//here we are setting the background of each theme position here
		if (themeIndex.equals("0")) {
			// Each branch pairs background pin_bgN with colour pinthemeN, where N is the index
			// plus one. For example, "2" uses pin_bg3 and pintheme3.
			mainLayout.setBackgroundResource(R.drawable.pin_bg1);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme1));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme1));
		}

		else if (themeIndex.equals("1")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg2);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme2));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme2));

		}

		else if (themeIndex.equals("2")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg3);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme3));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme3));

		}
		else if (themeIndex.equals("3")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg4);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme4));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme4));

		}
		else if (themeIndex.equals("4")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg5);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme5));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme5));

		}
		else if (themeIndex.equals("5")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg6);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme6));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme6));

		}else if (themeIndex.equals("6")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg7);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme7));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme7));

		}
		else if (themeIndex.equals("7")) {
			mainLayout.setBackgroundResource(R.drawable.pin_bg8);
			messageTextView.setTextColor(this.getResources().getColor(R.color.pintheme8));
			deleteTextView.setTextColor(this.getResources().getColor(R.color.pintheme8));

		}

		//Here we are clearing All list images    
		pinImagePaths.clear();
		// The folder name is "theme" followed by the index plus one. So "0" reads "theme1", "7"
		// reads "theme8", and the default "600" asks for "theme601". If the listing throws, the
		// list stays empty.
		try {
			//theme of asset is listed here using listthemeimages()
			pinImagePaths = listThemeImages("theme"+(Integer.parseInt(themeIndex)+1));
			Log.e("size",""+pinImagePaths.size());

		} catch (IOException e) {
			e.printStackTrace();
		}
		//log the pin image paths
		for(int i=0;i<pinImagePaths.size();i++){
			// Logs every kept image URI in listing order, which is the order all the index lookups
			// below depend on.
			Log.e("img",pinImagePaths.get(i));
		}
		//for loop to set the imageview keys here
		for (int i = 0, j = 0; i < keyImageViews.length; i++) {
			// Themes "3" and "4" hold one image per key, so slot i shows image i. Other themes
			// hold two images per key, with the resting one at the even index, so j runs 0, 2, 4
			// and so on, and slot 9 shows image 18. The touch listeners use the neighbouring
			// images as pressed states.
			if (themeIndex.equals("3") || themeIndex.equals("4")) {

				// ImageLoader is a process-wide singleton. Here init is called before every
				// display, each time with a default configuration built from the application
				// context.
				ImageLoader imageLoader=ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
				imageLoader.displayImage(pinImagePaths.get(i), keyImageViews[i]);
			}
			else {
				ImageLoader imageLoader=ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
				imageLoader.displayImage(pinImagePaths.get(j), keyImageViews[i]);
				j+=2;
			}
		}
		//for loop to set the Image view indicators
		for (ImageView indicator : indicatorImageViews) { 
			// Every indicator shows the second-to-last PNG of the listing. For example, a listing
			// of 12 images gives index 10.
			ImageLoader imageLoader=ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			imageLoader.displayImage(pinImagePaths.get(pinImagePaths.size()-2), indicator);
		}
	}
 // we are getting the list for our theme
	public List<String> listThemeImages(String path) throws IOException {
		String[] list = getResources().getAssets().list(path);
		List<String> images = new ArrayList<String>();
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i].contains(".png")) {
					images.add("assets://"+path+File.separator+ list[i]);
				}
				// Logs every entry with an empty tag, including entries that were skipped.
				Log.d("", list[i]);
			}
		}

		// Returns an empty list when the listing is null or contains no PNG names.
		return images;
	}
	//Views are bind here
	private void bindViews() {
		// This lookup must run after setContentView, because every id here belongs to the theme7
		// layout. The app icon is made visible whatever the layout says.
		appIcon = (ImageView) findViewById(R.id.app);
		appIcon.setVisibility(View.VISIBLE);
		pinLayout = (LinearLayout) findViewById(R.id.pin_layout);
		mainLayout = (LinearLayout) findViewById(R.id.main12);
		pinView = (PinViewImage) findViewById(R.id.pinView1);
		// Registers this activity as the pin view's PinEntryActions. This is the only route by
		// which onPinComplete and onPinCleared are reached.
		pinView.setActionListener(this);
		messageTextView = (TextView) findViewById(R.id.tvMessage);
		deleteTextView = (TextView) findViewById(R.id.pindelete1);

		forgotButton = (ImageView) findViewById(R.id.btn_forgot_pwd);
		

		// Slot i holds the view with id imgview(i+1). Every image index in the touch listeners is
		// worked out from the slot number.
		keyImageViews[0] = (ImageView) findViewById(R.id.imgview1);
		keyImageViews[1] = (ImageView) findViewById(R.id.imgview2);
		keyImageViews[2] = (ImageView) findViewById(R.id.imgview3);
		keyImageViews[3] = (ImageView) findViewById(R.id.imgview4);
		keyImageViews[4] = (ImageView) findViewById(R.id.imgview5);
		keyImageViews[5] = (ImageView) findViewById(R.id.imgview6);
		keyImageViews[6] = (ImageView) findViewById(R.id.imgview7);
		keyImageViews[7] = (ImageView) findViewById(R.id.imgview8);
		keyImageViews[8] = (ImageView) findViewById(R.id.imgview9);
		keyImageViews[9] = (ImageView) findViewById(R.id.imgview10);

		indicatorImageViews[0] = (ImageView) findViewById(R.id.pe0);
		indicatorImageViews[1] = (ImageView) findViewById(R.id.pe1);
		indicatorImageViews[2] = (ImageView) findViewById(R.id.pe2);
		indicatorImageViews[3] = (ImageView) findViewById(R.id.pe3);


		// Keys 0 to 8 use the named listener classes and key 9 uses an inline one. All of them
		// only swap images and return false, so they never consume the touch.
		keyImageViews[0].setOnTouchListener(new PinKey0TouchListener());
		keyImageViews[1].setOnTouchListener(new PinKey1TouchListener());
		keyImageViews[2].setOnTouchListener(new PinKey2TouchListener());
		keyImageViews[3].setOnTouchListener(new PinKey3TouchListener());
		keyImageViews[4].setOnTouchListener(new PinKey4TouchListener());
		keyImageViews[5].setOnTouchListener(new PinKey5TouchListener());
		keyImageViews[6].setOnTouchListener(new PinKey6TouchListener());
		keyImageViews[7].setOnTouchListener(new PinKey7TouchListener());
		keyImageViews[8].setOnTouchListener(new PinKey8TouchListener());
		keyImageViews[9].setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// For slot 9 the pressed image is index 10 in themes "3" and "4" and index 19
				// otherwise. Release restores 9 or 18, which fits rest 2 × 9 and pressed 2 × 9 + 1
				// in the two-image layout.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (themeIndex.equals("3") || themeIndex.equals("4")) {
						ImageLoader imageLoader=ImageLoader.getInstance();
						imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
						imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[9]);
					} else {
						ImageLoader imageLoader=ImageLoader.getInstance();
						imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
						imageLoader.displayImage(pinImagePaths.get(19), keyImageViews[9]);

					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (themeIndex.equals("3") || themeIndex.equals("4")) {
						ImageLoader imageLoader=ImageLoader.getInstance();
						imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
						imageLoader.displayImage(pinImagePaths.get(9), keyImageViews[9]);
					} else {
						ImageLoader imageLoader=ImageLoader.getInstance();
						imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
						imageLoader.displayImage(pinImagePaths.get(18), keyImageViews[9]);

					}
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		forgotButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("openOptionsMenu", "openOptionsMenu");
				// The popup is anchored to the forgot button and is inflated again from
				// R.menu.menu on every click.
				PopupMenu popupMenu = new PopupMenu(PINUnlockActivity.this, forgotButton);

				//Inflating the Popup using xml file
				popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener());
				popupMenu.show();
			}
			class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Whichever item is chosen, the dialog opens in mode 2, so a correct answer
					// resets the pin.
					showSecurityQuestion(2);
					return true;
				}
			}
		});
	}
	//pin is entered by tapping on zero key of pin
	class PinKey0TouchListener implements View.OnTouchListener {
		/**
		 * Press shows index 10 in themes "3" and "4" or index 1 otherwise. Release shows index 0
		 * in both layouts, because 0 is slot 0's resting image in each (0 and 2 × 0).
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {

					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[0]);
				} else {

					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(1), keyImageViews[0]);
				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				ImageLoader imageLoader=ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
				imageLoader.displayImage(pinImagePaths.get(0), keyImageViews[0]);



			}
			return false;
		}
	}
	class PinKey1TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Press shows 10 or 3, and release shows 1 or 2. Every numbered key follows this
			// pattern: in themes "3" and "4" rest is i and pressed is the shared 10; otherwise
			// rest is 2i and pressed is 2i + 1.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {

					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[1]);

				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(3), keyImageViews[1]);




				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (themeIndex.equals("3") || themeIndex.equals("4")) {

					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(1), keyImageViews[1]);
				} else {

					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(2), keyImageViews[1]);

				}

			}
			return false;

		}
	}
	class PinKey2TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 2 worked through: press shows 10 or 5, and release shows 2 or 4.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[2]);

				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(5), keyImageViews[2]);

				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(2), keyImageViews[2]);



				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(4), keyImageViews[2]);


				}
			}
			return false;
		}
	}
	class PinKey3TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 3: press shows 10 or 7, and release shows 3 or 6.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[3]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(7), keyImageViews[3]);

				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(3), keyImageViews[3]);



				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(6), keyImageViews[3]);

				}
			}
			return false;
		}
	}
	class PinKey4TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 4: press shows 10 or 9, and release shows 4 or 8.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[4]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(9), keyImageViews[4]);

				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(4), keyImageViews[4]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(8), keyImageViews[4]);

				}
			}
			return false;
		}
	}
	class PinKey5TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 5: press shows 10 or 11, and release shows 5 or 10.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[5]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(11), keyImageViews[5]);


				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {


				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(5), keyImageViews[5]);



				} else {
					// In the two-image layout, index 10 is slot 5's resting image (2 × 5). In
					// themes "3" and "4", the same index is the pressed image shared by all keys.
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[5]);

				}
			}
			return false;
		}
	}
	class PinKey6TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 6: press shows 10 or 13, and release shows 6 or 12.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[6]);

				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(13), keyImageViews[6]);

				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(6), keyImageViews[6]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(12), keyImageViews[6]);



				}
			}
			return false;
		}
	}
	class PinKey7TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 7: press shows 10 or 15, and release shows 7 or 14.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[7]);


				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(15), keyImageViews[7]);



				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {



				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(7), keyImageViews[7]);



				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(14), keyImageViews[7]);


				}
			}
			return false;
		}
	}
	class PinKey8TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Slot 8: press shows 10 or 17, and release shows 8 or 16.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(10), keyImageViews[8]);

				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(17), keyImageViews[8]);

				}

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {


				if (themeIndex.equals("3") || themeIndex.equals("4")) {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(8), keyImageViews[8]);

				} else {
					ImageLoader imageLoader=ImageLoader.getInstance();
					imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
					imageLoader.displayImage(pinImagePaths.get(16), keyImageViews[8]);

				}
			}
			return false;
		}
	}
	//nothing to do when the pin view is cleared
	@Override
	public void onPinCleared() {

	}

	/**
	 * The lint suppression covers finishAndRemoveTask, whose call is guarded by the SDK check
	 * below. Launch modes other than 1 and 10 leave this activity open and launchMode unchanged.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPinComplete() {
		// check where this screen was started from
		// 1: close everything after unlocking
		// 10: go on to MainActivity
		if(LaunchActivity.launchMode == 1){
		//set LaunchActivity.launchMode = 0
		//finishAndRemoveTask() is only available from Lollipop upward,
		//finishAffinity() and finish() close the activities in any case
		LaunchActivity.launchMode = 0;
		// On Lollipop and later, finishAndRemoveTask also drops the task from the recents list.
		// finishAffinity then finishes the activities below this one in the task that share its
		// affinity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask();
		}
		finishAffinity();
		finish();
	} else if(LaunchActivity.launchMode == 10){
		//set LaunchActivity.launchMode = 0 and open the main activity
		LaunchActivity.launchMode = 0;
		// The intent is built with the application context but started from this activity.
		// Finishing afterwards keeps Back from returning to the lock screen.
		Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(mainActivity);
		finish();
	}


}
	/**
	 * Launch mode 1 clears the mode and brings up the home screen. Any other mode sets
	 * SettingsFragment.launchedFromSettings to 0 and AddAppFragment.pendingPinPosition to 10. In
	 * both cases the default back handling follows.
	 */
	@Override
	public void onBackPressed() {
		//if launchMode=1 then we are going home screen
		// otherwise the fragment flags are reset
		if (LaunchActivity.launchMode == 1) {
			//set LaunchActivity.launchMode = 0
			LaunchActivity.launchMode = 0;
			// An ACTION_MAIN intent in CATEGORY_HOME resolves to the launcher, so the home screen
			// comes forward instead of the locked app.
			Intent i = new Intent(Intent.ACTION_MAIN, null);
			i.addCategory(Intent.CATEGORY_HOME);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(i);
			super.onBackPressed();
		}
		else {
			SettingsFragment.launchedFromSettings = 0;
			AddAppFragment.pendingPinPosition = 10;
			super.onBackPressed();
		}
		super.onBackPressed();
	}
	/**
	 * Only mode == 2 resets the pin after a correct answer. Any other value just closes the dialog on
	 * a match.
	 */
	private void showSecurityQuestion(int mode) {

		//dialog created
		final Dialog dialog = new Dialog(PINUnlockActivity.this);
		//hide the features of title bar
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//dialog is set with security_activity
		dialog.setContentView(R.layout.security_activity);

		// Retrieving of Question and Ans from Preference String of Question And Answer.
		final String question = prefs.getPreference("Question","0");
		// With no answer saved the default is null, which no entry matches.
		final String answer = prefs.getPreference("Answer",null);
		//text view to set the question
		final TextView questionLabel = (TextView) dialog.findViewById(R.id.txt_que);
		//we are making the text view visible
		questionLabel.setVisibility(View.VISIBLE);
		//we set the question in the text view
		questionLabel.setText(question);
		//get the answer of the question
		final EditText answerInput = (EditText) dialog.findViewById(R.id.edit_ans);
		// The dialog is shown before the save listener is attached. The question label shows the
		// stored "Question" value, or "0" when none is saved.
		dialog.show();

		//button to submit the answer
		Button saveButton = (Button)dialog.findViewById(R.id.btnsave);


		// The empty check uses the trimmed text, but the match compares the raw text with a
		// case-sensitive equals. So "Blue " does not match a stored "Blue".
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//entered text in the edittext is converted to string and trimmed here
				String trimmedAnswer = answerInput.getText().toString().trim();

				//we are checking if answer is empty
				if(trimmedAnswer.isEmpty()){

					// An empty or all-space entry only marks the field and takes focus, and the
					// dialog stays open.
					answerInput.setError("Required");
					answerInput.requestFocus();
				}
				else{
					//keyboard is hided here
					hideKeyboard(answerInput);

					//entered answer as string
					String enteredAnswer = answerInput.getText().toString();

					//the answer which we entered is compared 
					if(enteredAnswer.equals(answer)){
						//when the answer matches and mode is 2 the pin is reset

						if(mode == 2){
							// The reset runs in this order: set unlockStage, store an empty
							// "pass", set "Identify1" to "0", clear launchMode, open
							// PINLockActivity, then finish. After that the dialog is dismissed,
							// which also happens on a match in any other mode.
							unlockStage = 1;
							//empty string is passed here
							PINUnlockActivity.this.prefs.savePreference("pass", "");
							//string identify1=0 is passed here
							PINUnlockActivity.this.prefs.savePreference("Identify1", "0");
							//reset the launch mode
							LaunchActivity.launchMode = 0;
							//we are starting the pin lock activity
							startActivity(new Intent(PINUnlockActivity.this,
									PINLockActivity.class));
							//we are closing the this activity
							finish();

						}
						//we are dismissing the dialog
						dialog.dismiss();

					}
					else{

						// A wrong answer only shows a toast and leaves the dialog open for another
						// try.
						Toast.makeText(PINUnlockActivity.this, "Enter correct ans", Toast.LENGTH_LONG).show();
					}

				}


			}
		});
	}
	//hides the soft keyboard for the given field

	public void hideKeyboard(EditText editText) {
		// A null field is ignored. Otherwise the soft keyboard attached to the field's window is
		// hidden.
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context
					.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
