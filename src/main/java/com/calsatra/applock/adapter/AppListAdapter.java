/*
 * List adapter that shows each app's name and icon with a lock toggle whose state lives in
 * RestrictionDbHelper. getView reads the stored status for the row's package and caches it in
 * lockStates by position. It also wires the toggle area to flip both the stored value and the
 * cached one. The lockStates array is sized once, from the list given to the constructor.
 */
package com.calsatra.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatra.applock.R;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.RestrictionDbHelper;

import java.util.List;

public class AppListAdapter extends ArrayAdapter {
    int lockMode;
    private List<AppInfo> apps = null;
    private Context context;
    public boolean[] lockStates;
    RestrictionDbHelper  lockStore;

    @Override
    public Object getItem(int position) {
        return getApp(position) ;
    }


    public AppListAdapter(Context context, List<AppInfo> apps,int lockMode) {
        // The resource id given to ArrayAdapter is not a layout; rows are inflated in the
        // overridden getView instead.
        super(context, Integer.MIN_VALUE);
        this.context = context;
        this.apps = apps;

        this.lockMode = lockMode;

        lockStore = new RestrictionDbHelper(this.getContext());
        // apps must be non-null here, and positions must stay below its size at construction,
        // since this array is never resized.
        lockStates = new boolean[apps.size()];
    }

    @Override
    public int getCount(){return (this.apps != null) ? this.apps.size() : 0;} ;

    public AppInfo getApp(int position){return (this.apps != null) ? this.apps.get(position) : null;} ;

    @Override
    public long getItemId (int position) {return position ;};

    @Override
    public View getView(final int position,  View convertView,  ViewGroup parent)
    {

        if (convertView == null)
        {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.snippet_list_row, null);
        }

        ImageView appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
        final ImageView lockImg = (ImageView) convertView.findViewById(R.id.lockimg1);
        LinearLayout lockImgBg = (LinearLayout) convertView.findViewById(R.id.lockimg);

        TextView appName = (TextView) convertView.findViewById(R.id.app_name);
        appName.setText(apps.get(position).getAppName());

        try{
            appIcon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(apps.get(position).getPackageName()));
        }
        catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
            appIcon.setImageDrawable(getContext().getPackageManager().getDefaultActivityIcon());
        }

        // Sets a first icon from lockMode, where 1 shows locked; the stored status read next then
        // sets the icon that stays.
        if(lockMode == 1){
            lockImg.setImageResource(R.drawable.lock_btn);
        } else {
            lockImg.setImageResource(R.drawable.unlock_btn);
        }

        // Only the first row returned for the package counts, and status "1" means locked; an
        // empty result makes get(0) throw IndexOutOfBoundsException.
        List<AppInfo> info = lockStore.getRestrictionsByPackage(apps.get(position).getPackageName());
        if(info.get(0).getStatus().equals("1")){
            lockStates[position] = true;
        } else {
            lockStates[position] = false;
        }

        if(lockStates[position]) {
            lockImg.setImageResource(R.drawable.lock_btn);
        } else {
            lockImg.setImageResource(R.drawable.unlock_btn);
        }

        // A new listener replaces the old one on each bind, so a recycled row acts on its current
        // position. The stored status is written from the state before the flip: locked writes "0"
        // and unlocked writes "1". The array and the icon follow after that.
        lockImgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(lockStates[position]){
                    lockStore.updateRestrictionStatus(apps.get(position).getPackageName(), "0");
                } else{
                    lockStore.updateRestrictionStatus(apps.get(position).getPackageName(), "1");
                }

                lockStates[position] = !lockStates[position];

                if(lockStates[position]) {
                    lockImg.setImageResource(R.drawable.lock_btn);
                } else {
                    lockImg.setImageResource(R.drawable.unlock_btn);
                }
            }
        });

        return convertView;
    }
}
