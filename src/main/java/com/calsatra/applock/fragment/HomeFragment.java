/*
 * Home screen fragment that pages the apps whose stored status is "1" through a ViewPager, eight
 * per page. Each page is an AppGridFragment holding an inclusive index range such as 0..7 or
 * 8..15. onCreateView builds the pages from getPageCount, and onResume appends or trims pages at
 * the end when that count changes, moving the pageStart and pageEnd counters by eight.
 * AppPagerAdapter serves the pages on top of FragmentPagerAdapterBase, which caches fragments by
 * position and batches each update into one transaction. Lock callbacks from AddApp arrive through
 * a static listener.
 */
package com.calsatra.applock.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.calsatra.applock.R;
import com.calsatra.applock.adapter.AppGridAdapter;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.ImageItem;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.data.RestrictionDbHelper;
import com.calsatra.applock.ui.AddApp;
import com.rd.PageIndicatorView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the static listener from onCreateView, so AddApp can reach the live instance with
 * its lock callbacks.
 */
public class HomeFragment extends Fragment implements AddApp.OnLockListener {

    View rootView;

    TextView addButton;
    ImageView editButton;
    AppPagerAdapter pagerAdapter;
    PrefsHelper prefs;
    RestrictionDbHelper lockStore;

    ViewPager viewPager;
    private InterstitialAd interstitialAd;
    NativeExpressAdView adView;
    /**
     * Inclusive index range for the next page to build; each page spans eight indexes, so after
     * 0..7 comes 8..15.
     */
    int pageEnd = 7;
    List<Fragment> pages = new ArrayList<>();
    private LinearLayout unusedLayout;
    int pageStart = 0;
    int pageCount = 0;

    /**
     * Static list read by AdListAdapter and AdItemClickListener by position, so both depend on the
     * same order and size.
     */
    public static ArrayList<ImageItem> appList = new ArrayList<>();
    PageIndicatorView pageIndicator;
    /**
     * Set in onCreateView and cleared in onDestroyView only if it still points at this instance.
     */
    public static AddApp.OnLockListener listener;


    public HomeFragment()
    { super();    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView =inflater.inflate(R.layout.activity_home, container, false);

        listener = this;
        // bindViews creates lockStore and finds the views, so it must run before the listeners are
        // bound and before getPageCount reads the database.
        bindViews();
        bindClickListeners();

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice("")
                .build();
        mAdView.loadAd(adRequest);

        // The counters are reset because fields outlive the view, so a recreated view starts again
        // at 0..7 instead of continuing from the old ranges.
        pageCount = getPageCount();
        pages.clear();
        pageStart = 0;
        pageEnd = 7;

        // With 20 locked apps getPageCount is 3, giving pages 0..7, 8..15 and 16..23, and leaving
        // pageStart 24 and pageEnd 31 for the next page onResume may add.
        for(int i=0;i<pageCount;i++){

            pages.add(AppGridFragment.newInstance(String.valueOf(pageStart), String.valueOf(pageEnd)));
            pageStart = pageEnd + 1;
            pageEnd = pageStart + 7;
        }

        // The adapter keeps this same list, not a copy, so removeFragment in onResume also shrinks
        // pages, which the indicator count and the button visibility read.
        pagerAdapter = new AppPagerAdapter(getChildFragmentManager(), getContext(), pages);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCount(pages.size());

        return rootView;
    }

    private int getPageCount(){

        int count = 0;
        // Rounds the locked count divided by eight up by reading the decimal text of the quotient.
        // 20 gives 2.5, text "2.5", whole part 2 plus one for the fraction, so 3. 16 gives "2.0"
        // with fraction "0", so 2, and no locked apps gives 0.
        float result = (float) (lockStore.getRestrictionsByStatus("1").size() / 8.0);
        String[] parts = String.valueOf(result).split("\\.");
        int wholePages = Integer.parseInt(parts[0]);

        String fraction = parts[1];
        if(fraction.equals("0")){
            count = wholePages;
        } else {
            count = wholePages + 1;
        }

        return count;
    }


    private void bindClickListeners() {
        addButton.setOnClickListener(new AddAppTextListener());
        editButton.setOnClickListener(new AddAppButtonListener());
    }

    private void bindViews() {

        lockStore = new RestrictionDbHelper(getContext());

        prefs = new PrefsHelper(getContext());

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        addButton = (TextView) rootView.findViewById(R.id.txtAdd);
        editButton = (ImageView) rootView.findViewById(R.id.imgEdit);
       pageIndicator = (PageIndicatorView) rootView.findViewById(R.id.pageIndicatorView);

    }


    /**
     * Runs when AddApp reports a lock. If an interstitial is loaded, it shows a full-screen
     * progress dialog and, one second later, dismisses it and shows the ad; otherwise nothing
     * happens.
     */
    @Override
    public void onLockApplied() {
        Log.d("OnApplyLock", "Done Lock");

        if (interstitialAd != null && interstitialAd.isLoaded()) {

          final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
            progressDialog.setMessage("Loading Ads");
            progressDialog.show();

           // Bound to the calling thread's looper, so this callback has to arrive on a looper
           // thread such as the main one.
           Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The ad is shown only if the dialog is still up, so a dialog dismissed within
                    // the second also skips the ad.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                        interstitialAd.show();
                        }
                }
            }, 1000);
        }

    }


    @Override
    public void onLockCancelled() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer view may already have taken the listener; only this fragment's own is cleared.
        if (listener == this) {
            listener = null;
        }
    }

    /**
     * Rebuilds the page set against the current locked count each time the fragment resumes, so
     * locks added or removed in AddApp show on return.
     */
    @Override
    public void onResume() {

        int newPagecount = getPageCount();

        if(newPagecount > pageCount){

            // Appends pages that continue the saved range: going from 8 to 9 locked apps moves
            // from 1 to 2 pages and adds 8..15, leaving 16..23 as the next range.
            for(int i=0;i<(newPagecount - pageCount);i++){
                pages.add(AppGridFragment.newInstance(String.valueOf(pageStart), String.valueOf(pageEnd)));

                pageStart = pageEnd + 1;
                pageEnd = pageStart + 7;
            }

            pageCount = newPagecount;
            pageIndicator.setCount(pages.size());
            // Together with getItemPosition returning POSITION_NONE, this makes the ViewPager
            // destroy and re-create every page.
            pagerAdapter.notifyDataSetChanged();
        }


        else if(newPagecount < pageCount){

            // current starts at the last index and drops once per removed page, so it ends on the
            // index of the new last page.
            int current = pagerAdapter.getCount() - 1;

            for(int i=0;i<(pageCount - newPagecount);i++){
                current--;
                // Pages go from the end, and each step moves the next range back by eight. From 3
                // pages to 1, pageStart goes from 24 to 8 and pageEnd from 31 to 15, so a later
                // append rebuilds 8..15.
                pagerAdapter.removeFragment(pagerAdapter.getCount() - 1);
                pageStart = pageStart - 8;
                pageEnd = pageEnd - 8;
            }

            pageCount = newPagecount;

            viewPager.setCurrentItem(current);
            pageIndicator.setCount(pages.size());

            pagerAdapter.notifyDataSetChanged();
        }

        // Show the add text when there are pages, the edit image otherwise
        if(pages.size() > 0){
            editButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        }


        super.onResume();
    }

    /**
     * Both this and AddAppTextListener open the AddApp screen; they differ only in the view each
     * is bound to.
     */
    class AddAppButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(getContext(), AddApp.class));
        }
    }

    class AddAppTextListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(getContext(), AddApp.class));
        }
    }


    /**
     * One grid page: it holds only its inclusive start and end indexes as arguments, and rebuilds
     * its slice of locked apps from the database on every resume.
     */
    public static class AppGridFragment extends Fragment {

        List<AppInfo> apps = new ArrayList<>();
        GridView gridView;
        RestrictionDbHelper lockStore;
        AppGridAdapter adapter;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View mView = inflater.inflate(R.layout.activity_grid, container, false);

            gridView = (GridView) mView.findViewById(R.id.gridapp);

            lockStore = new RestrictionDbHelper(getContext());

            return mView;
        }

        /**
         * The range travels in the arguments Bundle, which the framework keeps when it recreates
         * the fragment through its no-argument constructor.
         */
        public static final AppGridFragment newInstance(String start, String end)
        {
            AppGridFragment f = new AppGridFragment();
            Bundle bdl = new Bundle(1);
            bdl.putString("start", start);
            bdl.putString("end", end);
            f.setArguments(bdl);
            return f;
        }

        @Override
        public void onResume() {

               // Read again on every resume, so the page reflects locks changed while it was off
               // screen.
               apps = lockStore.getRestrictionsByStatus("1");
                List<AppInfo> newApps = new ArrayList<AppInfo>();
                int start = Integer.parseInt(getArguments().getString("start")) ;
                int end = Integer.parseInt(getArguments().getString("end")) ;
                // Indexes past the end of the list are skipped, so with 10 locked apps the range
                // 8..15 yields two cells and 16..23 yields none.
                for (int index = start; index <= end; index++) {
                    if(index < apps.size()) {
                        AppInfo app = new AppInfo(apps.get(index).getAppName(),apps.get(index).getPackageName());
                        newApps.add(app);
                    }
                }

                // An empty slice leaves whatever adapter the grid already had in place.
                if(newApps.size() > 0) {
                    adapter = new AppGridAdapter(getContext(), newApps);
                    gridView.setAdapter(adapter);
                }

            super.onResume();
        }
    }


    /**
     * Rows come straight from the static appList, each showing the item's title and an image
     * loaded from its path.
     */
    public class AdListAdapter extends BaseAdapter {

        private Context context;

        @Override
        public Object getItem(int position) {
            return getAd(position) ;
        }

        public AdListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return HomeFragment.appList.size();
        }

        public ImageItem getAd(int position) {
            return HomeFragment.appList.get(position);
        }

        @Override
        public long getItemId (int position) {return position ;};

        @Override
        public View getView(final int position,  View convertView,  ViewGroup parent) {

            LayoutInflater vi = (LayoutInflater)context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null)
            {
                convertView = vi.inflate(R.layout.row_ads, parent, false);
            }

            TextView appName = (TextView) convertView.findViewById(R.id.name);

            ImageView image = (ImageView) convertView.findViewById(R.id.image);

            // Memory and network caching are both turned off, so every bind loads the image from
            // its path again.
            Picasso.with(HomeFragment.this.getActivity())
                    .load(HomeFragment.appList.get(position).getImagePath())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(image);

            appName.setText(HomeFragment.appList.get(position).getTitle());

            return convertView;
        }
    }

    /**
     * Opens the clicked item's URL with ACTION_VIEW; position indexes appList directly, so the
     * list must still match what the adapter showed.
     */
    class AdItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(HomeFragment.appList.get(position).getUrl())));

        }
    }

    /**
     * Serves pages from the list shared with HomeFragment. Item ids are the positions from the
     * base class, so the cache keys are page indexes.
     */
    public class AppPagerAdapter extends FragmentPagerAdapterBase {
        Context context;
        private Map<Integer, String> fragmentTags;
        FragmentManager childFragmentManager;
        private List<Fragment> fragments;

        public AppPagerAdapter(FragmentManager fm, Context ctx, List<Fragment> f) {
            super(fm);
            childFragmentManager = fm;
            fragments = f;
            context = ctx;
        }

        @Override
        public Fragment getFragment(int i){
            return fragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Takes a list index, which is also an index into HomeFragment.pages. Removing the last
         * index leaves earlier positions and their cache keys unchanged.
         */
        public void removeFragment(int id){
            fragments.remove(id);
            notifyDataSetChanged();
        }
        public Fragment findFragmentByPosition(int position) {
            String tag = fragmentTags.get(position);
            if (tag == null)
                return null;
            return childFragmentManager.findFragmentByTag(tag);
        }

        /**
         * Since every page reports POSITION_NONE, the base destroyItem drops any saved state
         * instead of keeping it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; //Return POSITION_NONE to allow 'notifyDataSetChanged' func to work
        }



        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Pager adapter that keeps one fragment per item id in a cache and gathers the adds and
     * removes of one ViewPager update into a single transaction. It saves instance state for pages
     * destroyed while still in the data set.
     */
    public abstract class FragmentPagerAdapterBase extends PagerAdapter {

        private static final String TAG = "FragmentPagerAdapter"; //$NON-NLS-1$

        /**
         * Opened lazily by instantiateItem or destroyItem, then committed and cleared in
         * finishUpdate.
         */
        @Nullable
        private FragmentTransaction curTransaction = null;
        @Nullable private Fragment currentPrimaryItem = null;

        /**
         * Fragments currently placed, keyed by getItemId; on a hit, instantiateItem returns the
         * fragment without touching the transaction.
         */
        @NonNull private final LongSparseArray<Fragment> fragmentCache = new LongSparseArray<Fragment>();
        /**
         * Instance states of pages removed while their position was still valid, applied again
         * when that item id is re-created.
         */
        @NonNull private final LongSparseArray<Fragment.SavedState> savedStates = new LongSparseArray<Fragment.SavedState>();
        @NonNull private final FragmentManager fragmentManager;

        public FragmentPagerAdapterBase(@NonNull FragmentManager fm) {
            this.fragmentManager = fm;
        }

        public abstract Fragment getFragment(int position);

        /**
         * Return an identifier for the item at the given <code>position</code>;
         * it is used as the key of the cached fragment and its saved state.
         */
        public long getItemId(int position) {

            return position;
        }

        @Override
        public void startUpdate( @NonNull  ViewGroup container) {
            // Fragments are added to the container by its id, so a pager without one cannot host
            // them.
            if (container.getId() == View.NO_ID) {
                throw new IllegalStateException("ViewPager with adapter " + this //$NON-NLS-1$
                        + " requires a view id"); //$NON-NLS-1$
            }
        }

        @Override
        public @NonNull Object instantiateItem(  ViewGroup container, int position) {
            final long id = getItemId(position);
            Fragment f = fragmentCache.get(id);

            if (f == null) {
                if (curTransaction == null) {
                    curTransaction = fragmentManager.beginTransaction();
                }
                f = getFragment(position);

                // Saved state for this id is applied before the add, because it has to be in place
                // when the fragment is created.
                Fragment.SavedState oldState = savedStates.get(id);
                if (oldState != null) {
                    f.setInitialSavedState(oldState);
                }
                // New pages start hidden from the menu and from the user; setPrimaryItem turns
                // these on for the current page only.
                f.setMenuVisibility(false);
                f.setUserVisibleHint(false);
                fragmentCache.put(id, f);
                // The tag is "f" plus the id, such as "f2", the same form saveState uses for
                // fragment keys.
                curTransaction.add(container.getId(), f, "f" + id); //$NON-NLS-1$
            }

            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {

            Fragment fragment = (Fragment) object;
            int oldPosition =  getItemPosition(fragment);

               // Finds the fragment's cache slot; when it is absent, longKey stays -1 for the
               // state bookkeeping below.
               int key = fragmentCache.indexOfValue(fragment);
               long longKey = -1;
               if (key != -1) {
                   longKey = fragmentCache.keyAt(key);
                   fragmentCache.removeAt(key);
               }

               // State is kept only when the fragment is added and still has a position; otherwise
               // any older state for the key is dropped.
               if (fragment.isAdded()) {
                   if (oldPosition != POSITION_NONE) {
                       savedStates.put(longKey, fragmentManager.saveFragmentInstanceState(fragment));
                   } else {
                       savedStates.remove(longKey);
                   }
               } else {
                   savedStates.remove(longKey);
               }

               if (curTransaction == null) {
                   curTransaction = fragmentManager.beginTransaction();
               }


               curTransaction.remove(fragment);
        }

        @Override
        public void setPrimaryItem( ViewGroup container, int position,  @Nullable  Object object) {
            Fragment fragment = (Fragment) object;
            // Menu visibility and the user-visible hint move from the previous primary page to the
            // new one; a null object just clears the old page.
            if (fragment != currentPrimaryItem) {
                if (currentPrimaryItem != null) {
                    currentPrimaryItem.setMenuVisibility(false);
                    currentPrimaryItem.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                currentPrimaryItem = fragment;
            }
        }

        @Override
        public void finishUpdate( ViewGroup container) {
            if (curTransaction != null) {
                // Committed at once so the fragments' views exist before the ViewPager next calls
                // isViewFromObject. Allowing state loss avoids an exception when this runs after
                // the activity has saved its state.
                curTransaction.commitNowAllowingStateLoss();
                curTransaction = null;
            }
        }

        @Override
        public boolean isViewFromObject( @NonNull  View view, @NonNull  Object object) {
            Fragment fragment = (Fragment) object;
            return fragment.getView() == view;
        }

        @Override
        public Parcelable saveState() {
            // In the bundle, "states" holds the saved keys, each state sits under its key's
            // decimal text such as "2", and each added fragment sits under "f" plus its key such
            // as "f0". Returns null when there is nothing to save.
            Bundle state = null;
            if (savedStates.size() > 0) {
                state = new Bundle();
                long[] savedKeys = new long[savedStates.size()];
                for (int i = 0; i < savedStates.size(); i++) {
                    Fragment.SavedState fss = savedStates.valueAt(i);
                    savedKeys[i] = savedStates.keyAt(i);
                    state.putParcelable(Long.toString(savedKeys[i]), fss);
                }
                state.putLongArray("states", savedKeys); //$NON-NLS-1$
            }

            for (int i = 0; i < fragmentCache.size(); i++) {
                Fragment f = fragmentCache.valueAt(i);
                if (f != null && f.isAdded()) {
                    if (state == null) {
                        state = new Bundle();
                    }
                    fragmentManager.putFragment(state, "f" + fragmentCache.keyAt(i), f); //$NON-NLS-1$
                }
            }

            return state;
        }

        @Override
        public void restoreState(@Nullable Parcelable state, ClassLoader loader) {
            if (state != null) {
                Bundle bundle = (Bundle) state;
                bundle.setClassLoader(loader);
                long[] states = bundle.getLongArray("states"); //$NON-NLS-1$
                // Both maps are cleared first, so only what the bundle holds survives a restore.
                savedStates.clear();
                fragmentCache.clear();

                if (states != null) {
                    for (long key : states) {
                        Fragment.SavedState fss = bundle.getParcelable(Long.toString(key));
                        savedStates.put(key, fss);
                    }
                }

                Iterable<String> keys = bundle.keySet();
                for (String key : keys) {
                    // Only fragment entries start with "f", because saved-state keys are decimal
                    // digits and the key list is "states". The id is the text after the "f", so
                    // "f3" is cached under 3.
                    if (key.startsWith("f")) { //$NON-NLS-1$
                        Fragment f = fragmentManager.getFragment(bundle, key);
                        if (f != null) {
                            f.setMenuVisibility(false);
                            long itemId = Long.parseLong(key.substring(1));
                            fragmentCache.put(itemId, f);
                        }else {
                            Log.w(TAG, "Bad fragment at key " + key); //$NON-NLS-1$
                        }
                    }
                }
            }
        }

    }


    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float ALPHA_FACTOR = 0.5f;
        /**
         * position is the page's offset from the center in page widths: 0 is centered, -1 is one
         * page left and 1 is one page right.
         */
        public void transformPage( View page, float position) {
            final float width = page.getWidth();
            final float height = page.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0f);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.1 on a 1000 by 2000 page, scaleFactor is 0.9, horzMargin 50 and
                // vertMargin 100. That makes translationX 0 and alpha 0.5 + (0.05 / 0.15) * 0.5,
                // about 0.67. From an absolute position of 0.15 on, scale stays 0.85 and alpha
                // stays 0.5.
                final float vertMargin = height * (1 - scaleFactor) / 2;
                final float horzMargin = width * (1 - scaleFactor) / 2;
                if (position < 0) {
                    // Page is scrolling from center towards left
                    page.setTranslationX(horzMargin - vertMargin/2);
                } else {
                    // Page is scrolling from center towards right
                    page.setTranslationX(-horzMargin + vertMargin/2);
                }
                // Scale the page down
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // Fade the page relative to its size
                page.setAlpha(ALPHA_FACTOR + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - ALPHA_FACTOR)));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0f);
            }

        }
    }
}
