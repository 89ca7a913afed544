/*
 * Persists settings in three SharedPreferences files: a general string store, a PIN store with a
 * setup flag, and a favorites list kept as one JSON string array. Every write is committed
 * synchronously. Favorites are read into a mutable list, changed, and then rewritten whole by
 * saveFavorites.
 */
package com.calsatra.applock.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrefsHelper{

	public static final String PRODUCT_PREFS_NAME = "PRODUCT_APP";
	public static final String FAVORITES_KEY = "Product_Favorite";
	public static final String MY_PREFS_NAME = "MyPrefs";
	private static final String PIN_PREFS_NAME = "pin_preferences";
	private static final String KEY_PIN = "key_pin";
	private static final String KEY_PIN_SETUP = "key_pin_setup";
	private SharedPreferences preferences ;
	private SharedPreferences pinPreferences ;

	public PrefsHelper(Context context) {

		preferences = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
		pinPreferences = context.getSharedPreferences(PIN_PREFS_NAME, Context.MODE_PRIVATE);

	}
	public boolean isPinSetup() {
		return pinPreferences.getBoolean(KEY_PIN_SETUP, false);
	}
	
	/**
	 * Writes the PIN and the setup flag in one commit, so isPinSetup and getPin change together.
	 */
	public void savePin(final String pin) {
		SharedPreferences.Editor editor = pinPreferences.edit();
		editor.putString(KEY_PIN, pin);
		editor.putBoolean(KEY_PIN_SETUP, true);
		editor.commit();
	}

	/**
	 * Gives null when no PIN has been saved, and also after clearPin.
	 */
	public String getPin() {
		return pinPreferences.getString(KEY_PIN, null);
	}
	
	/**
	 * Clears every key in the PIN file, including the setup flag, so isPinSetup returns false
	 * afterwards.
	 */
	public void clearPin() {
		SharedPreferences.Editor editor = pinPreferences.edit();
		editor.clear();
		editor.commit();
	}
	
	public void savePreference(String key , String value){

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();

	}


	public String getPreference(String key ,String defvalue){

		return preferences.getString(key, defvalue);

	}


	/**
	 * Removes only the "Identify" and "Package" entries; any other key written through
	 * savePreference stays.
	 */
	public void clearPreferences(){

		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("Identify");
		editor.remove("Package");
		editor.commit();
	}

	/**
	 * Returns null rather than an empty list when the key has never been written. Otherwise it
	 * decodes the JSON array and copies it into an ArrayList, because the fixed-size list from
	 * Arrays.asList would reject the add in addFavorite.
	 */
	public List<String> getFavorites(Context context) {
		Log.e("enter", "enter");
		SharedPreferences prefs = context.getSharedPreferences(PRODUCT_PREFS_NAME, Context.MODE_PRIVATE);
		List<String> favorites;
		if (prefs.contains(FAVORITES_KEY)) {
			String jsonFavorites = prefs.getString(FAVORITES_KEY, null);
			Gson gson = new Gson();
			String[] favoriteItems = gson.fromJson(jsonFavorites, String[].class);
			favorites = Arrays.asList(favoriteItems);
			favorites = new ArrayList<String>(favorites);
		} else {
			return null;
		}
		return favorites;
	}
	/**
	 * Does not check for duplicates, so adding the same product twice stores it twice.
	 */
	public void addFavorite(Context context, String product) {
		List<String> favorites = getFavorites(context);
		if (favorites == null)
			favorites = new ArrayList<String>();
		favorites.add(product);
		saveFavorites(context, favorites);
	}
	public void saveFavorites(Context context, List<String> favorites) {
		SharedPreferences prefs = context.getSharedPreferences(PRODUCT_PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(favorites);
		editor.putString(FAVORITES_KEY, jsonFavorites);
		editor.commit();
	}





}
