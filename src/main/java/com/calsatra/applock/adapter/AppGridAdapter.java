/*
 * Grid adapter that shows one application icon per cell for a given list of AppInfo entries.
 * getCount follows the list size. getView inflates a cell only when no recycled view is passed in,
 * and keeps the cell's ImageView in a ViewHolder tag so a reused cell skips the lookup. The icon
 * is resolved from the package name through the PackageManager on every bind.
 */
package com.calsatra.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsatra.applock.R;
import com.calsatra.applock.data.AppInfo;
import com.calsatra.applock.data.PrefsHelper;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

    private Context context;
    private List<AppInfo> apps;
    PackageManager packageManager;
    int itemCount;
    public int cachedCount;

    PrefsHelper prefs;
    private LayoutInflater inflater = null;


    public AppGridAdapter(Context context,  List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
        packageManager = context.getPackageManager();
        prefs = new PrefsHelper(context);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public  int getCount() {
        return this.apps.size();
    }

    /**
     * Returns the boxed position, not the AppInfo, so callers get back only the index they passed
     * in.
     */
    public  Object getItem(int position) {
        return position;
    }

    public  long getItemId(int position) {
        return position;
    }

    /**
     * Holder for our views below
     */
  public  class ViewHolder {
      public ImageView iconView;
      public ImageView thumbnail;
  }

    @Override
    public  View getView(int position,  View convertView,  ViewGroup parent) {

      ViewHolder tag;
      // A fresh cell gets its holder stored as the view tag, and the reuse branch reads it back,
      // so any convertView handed in must have been made here.
      if (convertView == null) {
          tag = new ViewHolder();
          convertView = LayoutInflater.from(context).inflate(R.layout.xtra, parent, false);

          tag.iconView =(ImageView) convertView.findViewById(R.id.myImageView);
          tag.iconView.setDrawingCacheEnabled(true);
          convertView.setTag(tag);
      }
      else
      {
          tag = (ViewHolder) convertView.getTag();
      }

      // A package that is no longer installed shows the default icon, not the recycled cell's.
      try{
          // Looked up on every bind, so a recycled cell always shows the icon of
          // apps.get(position).
          tag.iconView.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(position).getPackageName()));
      }
      catch(PackageManager.NameNotFoundException ex){
          ex.printStackTrace();
          tag.iconView.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
      }

        return convertView;
    }

}
