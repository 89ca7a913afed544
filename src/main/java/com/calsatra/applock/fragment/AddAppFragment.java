/*
 * Shows a two-tab picker of lock themes: the first tab lists pattern themes and the second lists
 * number (PIN) themes. Each tab is an AppGridFragment whose kind travels as a "1" or "0" string in
 * its "msg" argument. Each new view of this fragment is stored in three static fields typed by
 * callback interfaces nested in PINLockActivity, PatternLockActivity and ThemeDisplay. Three of
 * its callbacks request an interstitial ad that shows itself once it has loaded. Grid cells read
 * shared preferences to mark the current theme. On tap, a cell saves its position and opens a
 * theme preview or a lock setup screen, depending on the stored lock kind.
 */
package com.calsatra.applock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calsatra.applock.R;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.ui.PINLockActivity;
import com.calsatra.applock.ui.PatternLockActivity;
import com.calsatra.applock.ui.ThemeDisplay;
import com.calsatra.applock.widget.TabIndicatorHelper;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the six callback methods, onThemeApplied, onThemeSet and refreshTheme each request an
 * interstitial, onThemeCancelled only logs, and onPatternReset and restoreDefault do nothing.
 */
public class AddAppFragment extends Fragment implements PINLockActivity.ThemeListener, PatternLockActivity.PatternLockCallback,ThemeDisplay.ThemeApplyCallback {

    TabIndicatorHelper tabIndicator;
    Toolbar toolbar;
    /**
     * These static fields are pointed at the newest instance in onCreateView, replacing any
     * earlier fragment. They keep that reference after its view is gone.
     */
    public static ThemeDisplay.ThemeApplyCallback themeListener;
    public static PatternLockActivity.PatternLockCallback patternListener;
    public static PINLockActivity.ThemeListener pinListener;
    private DachshundTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The length of this array fixes the page count at two. Its order must match getItem, where
     * index 0 is pattern and index 1 is number.
     */
    private static final String[] tabTitles = {"Pattern", "Number"};
    private InterstitialAd interstitialAd;
    /**
     * Shared flag: each grid's onResume resets it to 0, and a cell tap sets it to 1.
     */
    public static int themeSelected = 0;
    /**
     * This class never changes these two counters itself. SettingsFragment sets one of them to 10
     * before opening the pattern or PIN lock screen.
     */
    public static int pendingPatternPosition = 0;
    public static int pendingPinPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_addapp, container, false);
        // The three assignments make this instance the target of every static listener field,
        // replacing whatever fragment was registered before.
        themeListener = this;
        patternListener = this;
        pinListener = this;
        // bindViews must come first: setupPager uses viewPager, tabLayout and tabIndicator, which
        // are only assigned there. Reversing the order throws NullPointerException.
        bindViews(rootView);
        setupPager();
        return rootView;
    }

    private void setupPager() {
        // The pages are fragments nested inside this fragment, so they go through the child
        // fragment manager. The adapter creates one AppGridFragment per tab.
        viewPager.setAdapter(new LockTypePagerAdapter(getChildFragmentManager()));
        // Tab labels are taken from the adapter's getPageTitle, so they follow tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.a(tabIndicator);
        tabIndicator.setIndicatorHeight(com.kekstudio.dachshundtablayout.b.a(2));
        tabIndicator.setEdgeRadius(0);
    }

    private void bindViews(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(0);
        tabLayout = (DachshundTabLayout) rootView.findViewById(R.id.tab_layout);
        // The helper wraps the same tab layout, and setupPager then hands it back to that layout.
        tabIndicator = new TabIndicatorHelper(tabLayout);
    }

    @Override
    public void onThemeApplied() {
        Log.d("OnApplyTheme", "OK");
        loadInterstitialAd();
    }

    @Override
    public void onThemeCancelled() {
        Log.d("OnCancelTheme", "CANCEL");
    }

    @Override
    public void onPatternReset() {

    }

    @Override
    public void onThemeSet() {
        loadInterstitialAd();
    }

    @Override
    public void refreshTheme() {
        loadInterstitialAd();
    }

    @Override
    public void restoreDefault() {

    }

    /**
     * Each call builds a new InterstitialAd, replaces the field with it and starts a request. The
     * listener shows the ad when loading finishes. Any exception during setup is printed and
     * swallowed, so the calling callback carries on; one example is getResources() throwing while
     * the fragment is detached.
     */
    private void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full_id));
            // Devices registered as test devices receive test ads rather than live ones.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("")
                    .build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdShowListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every successful load from loadInterstitialAd ends in a full-screen ad. onAdClosed and
     * onAdOpened only defer to the base class.
     */
    class AdShowListener extends AdListener {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // This reads the outer field, not the ad that fired the callback. If a later
            // loadInterstitialAd call has already replaced it with an ad that has not loaded, the
            // check fails and nothing is shown.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    }

    public class LockTypePagerAdapter extends FragmentStatePagerAdapter {

        public LockTypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Tab 0 gets status "1" (pattern) and tab 1 gets "0" (number).
                return AppGridFragment.newInstance("1");
            } else {
                // Covers position 1, and also any index other than 0.
                return AppGridFragment.newInstance("0");
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged. The
         * grids are then destroyed and rebuilt rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Nested fragments must be static so the framework can recreate them through the no-argument
     * constructor. The tab kind survives recreation only through the "msg" argument.
     */
    public static class AppGridFragment extends Fragment {

        GridView gridView;
        ThemeGridAdapter gridAdapter;
        RestrictionDbHelper appRepository;
        List<AppInfo> apps = new ArrayList<>();
        PrefsHelper prefs;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activity_grid, container, false);
            gridView = (GridView) rootView.findViewById(R.id.gridapp);
            // Two columns lay out the eight icons as four rows.
            gridView.setNumColumns(2);
            appRepository = new RestrictionDbHelper(getContext());
            prefs = new PrefsHelper(getContext());
            return rootView;
        }

        /**
         * msg must be a numeric string, because onResume passes it to Integer.parseInt.
         */
        public static AppGridFragment newInstance(String msg) {
            AppGridFragment f = new AppGridFragment();
            Bundle args = new Bundle();
            args.putString("msg", msg);
            f.setArguments(args);
            return f;
        }

        /**
         * This runs each time the tab comes back into view, for example after returning from a
         * preview or lock screen. The adapter is rebuilt, so the check marks reflect the
         * preferences saved meanwhile.
         */
        @Override
        public void onResume() {
            themeSelected = 0;
            apps.clear();
            // getArguments() is non-null only when the fragment was built by newInstance. A
            // non-numeric status makes parseInt below throw NumberFormatException.
            String status = getArguments().getString("msg");
            apps = appRepository.getRestrictionsByStatus(status);
            // Status "1" gives lockType 1, which shows pattern icons; status "0" gives lockType 0,
            // which shows PIN icons.
            gridAdapter = new ThemeGridAdapter(getContext(), Integer.parseInt(status));
            gridView.setAdapter(gridAdapter);
            super.onResume();
        }

        /**
         * This is an inner class, so getView can reach the enclosing fragment's prefs,
         * getContext() and startActivity.
         */
        public class ThemeGridAdapter extends BaseAdapter {

            public int selectedIndex;
            private LayoutInflater inflater = null;
            int lockType;
            /**
             * Positions index both arrays directly, and each array holds eight entries. getCount
             * must therefore match the array that getView uses.
             */
            int[] patternIcons = {R.drawable.pattern_small_1,
                    R.drawable.pattern_small_2,
                    R.drawable.pattern_small_3,
                    R.drawable.pattern_small_4,
                    R.drawable.pattern_small_5,
                    R.drawable.pattern_small_6,
                    R.drawable.pattern_small_7,
                    R.drawable.pattern_small_8};
            int[] pinIcons = {R.drawable.pin_small_1,
                    R.drawable.pin_small_2,
                    R.drawable.pin_small_3,
                    R.drawable.pin_small_4,
                    R.drawable.pin_small_5,
                    R.drawable.pin_small_6,
                    R.drawable.pin_small_7,
                    R.drawable.pin_small_8};
            private Context context;

            public ThemeGridAdapter(Context context, int lockType) {
                this.context = context;
                this.lockType = lockType;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public int getCount() {
                // Any lockType other than 1 falls to the PIN array. Both arrays have eight
                // entries, so the count is 8 either way.
                return this.lockType == 1 ? this.patternIcons.length : pinIcons.length;
            }

            @Override
            public Object getItem(int position) {
                // Each grid item carries nothing beyond its index, so the position serves as both
                // item and id.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = vi.inflate(R.layout.xtra, parent, false);
                }

                // get_lock holds the chosen lock kind as a string. This adapter treats "2" as a
                // pattern lock and "3" as a PIN lock, and the default is "0".
                final String type = prefs.getPreference("get_lock", "0");

                ImageView myImageView = (ImageView) convertView.findViewById(R.id.myImageView);
                final ImageView checked = (ImageView) convertView.findViewById(R.id.checked);
                // A cell is checked only when its position equals the saved position_final and the
                // lock kind matches this tab: "2" on the pattern tab, "3" on the PIN tab. The
                // default "500" is larger than every position from 0 to 7, so with nothing saved
                // no cell shows a check.
                if (this.lockType == 1) {
                    if (position == Integer.parseInt(prefs.getPreference("position_final", "500"))
                            && type.equals("2")) {
                        checked.setVisibility(View.VISIBLE);
                    } else {
                        checked.setVisibility(View.GONE);
                    }
                    myImageView.setImageResource(patternIcons[position]);
                } else {
                    if (position == Integer.parseInt(prefs.getPreference("position_final", "500"))
                            && type.equals("3")) {
                        checked.setVisibility(View.VISIBLE);
                    } else {
                        checked.setVisibility(View.GONE);
                    }
                    myImageView.setImageResource(pinIcons[position]);
                }
                myImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Log.d("Select Position", position + "");
                        themeSelected = 1;
                        String currentLock = prefs.getPreference("get_lock", "0");
                        // The tap is saved under position123, but getView checks position_final.
                        // After the reload on resume, the mark follows position_final rather than
                        // this tap.
                        prefs.savePreference("position123", String.valueOf(position));

                        // Only the tapped cell gets a mark now. Other cells keep their marks until
                        // onResume rebuilds the adapter.
                        checked.setVisibility(View.VISIBLE);
                        // The lock kind is read at tap time. With "2" or "3", ThemeDisplay opens
                        // with this tab's lockType, "10" or "11" and the position. For example,
                        // tapping cell 4 on the pattern tab while get_lock is "3" sends id1 "1",
                        // get "11" and position 4. With "0", the lock setup screen for this tab
                        // opens; any other value opens nothing.
                        if (currentLock.equals("2")) {
                            Intent preview = new Intent(getContext(), ThemeDisplay.class);
                            preview.putExtra("id1", lockType + "");
                            preview.putExtra("get", "10");
                            preview.putExtra("position", position);
                            startActivity(preview);
                        } else if (currentLock.equals("3")) {
                            Intent preview = new Intent(getContext(), ThemeDisplay.class);
                            preview.putExtra("id1", lockType + "");
                            preview.putExtra("get", "11");
                            preview.putExtra("position", position);
                            startActivity(preview);
                        } else if (currentLock.equals("0") && lockType == 0) {
                            startActivity(new Intent(getContext(), PINLockActivity.class));
                        } else if (currentLock.equals("0") && lockType == 1) {
                            startActivity(new Intent(getContext(), PatternLockActivity.class));

                        }
                    }
                });
                return convertView;
            }

            public class GridItemHolder {
                public ImageView thumbnail;
                public ImageView checkIcon;
            }
        }

    }

}
