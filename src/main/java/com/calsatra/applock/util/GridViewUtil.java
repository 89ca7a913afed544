/*
 * Sets a GridView's height from its measured items so that it does not scroll inside its parent.
 */
package com.calsatra.applock.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtil {
	
	public static final String EMPTY = "";
	
	/**
	 * Assumes three columns. For 7 items, rows = (7+2)/3 = 3, and the height is the measured
	 * heights of items at positions 0 to 2 plus 2 pixels of dividers. Returns false without
	 * changes when there is no adapter.
	 */
	public static boolean fitGridViewHeight(GridView gv){
		ListAdapter adapter = gv.getAdapter();
		if(adapter == null)
			return false;
		int totalGridViewHeight = 0;
		int numColumns = 3;
		int rows = (adapter.getCount() + numColumns - 1)/numColumns;
		for (int i = 0; i < rows; i++) {
			View listItem = adapter.getView(i, null, gv);
			listItem.measure(0, 0);
			totalGridViewHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gv.getLayoutParams();
		params.height = (totalGridViewHeight + (1 * (rows-1)));// Dividers height 
		gv.setLayoutParams(params);
		gv.requestLayout();
		return true;
	}

}
