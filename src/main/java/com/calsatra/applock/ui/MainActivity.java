/*
 * Hosts the main screen: a toolbar, a bottom navigation bar that swaps the home, settings and
 * app-adding fragments into one container, and a button that opens the developer's page in the
 * store. Pressing back does not leave directly. It opens a close dialog whose buttons exit, cancel
 * or open the developer page, and whose rating bar sends ratings of three or more to this app's
 * store listing. The listeners are inner classes that read the activity's fields, so
 * showCloseDialog must set closeDialog before CloseDialogListener runs.
 */
package com.calsatra.applock.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.calsatra.applock.R;
import com.calsatra.applock.fragment.AddAppFragment;
import com.calsatra.applock.fragment.HomeFragment;
import com.calsatra.applock.fragment.SettingsFragment;
import com.ss.bottomnavigation.BottomNavigation;

public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView moreAppButton;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    BottomNavigation bottomNavigation;
    private Dialog closeDialog;
    private FragmentTransaction fragmentTransaction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar=(Toolbar)findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);


        // The second call overrides the first, so the toolbar title always ends up as the app_name
        // string, whatever the activity label is.
        getSupportActionBar().setTitle(getTitle());
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // Both keys are rewritten in the private JsonData file on every creation. commit writes
        // synchronously, so the values are stored before the rest of the screen is set up.
        prefs = getSharedPreferences("JsonData", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("ads1", "ads1");

        prefsEditor.putString("ads2","ads2");


        prefsEditor.commit();

        moreAppButton=(ImageView)findViewById(R.id.moreapp);
        moreAppButton.setOnClickListener(new MoreAppClickListener());


        bottomNavigation=(BottomNavigation)findViewById(R.id.bottom_navigation);

        bottomNavigation.b(0);

        // BottomNavListener's callback receives an int, which it matches against the three tab
        // view ids.
        bottomNavigation.a(new BottomNavListener());






    }



    @Override
    public void onBackPressed() {
        // Back never finishes the activity on its own; only the Yes button in the close dialog
        // calls finish.
        showCloseDialog();
    }

    public void showCloseDialog(){
        // A fresh dialog is built on every call and stored in closeDialog, replacing any earlier
        // reference, so CloseDialogListener dismisses the most recently shown one.
        closeDialog = new Dialog(this, R.style.Dialog_No_Border);
        closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View closeView = layoutInflater.inflate(R.layout.close_dialog, null);
        Button btnYes = (Button)closeView.findViewById(R.id.cadbtnYes);
        Button btnNo = (Button)closeView.findViewById(R.id.cadbtnNo);
        Button btnMore = (Button)closeView.findViewById(R.id.cadbtnMore);
        RatingBar rating = (RatingBar) closeView.findViewById(R.id.ratingBar);
        rating.setOnRatingBarChangeListener(new RatingBarListener());
        CloseDialogListener closeDialogListener = new CloseDialogListener();
        btnYes.setOnClickListener(closeDialogListener);
        btnNo.setOnClickListener(closeDialogListener);
        btnMore.setOnClickListener(closeDialogListener);
        closeDialog.setContentView(closeView);
        closeDialog.show();
    }

    class MoreAppClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // ACTION_VIEW on a web URL opens the developer's page in whatever installed app
            // handles it.
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

        }
    }

    class  BottomNavListener implements com.ss.bottomnavigation.a.a_2{

        @Override
        public void a(int i) {
            // Each case builds a new transaction that replaces the container's current fragment
            // with a new instance, so a fragment's state is not kept when the user switches tabs.
            // The single commit after the switch applies whichever case ran.
            switch (i){

                case  R.id.tab_home:
                    fragmentTransaction=getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_fragment_containers,new HomeFragment());

                    break;

                case  R.id.tab_setting:
                    fragmentTransaction=getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_fragment_containers,new SettingsFragment());

                    break;
                case  R.id.tab_theme:
                    fragmentTransaction=getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame_fragment_containers,new AddAppFragment());

                    break;

            }

            fragmentTransaction.commit();

        }
    }

    class  RatingBarListener implements RatingBar.OnRatingBarChangeListener{

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Ratings below 3 do nothing. For 3 or more, for example 4.5, the market: URI is tried
            // first so a store app can open it. If no activity handles it, the web listing for the
            // same package name opens instead.
            if(rating>=3){
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }




        }
    }

    class CloseDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every branch dismisses the dialog first. Yes then finishes the activity, More opens
            // the developer page, and No only closes the dialog and stays on the main screen.
            switch (v.getId()){
                case R.id.cadbtnYes: {
                    closeDialog.dismiss();
                    finish();
                    break;
                }
                case R.id.cadbtnMore: {
                    closeDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(intent);
                    break;
                }
                case R.id.cadbtnNo: {
                    closeDialog.dismiss();
                    break;
                }
            }
        }
    }





}
